/*
 * Signs a pending invitation: DocumentSigningPresenter, built from the request id, decides which
 * document sections show and when finishing is allowed. Tapping a document button opens it through
 * Navigator with this fragment as target. The viewer's result returns here with the document type,
 * and the presenter's viewed flag for it is reset. The HIPAA and consent initials are bound only
 * when the presenter calls bindInitials, while the notice initials are bound with the other
 * inputs. The fields are package-private so the binding class in this package can set and clear
 * them.
 */
package app.meta.student.ui.fragment.provider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.widget.RxTextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.presenter.main.DocumentSigningPresenter;
import app.meta.student.ui.fragment.base.ListenerFragment;
import app.meta.student.ui.provider.ConsentView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Signing screen of a pending invitation: the HIPAA authorization and the consent form, each
 * viewed and initialled, and the optional notice accepted or declined with initials.
 */
public final class ConsentDocumentsFragment extends ListenerFragment<DocumentSigningPresenter> implements ConsentView {

    @BindView(R.id.consent_documents_hipaa_views)
    ViewGroup hipaaViews;
    @BindView(R.id.consent_documents_hipaa_button)
    Button hipaaButton;
    @BindView(R.id.consent_documents_hipaa_initials_text)
    EditText hipaaInitialsEditText;
    @BindView(R.id.consent_documents_consent_views)
    ViewGroup consentViews;
    @BindView(R.id.consent_documents_consent_button)
    Button consentButton;
    @BindView(R.id.consent_documents_consent_initials_text)
    EditText consentInitialsEditText;
    @BindView(R.id.consent_documents_notice_views)
    ViewGroup noticeViews;
    @BindView(R.id.consent_documents_notice_options)
    ViewGroup noticeOptionViews;
    @BindView(R.id.consent_documents_notice_accept_check)
    CheckBox acceptCheckBox;
    @BindView(R.id.consent_documents_notice_decline_check)
    CheckBox declineCheckBox;
    @BindView(R.id.consent_documents_notice_initials_text)
    EditText noticeInitialsEditText;
    @BindView(R.id.consent_documents_finish_button)
    Button finishButton;

    /**
     * The id is the pending relationship's id, which DocumentSigningPresenter signs for.
     */
    public static ConsentDocumentsFragment newInstance(String requestId) {
        ConsentDocumentsFragment fragment = new ConsentDocumentsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("REQUEST_ID", requestId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consent_documents;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.consent_documents_title);
    }

    @Override
    protected DocumentSigningPresenter createPresenter() {
        // The key must match the one written by newInstance; without those arguments
        // getArguments() is null and this throws.
        return DocumentSigningPresenter.create(getArguments().getString("REQUEST_ID"));
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Bound here because the notice initials do not depend on the documents being loaded,
        // unlike the other two fields.
        getPresenter().bindMetaInitials(RxTextView.textChanges(noticeInitialsEditText));
    }

