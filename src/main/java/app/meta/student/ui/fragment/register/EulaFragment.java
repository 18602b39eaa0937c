/*
 * Shows an EULA in a WebView in one of three modes. Only the mode number is kept in the fragment
 * arguments, and EulaArguments is rebuilt from it when the presenter is created. Four checkbox
 * streams go to the EulaPresenter, which decides when agreeing is allowed. Its EulaView callbacks
 * then store preferences, sign the EULA, or move to the phone step, Home, the profile or the login
 * screen through the shared Navigator.
 */
package app.meta.student.ui.fragment.register;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.core.view.register.EulaView;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter2.EulaPresenter;
import app.meta.student.ui.fragment.base.ListenerFragment;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;

/**
 * EULA screen in three modes: sign-up (preview: agreeing only stores the eula id and goes on to
 * the phone step), terms (the current eula a 409 asks for) and review; agreeing to these two signs
 * the eula and goes on to Home (or to the location step).
 */
public final class EulaFragment extends ListenerFragment<EulaPresenter> implements EulaView {
    /**
     * Because only this int survives in the arguments, every EulaArguments answer must be
     * derivable from the mode alone.
     */
    private static final String ARG_MODE = "eula_mode";
    private static final int MODE_EULA = 0;
    private static final int MODE_TERMS = 1;
    private static final int MODE_REVIEW = 2;

    private WebView eulaWebView;
    private Button agreeButton;

    /**
     * What a mode of the screen does; built only through the three factories below.
     */
    public static final class EulaArguments {
        private final int mode;

        private EulaArguments(int mode) {
            this.mode = mode;
        }

        public boolean shouldAddToBackStack() {
            // Review is the only mode that is not added to the back stack.
            return mode != MODE_REVIEW;
        }

        public boolean isPreview() {
            return mode == MODE_EULA;
        }

        public boolean isReadOnly() {
            // This is false in every mode, as are shouldCloseOnAgree and shouldHideLoading below.
            return false;
        }

        public boolean shouldCloseOnAgree() {
            return false;
        }

        public int getTitleRes() {
            // 0 stands for no title, which applies in the sign-up and review modes.
            return mode == MODE_TERMS ? R.string.document_eula : 0;
        }

        public boolean shouldHideLoading() {
            return false;
        }
    }

    public static EulaArguments createEulaArguments() {
        return new EulaArguments(MODE_EULA);
    }

    public static EulaArguments createTermsArguments() {
        return new EulaArguments(MODE_TERMS);
    }

    public static EulaArguments createReviewArguments() {
        return new EulaArguments(MODE_REVIEW);
    }

    public static EulaFragment newInstance(EulaArguments arguments) {
        EulaFragment fragment = new EulaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MODE, arguments.mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_eula;
    }

    @Override
    protected EulaPresenter createPresenter() {
        // Assumes arguments exist, which only newInstance ensures; a fragment created any other
        // way has no mode to read.
        return EulaPresenter.create(new EulaArguments(getArguments().getInt(ARG_MODE)));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        View root = getView();
        eulaWebView = root.findViewById(R.id.eula_web_view);
        agreeButton = root.findViewById(R.id.eula_agree_button);
        agreeButton.setOnClickListener(v -> getPresenter().onAgreeClicked());
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        View root = getView();
        // The presenter combines the four checkbox states and answers through setAgreeEnabled.
        getPresenter().observeValidity(
                RxCompoundButton.checkedChanges(root.findViewById(R.id.eula_terms_checkbox)),
                RxCompoundButton.checkedChanges(root.findViewById(R.id.eula_privacy_checkbox)),
                RxCompoundButton.checkedChanges(root.findViewById(R.id.eula_consent_checkbox)),
                RxCompoundButton.checkedChanges(root.findViewById(R.id.eula_age_checkbox)));
    }

    @Override
    public void onPreviewAccepted() {
        Navigator.getInstance().showRegisterPhoneNumber(getString(R.string.sign_up_title));
    }

    @Override
    public void onReadOnlyAccepted() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    @Override
    public void close() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    public void navigateToSignature() {
        // The view only hands control back to the presenter, which does the signing.
        getPresenter().signEula();
    }

    @Override
    public void setAgreeEnabled(boolean enabled) {
        agreeButton.setEnabled(enabled);
    }

    @Override
    public void clearSession() {
        // Empties the whole back stack; the following navigateToLogin then starts from a clean
        // stack.
        Navigator.getInstance().clearBackStack();
    }

    @Override
    public void navigateToLogin() {
        Navigator.getInstance().showLogin();
    }

    @Override
    public void showError(int messageId) {
        showMessage(messageId);
    }

    @Override
    public void setLocationInvalid(boolean invalid) {
        // Only stores the flag for later screens; it does not navigate.
        AppPreferences.getInstance().setShowRegisterAddress(invalid);
    }

    @Override
    public void navigateToLocation() {
        // The location step opens as the profile screen.
        Navigator.getInstance().showProfile();
    }

    @Override
    public void navigateToNextStep() {
        Navigator.getInstance().showHome();
    }

    @Override
    public void setTitle(int titleRes) {
        // Resolves the resource and uses BaseFragment's String setTitle, which also stores the
        // title for the back-stack restorer.
        setTitle(getString(titleRes));
    }

    @Override
    public void showEula(String base64Html) {
        // The "base64" encoding means the presenter must pass HTML that is already base64-encoded;
        // plain HTML would not display.
        eulaWebView.loadData(base64Html, "text/html", "base64");
    }
}
