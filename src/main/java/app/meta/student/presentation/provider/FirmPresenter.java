/*
 * Fetches the firm a provider belongs to through FirmRepository and shows its name, details and
 * logo source on the firm info view. loadFirm returns before any request when no view is attached
 * or the provider's firm id is null or empty.
 */
package app.meta.student.presentation.provider;

import android.text.TextUtils;

import app.meta.student.domain.entity.Firm;
import app.meta.student.domain.entity.Provider;
import app.meta.student.repository.FirmRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.provider.edit.ProviderFirmInfoView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FirmPresenter extends BasePresenter<ProviderFirmInfoView> {

  private FirmRepository repository;

  private FirmPresenter() {
    repository = FirmRepository.getInstance();
  }

  public void loadFirm(Provider provider) {
    ProviderFirmInfoView view = getView();
    if (view == null || TextUtils.isEmpty(provider.getFirmId())) return;

    // No subscribeOn is set here, so getFirm2 decides where the work runs; only delivery moves to
    // the main thread.
    disposables.add(repository.getFirm2(provider.getFirmId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showFirm, this::logError));
  }

  private void showFirm(Firm firm) {
    ProviderFirmInfoView view = getView();
    if (view == null) return;

    // Contact is enabled only once a firm arrives. On an error showFirm never runs and the view
    // keeps its earlier state.
    view.setContactEnabled(true);
    view.showContactError(firm.getLogoSrc());
    view.showContact(firm.getName(), firm.getDetails());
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

  public static FirmPresenter create() {
    return new FirmPresenter();
  }
}
