/*
 * Status contract: the whole list of status Strings at once, plus an enable flag.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface ProviderInsurancesView extends BaseView {
    void showStatuses(List<String> statuses);
    void setStatusEnabled(boolean isEnabled);
}
