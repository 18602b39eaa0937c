/*
 * Credential contract with a single call that receives the whole list of Credential entities at
 * once.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.domain.entity.Credential;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface ProviderCredentialView extends BaseView {
    void showCredentials(List<Credential> list);
}
