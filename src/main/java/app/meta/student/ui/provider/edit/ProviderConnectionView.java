/*
 * Provider edit contract that extends ToolbarView, not BaseView, with edit-mode, enable, saving
 * and visibility flags, an error message, and a save call.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.base.ToolbarView;

public interface ProviderConnectionView extends ToolbarView {
    void setEditMode(boolean isEditMode);
    void showEditProvider(Provider provider);
    void showEditError(String message);
    void setEditEnabled(boolean isEnabled);
    void onBack();
    void setEditSaving(boolean isSaving);
    void setEditVisible(boolean isVisible);
    void saveEdit();
}
