/*
 * Loads a provider's credentials from the local DAO on the IO scheduler and passes the list to the
 * attached credential view on the Android main thread. Instances come only from create(). The
 * lifecycle hooks do nothing here, so loading starts only when loadCredentials is called.
 */
package app.meta.student.presentation.provider;

import app.meta.student.domain.dao.CredentialDao;
import app.meta.student.domain.entity.Credential;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.provider.edit.ProviderCredentialView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class CredentialsPresenter extends BasePresenter<ProviderCredentialView> {

  private CredentialsPresenter() {
  }

  public void loadCredentials(Provider provider) {
    // The subscription is kept in disposables along with the presenter's other work. Errors go
    // only to logError and leave the view as it was.
    disposables.add(CredentialDao.getInstance()
        .getCredentialsForProvider(provider.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showCredentials, this::logError));
  }

  private void showCredentials(List<Credential> credentials) {
    // The view is read again at delivery time, not at subscribe time, because it may have gone
    // away while the query ran on the IO thread.
    ProviderCredentialView view = getView();
    if (view == null) return;

    view.showCredentials(credentials);
  }

  @Override
  protected void loadData() {
  }

  @Override
  protected void onViewAttached() {

  }

  @Override
  protected void onViewDetached() {

  }

  public static CredentialsPresenter create() {
    return new CredentialsPresenter();
  }
}
