/*
 * Save flow contract: show progress, enable the button, pass an int code, and report success.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

public interface ProviderSearchView extends BaseView {
    void showSaveProgress();
    void setSaveButtonEnabled(boolean isEnabled);
    void setSaveCode(int code);
    void onSaveSuccess();
}
