/*
 * Decides whether the provider header offers the address action, based on whether the patient has
 * a pending relationship with the provider. A local DAO lookup answers first, and each answer also
 * starts a remote page request for "pending" relationships. The first entry of that page replaces
 * the stored relationship. pendingRelationship is shared by both paths and read by
 * openPendingRelationship.
 */
package app.meta.student.presentation.provider;

import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.domain.entity.Provider;
import app.meta.student.repository.CredentialRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.provider.edit.ProviderHeaderView;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PatientRelationshipResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

public final class PendingRelationshipPresenter extends BasePresenter<ProviderHeaderView> {

  /**
   * Repository singleton used only for the remote pending-relationships page.
   */
  private CredentialRepository relationshipCache;
  private PatientRelationship pendingRelationship;

  private PendingRelationshipPresenter() {
    relationshipCache = CredentialRepository.getInstance();
  }

  public void loadPendingRelationships(Provider provider) {
    // The two-argument subscriber gets either a value or a throwable, so a DAO error still reaches
    // onPendingRelationshipResult and still starts the remote fetch.
    disposables.add(PatientRelationshipDao.getInstance()
        .getPendingRelationships(provider.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((patientRelationship, throwable) -> onPendingRelationshipResult(patientRelationship, throwable, provider)));
  }


  private void onPendingRelationshipResult(PatientRelationship patientRelationship,
      Throwable throwable,
      Provider provider) {
    // This runs before the view check, so the remote request is made even when no view is
    // attached.
    fetchPendingRelationships(provider);
    ProviderHeaderView view = getView();
    logError(throwable);
    if (view == null) return;

    // A null result clears any earlier relationship and makes the address not editable.
    pendingRelationship = patientRelationship;
    view.setAddressEditable(patientRelationship != null);
  }

  private void fetchPendingRelationships(Provider provider) {
    // Only the first element of the returned page is read below.
    disposables.add(relationshipCache.fetchRelationshipsPage(provider.getId(), "pending", 1, 1,
        RequestFactory.withDefaultRelations())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRelationshipsLoaded, this::showGenericError));
  }

  private void onRelationshipsLoaded(Document<PatientRelationshipResponse> document) {
    // A document carrying errors leaves both the stored relationship and the view as the local
    // lookup set them.
    if (document.hasError()) return;

    ProviderHeaderView view = getView();
    if (view == null) return;

    ArrayDocument<PatientRelationshipResponse> pending = document.asArrayDocument();
    // An empty page keeps the earlier pendingRelationship but still turns editing off. With one or
    // more entries, the first is converted and kept.
    boolean pendingToShow = pending.size() > 0;
    if (pendingToShow) {
      pendingRelationship = pending.get(0).convertSelf();
    }
    view.setAddressEditable(pendingToShow);
  }

  public void openPendingRelationship() {
    ProviderHeaderView view = getView();
    if (view != null && pendingRelationship != null) {
      // Only the relationship's id is passed to the view.
      view.showAddress(pendingRelationship.getId());
    }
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

  public static PendingRelationshipPresenter create() {
    return new PendingRelationshipPresenter();
  }
}