    /**
     * DocumentFragment answers with request code 334 and the type it was opened with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted. Only a missing Intent, as when the viewer closes without
        // setting a result, is skipped.
        if (requestCode == 334 && data != null) {
            getPresenter().resetViewedFlag(data.getStringExtra("DOC_TYPE"));
        }
    }

    @OnClick(R.id.consent_documents_hipaa_button)
    void onHipaaClicked() {
        getPresenter().viewHipaa();
    }

    @OnClick(R.id.consent_documents_consent_button)
    void onConsentClicked() {
        getPresenter().viewConsent();
    }

    @OnClick(R.id.consent_documents_notice_button)
    void onNoticeClicked() {
        getPresenter().viewMetaPermission();
    }

    // Clicks, not checked changes, so that the presenter unchecking the other box is not taken for
    // a user choice.
    @OnClick(R.id.consent_documents_notice_accept_check)
    void onAcceptClicked() {
        // A CheckBox toggles before its click handler runs, so the new state is sent: tapping an
        // unchecked Accept sends true.
        getPresenter().onMetaAccepted(acceptCheckBox.isChecked());
    }

    @OnClick(R.id.consent_documents_notice_decline_check)
    void onDeclineClicked() {
        getPresenter().onMetaDeclined(declineCheckBox.isChecked());
    }

    @OnClick(R.id.consent_documents_finish_button)
    void onFinishClicked() {
        getPresenter().onFinishClicked();
    }

    private void openDocument(int titleRes, MetaDocument document, String documentType) {
        // Passing this fragment as target routes the viewer's result to onActivityResult. The type
        // string, such as "hipaa", is what comes back as DOC_TYPE.
        Navigator.getInstance().showProviderWithTarget(getString(titleRes), document.getSrc(), documentType, this);
    }

    @Override
    public void setNoticeAnswerTexts(String acceptedMessage, String declineMessage) {
        acceptCheckBox.setText(acceptedMessage);
        declineCheckBox.setText(declineMessage);
    }

    @Override
    public void setHipaaVisible(boolean hipaaVisible) {
        hipaaViews.setVisibility(hipaaVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConsentVisible(boolean consentVisible) {
        consentViews.setVisibility(consentVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter needs the documents loaded before it takes the initials.
     */
    @Override
    public void bindInitials() {
        getPresenter().registerViewEvents(RxTextView.textChanges(hipaaInitialsEditText),
                RxTextView.textChanges(consentInitialsEditText));
    }

    @Override
    public void clearNoticeInitials() {
        // Setting empty text fires the textChanges stream bound in bindInputs, so the presenter
        // also receives the cleared initials.
        noticeInitialsEditText.setText("");
    }

    @Override
    public void setAcceptChecked(boolean acceptChecked) {
        // setChecked does not trigger the click handlers, so a state pushed by the presenter is
        // not reported back as a user answer.
        acceptCheckBox.setChecked(acceptChecked);
    }

    @Override
    public void setFinishEnabled(boolean finishEnabled) {
        finishButton.setEnabled(finishEnabled);
    }

    @Override
    public void setNoticeInitialsVisible(boolean noticeInputVisible) {
        noticeInitialsEditText.setVisibility(noticeInputVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openConsent(MetaDocument document) {
        openDocument(R.string.consent_documents_consent, document, "consent");
    }

    @Override
    public void showNoticeOptions() {
        noticeOptionViews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotice() {
        noticeViews.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    public void clearNoticeAnswer() {
        // Both boxes are unchecked without any click, so the presenter gets no onMetaAccepted or
        // onMetaDeclined from this.
        acceptCheckBox.setChecked(false);
        declineCheckBox.setChecked(false);
    }

    @Override
    public void clearInitials() {
        hipaaInitialsEditText.setText("");
        consentInitialsEditText.setText("");
    }

    @Override
    public void openHipaa(MetaDocument document) {
        openDocument(R.string.consent_documents_hipaa, document, "hipaa");
    }

    /**
     * The notice initials are asked for once an answer is chosen.
     */
    @Override
    public void setNoticeAnswered(boolean noticeAnswered) {
        getPresenter().setNoticeVisible(noticeAnswered);
    }

    @Override
    public void setHipaaViewed(boolean hipaaViewed) {
        // The activated state marks the button as viewed, and false clears it again after a reset.
        hipaaButton.setActivated(hipaaViewed);
    }

    @Override
    public void setConsentViewed(boolean consentViewed) {
        consentButton.setActivated(consentViewed);
    }

    @Override
    public void setInitialsVisible(boolean consentInputsVisible) {
        // Both document initials fields always share one visibility.
        int visibility = consentInputsVisible ? View.VISIBLE : View.GONE;
        hipaaInitialsEditText.setVisibility(visibility);
        consentInitialsEditText.setVisibility(visibility);
    }

    @Override
    public void setDeclineChecked(boolean declineChecked) {
        declineCheckBox.setChecked(declineChecked);
    }

    @Override
    public void setDocumentVisible(boolean visible) {
        // The base class shows or hides the whole content area.
        setContentVisible(visible);
    }

    @Override
    public void openNotice(MetaDocument document) {
        openDocument(R.string.consent_documents_notice, document, "notice");
    }
}
