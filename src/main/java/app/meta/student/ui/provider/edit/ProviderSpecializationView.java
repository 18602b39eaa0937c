/*
 * Services contract: the whole list of service Strings at once, plus an enable flag.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface ProviderSpecializationView extends BaseView {
    void showServices(List<String> services);
    void setServicesEnabled(boolean isEnabled);
}
