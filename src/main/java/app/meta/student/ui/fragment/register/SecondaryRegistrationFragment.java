/*
 * Shows a paperwork hub with four registration steps (insurance, payment, contact and legal ID)
 * and a skip button. RegistrationStatusPresenter drives the screen: it sets the welcome text and,
 * for each step, whether it is still required. It also routes every tap, which the fragment
 * forwards unchanged. The presenter's show* callbacks each hand off to the Navigator singleton.
 * Whether to show a registration popup travels through the fragment arguments and is read once,
 * when the presenter is created.
 */
package app.meta.student.ui.fragment.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.core.view.register.SecondaryRegistrationView;
import app.meta.student.presenter2.RegistrationStatusPresenter;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

public final class SecondaryRegistrationFragment extends ListenerFragment<RegistrationStatusPresenter> implements SecondaryRegistrationView {

    @BindView(R.id.upnext_title_text)
    TextView titleTextView;
    @BindView(R.id.upnext_insurance_button)
    Button insuranceCard;
    @BindView(R.id.upnext_payment_button)
    Button paymentCard;
    @BindView(R.id.upnext_contact_button)
    Button contactCard;
    @BindView(R.id.upnext_legal_button)
    Button legalIdCard;
    @BindView(R.id.insurance_check)
    ImageView insuranceCheck;
    @BindView(R.id.payment_check)
    ImageView paymentCheck;
    @BindView(R.id.contact_check)
    ImageView contactCheck;
    @BindView(R.id.legal_id_check)
    ImageView legalIdCheck;

    /**
     * Only this factory sets the popup flag; a fragment made with the plain constructor has no
     * arguments, and createPresenter then passes false.
     */
    public static SecondaryRegistrationFragment newInstanceWithPopup(boolean showRegistrationPopup) {
        final SecondaryRegistrationFragment fragment = new SecondaryRegistrationFragment();
        final Bundle bundle = new Bundle();
        // This key must match the one read in createPresenter.
        bundle.putBoolean("SHOW_REGISTRATION_POPUP", showRegistrationPopup);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setIdentificationRegistrationRequired(boolean required) {
        // A finished step disables its card and shows its check; a required one keeps the card
        // tappable and hides the check.
        legalIdCard.setEnabled(required);
        legalIdCheck.setVisibility(required ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setWelcomeText(int textId) {
        titleTextView.setText(textId);
    }

    @Override
    public void setContactRegistrationRequired(boolean required) {
        // The same rule as the legal ID card: for example, required=false disables contactCard and
        // shows contactCheck.
        contactCard.setEnabled(required);
        contactCheck.setVisibility(required ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPaymentRegistrationRequired(boolean required) {
        paymentCard.setEnabled(required);
        paymentCheck.setVisibility(required ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.paperwork);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondary_registration;
    }

    @Override
    public void setInsuranceRegistrationRequired(boolean required) {
        insuranceCard.setEnabled(required);
        insuranceCheck.setVisibility(required ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Unlike the legal ID screen, which passes a back-arrow drawable, this screen marks itself
        // as a root screen and passes 0.
        setRootScreen(true);
        setListenerValue(0);
    }

    @Override
    public void showHome() {
        Navigator.getInstance().showHome();
    }

    @Override
    public void showInsuranceRegistration() {
        Navigator.getInstance().showInsuranceExplainer();
    }

    @Override
    public void showPaymentRegistration() {
        Navigator.getInstance().showPaymentMethodExplainer();
    }

    @Override
    protected RegistrationStatusPresenter createPresenter() {
        return RegistrationStatusPresenter.newInstance(
                getArguments() != null && getArguments().getBoolean("SHOW_REGISTRATION_POPUP"));
    }

    @Override
    public void showStudentProfile() {
        // The contact card reaches this method through openStudentProfile, and it opens the
        // contact explainer.
        Navigator.getInstance().showContactExplainer();
    }

    @OnClick(R.id.upnext_insurance_button)
    public void onInsuranceClick() {
        getPresenter().openInsuranceRegistration();
    }

    @OnClick(R.id.upnext_payment_button)
    public void onPaymentClick() {
        getPresenter().openPaymentRegistration();
    }

    @OnClick(R.id.upnext_contact_button)
    public void onContactClick() {
        getPresenter().openStudentProfile();
    }

    @OnClick(R.id.upnext_legal_button)
    public void onLegalIdClick() {
        getPresenter().openIdentificationRegistration();
    }

    @OnClick(R.id.upnext_skip_button)
    public void onSkipClick() {
        // The skip button is the only tap here that calls navigateToNext directly, and it passes
        // true.
        getPresenter().navigateToNext(true);
    }

    @Override
    public void showIdentificationRegistration() {
        Navigator.getInstance().showLegalExplainer();
    }

    @Override
    public void showOnboarding() {
        // The onboarding callback opens the profile screen.
        Navigator.getInstance().showProfile();
    }

    @Override
    public void showMessage(int messageRes) {
        final Context context = getContext();

        // getContext is null when the fragment is detached, and the message is then dropped
        // silently instead of building a dialog.
        if (context == null) {
            return;
        }

        final MetaDialogBuilder builder = new MetaDialogBuilder(context, R.style.AlertDialogStyle_Dark);

        builder.hideTitle();
        builder.setMessageRes(messageRes);
        // The OK button has no handler attached, so pressing it has no further effect here.
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
