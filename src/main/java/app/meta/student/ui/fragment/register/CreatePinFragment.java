/*
 * Runs the create-PIN screen for a PinPresenter, which decides between the first pass and the
 * confirm pass, the titles, errors and when to leave. The fragment only binds its views, turns
 * presenter calls into view changes, and checks fingerprint enrolment before letting the switch
 * turn on. It handles back through BackPressHandler by asking the presenter. When done, it either
 * pops the back stack or goes to Home.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.meta.student.R;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.core.Navigator;
import app.meta.student.core.view.register.PinView;
import app.meta.student.presenter2.PinPresenter;
import app.meta.student.ui.fragment.base.ListenerFragment;

import com.garmenix.reusablecomponents.pinlock.PinLayout;

/**
 * Create-PIN step: the PIN is entered twice in the PinLayout, whose callback is the presenter. The
 * fingerprint switch goes to the presenter too.
 */
public final class CreatePinFragment extends ListenerFragment<PinPresenter> implements PinView, BackPressHandler {
    private TextView pinTitleText;
    private PinLayout pinLayout;
    private TextView pinErrorText;
    private CompoundButton fingerprintSwitch;

    public static CreatePinFragment newInstance() {
        return new CreatePinFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_pin;
    }

    @Override
    protected PinPresenter createPresenter() {
        return PinPresenter.create();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        View root = getView();
        pinTitleText = root.findViewById(R.id.create_pin_title_text);
        pinLayout = root.findViewById(R.id.create_pin_layout);
        pinErrorText = root.findViewById(R.id.create_pin_error_text);
        fingerprintSwitch = root.findViewById(R.id.create_pin_fingerprint_switch);
        // Entered digits go straight from the layout to the presenter; this fragment never sees
        // the PIN value.
        pinLayout.setCallback(getPresenter());
        fingerprintSwitch.setOnCheckedChangeListener((button, checked) -> onFingerprintChecked(checked));
    }

    private void onFingerprintChecked(boolean checked) {
        // For example, a switch turned on with no enrolled fingerprints is set back to false,
        // which calls this listener again with false, so the presenter also gets
        // setFingerprintEnabled(false) besides onFingerprintUnavailable.
        if (checked && !FingerprintManagerCompat.from(requireContext()).hasEnrolledFingerprints()) {
            fingerprintSwitch.setChecked(false);
            getPresenter().onFingerprintUnavailable();
            return;
        }
        getPresenter().setFingerprintEnabled(checked);
    }

    /**
     * Back during the confirm pass returns to the first pass; otherwise the screen goes back.
     */
    @Override
    public boolean isChecked() {
        return getPresenter().handleBack();
    }

    @Override
    public void showFingerprintPrompt() {
        // Checking the switch in code fires the listener, so the enrolment check above still runs
        // before the presenter hears that fingerprint is enabled.
        fingerprintSwitch.setChecked(true);
    }

    @Override
    public void showError(int messageId) {
        pinErrorText.setText(messageId);
        pinErrorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearPin() {
        // Clears the digits in the layout; the presenter keeps its own pass state.
        pinLayout.reset();
    }

    @Override
    public void hideError() {
        pinErrorText.setVisibility(View.GONE);
    }

    @Override
    public void setNavigationIcon(int iconRes) {
        // Lets the presenter change the icon between passes through the same setListenerValue call
        // the other screens use for their back arrow.
        setListenerValue(iconRes);
    }

    @Override
    public void setPinTitle(int titleRes) {
        pinTitleText.setText(titleRes);
    }

    @Override
    public void focusPin() {
        pinLayout.requestInputFocus();
    }

    @Override
    public void onPinSaved() {
        // Only hides the keyboard; leaving the screen is a separate navigateToHome or close call.
        pinLayout.hideKeyboard();
    }

    @Override
    public void showToast(int messageId) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    public void navigateToHome() {
        Navigator.getInstance().showHome();
    }
}
