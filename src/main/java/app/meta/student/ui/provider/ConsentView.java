package app.meta.student.ui.provider;

import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract for listing, showing and removing documents. Implementers must also provide
 * everything BaseView declares.
 */
public interface ConsentView extends BaseView {
    void showMessage(String title, String message);
    void setRefreshing(boolean isRefreshing);
    void setSelectable(boolean isEnabled);
    void setSelected(boolean isSelected);
    void showDocuments();
    void hideDocuments();
    void setSubmitting(boolean isSubmitting);
    void setSaveEnabled(boolean isEnabled);
    void setProgressVisible(boolean isVisible);
    void addDocument(MetaDocument document);
    void finishDocuments();
    void showDocumentList();
    void onBack();
    void showEmptyState();
    void clearDocuments();
    void showDocument(MetaDocument document);
    void setUploadEnabled(boolean isEnabled);
    void setDownloadEnabled(boolean isEnabled);
    void setEditable(boolean isEditable);
    void setDeleteEnabled(boolean isEnabled);
    void setDocumentVisible(boolean isDocumentVisible);
    void removeDocument(MetaDocument document);
}
