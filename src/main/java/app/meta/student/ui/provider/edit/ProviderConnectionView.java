package app.meta.student.ui.provider.edit;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.base.ToolbarView;

/**
 * Extends ToolbarView rather than BaseView, so implementers supply ToolbarView's methods.
 */
public interface ProviderConnectionView extends ToolbarView {
    void setEditMode(boolean isEditMode);
    void showEditProvider(Provider provider);
    void showEditError(String message);
    void setEditEnabled(boolean isEnabled);
    /**
     * Repeats onBack from a supertype. Removing it changes no implementer obligation.
     */
    @Override
    void onBack();
    void setEditSaving(boolean isSaving);
    void setEditVisible(boolean isVisible);
    void saveEdit();
}
