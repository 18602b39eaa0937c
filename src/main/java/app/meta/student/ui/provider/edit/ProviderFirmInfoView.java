/*
 * Contact display contract: two positional Strings, an enable flag and an error message.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

public interface ProviderFirmInfoView extends BaseView {
    void showContact(String input1, String input2);
    void setContactEnabled(boolean isEnabled);
    void showContactError(String error);
}
