/*
 * Turns a provider's insurance companies into a list of their names and shows it on the insurances
 * view. The DAO result is flattened into single companies, mapped to names and gathered back into
 * one list off the main thread. The view is then told whether the status section should be
 * enabled.
 */
package app.meta.student.presentation.provider;

import app.meta.student.domain.dao.InsuranceCompanyDao;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CollectionUtils;
import app.meta.student.ui.provider.edit.ProviderInsurancesView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class InsurancePresenter extends BasePresenter<ProviderInsurancesView> {

  private InsurancePresenter() {
  }

  public void loadInsurances(Provider provider) {
    ProviderInsurancesView view = getView();
    if (view == null) return;

    // flatMapObservable followed by toList turns the Single list of companies into a Single list
    // of names. An empty company list still emits an empty name list.
    disposables.add(InsuranceCompanyDao.getInstance()
        .getInsurances(provider.getId())
        .flatMapObservable(Observable::fromIterable)
        .map(InsuranceCompany::getName)
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showInsurances, this::logError));

  }

  private void showInsurances(List<String> insurances) {
    ProviderInsurancesView view = getView();
    if (view == null) return;

    // The section is enabled only for a non-empty list. For example, two companies give two names
    // and enable it, while no companies give an empty list and disable it; showStatuses still gets
    // the empty list.
    view.setStatusEnabled(!CollectionUtils.isEmpty(insurances));
    view.showStatuses(insurances);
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

  public static InsurancePresenter create() {
    return new InsurancePresenter();
  }
}
