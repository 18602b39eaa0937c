/*
 * Adds to the base view one call that shows a contract message string.
 */
package app.meta.student.ui.contract;

import app.meta.student.presenter.view.base.BaseView;

public interface ToggleSettingView extends BaseView {
    void showContractMessage(String message);
}
