package app.meta.student.ui.provider;

import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract of the consent documents screen: the HIPAA and consent documents with their
 * initials, the optional share-info notice with its accept and decline answers, and Finish.
 */
public interface ConsentView extends BaseView {
    void setNoticeAnswerTexts(String acceptText, String declineText);
    void setConsentViewed(boolean consentViewed);
    void setHipaaVisible(boolean isVisible);
    void setConsentVisible(boolean isVisible);
    void bindInitials();
    void clearNoticeInitials();
    void setAcceptChecked(boolean isChecked);
    void setFinishEnabled(boolean isEnabled);
    void setNoticeInitialsVisible(boolean isVisible);
    void openConsent(MetaDocument document);
    void showNoticeOptions();
    void showNotice();
    void onBack();
    void clearNoticeAnswer();
    void clearInitials();
    void openHipaa(MetaDocument document);
    void setNoticeAnswered(boolean noticeAnswered);
    void setHipaaViewed(boolean hipaaViewed);
    void setInitialsVisible(boolean isVisible);
    void setDeclineChecked(boolean isChecked);
    void setDocumentVisible(boolean isDocumentVisible);
    void openNotice(MetaDocument document);
}
