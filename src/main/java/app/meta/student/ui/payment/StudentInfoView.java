/*
 * Options panel contract: enable and loading flags, label, title, hint, value and error Strings, a
 * min and max range, and no-argument show, hide, clear, reset, refresh and submit calls.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface StudentInfoView extends BaseView {
    void setOptionsEnabled(boolean isEnabled);
    void setOptionsLoading(boolean isLoading);
    void showOptions();
    void showOptionLabel(String label);
    void showOptionError(String error);
    void showOptionTitle(String title);
    void showOptionHint(String hint);
    void showOptionRange(String min, String max);
    void showOptionValue(String value);
    void hideOptions();
    void clearOptions();
    void resetOptions();
    void refreshOptions();
    void submitOptions();
}
