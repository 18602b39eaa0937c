/*
 * Address contract: an editable flag and the address text as one String.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

public interface ProviderHeaderView extends BaseView {
    void setAddressEditable(boolean isEditable);
    void showAddress(String info);
}
