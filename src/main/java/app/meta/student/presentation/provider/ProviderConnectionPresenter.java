/*
 * Drives the provider connection screen. On attach it loads favorites and observes the provider
 * record; each provider emission caches the provider and loads the stored active relationship,
 * which then starts a remote check, and both results decide whether the edit control is shown. The
 * cached provider and relationship fields gate requestConnection, toggleFavorite and connect, so
 * calls made before loading completes do less or nothing. requestConnection logs analytics and,
 * through subscribeNudges, sends one user log per stored nudge. All subscriptions go into the
 * shared disposables.
 */
package app.meta.student.presentation.provider;

import android.text.TextUtils;

import app.meta.student.api.ApiClient;
import app.meta.student.repository.CallSessionStore;
import app.meta.student.repository.CredentialRepository;
import app.meta.student.domain.dao.NudgeDao;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter.base.FavoritePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.ui.provider.edit.ProviderConnectionView;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.PatientRelationshipResponse;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

public final class ProviderConnectionPresenter
		extends FavoritePresenter<ProviderConnectionView> {

	private CredentialRepository relationshipService = CredentialRepository.getInstance();

	/**
	 * Set once at creation; getItemId returns it for the favorite handling in the base class.
	 */
	protected String providerId;
	private PatientRelationship relationship;
	private Provider provider;

	private ProviderConnectionPresenter(String providerId) {
		this.providerId = providerId;
	}

	/**
	 * Each emission of the nudge stream sends one createUserLog request per nudge, and onInit runs
	 * as each completes. Nothing is sent when the list is null or no auth token is stored.
	 */
	private void subscribeNudges() {
		disposables.add(NudgeDao.getInstance()
		                      .getNudges()
		                      .subscribe(nudges -> {
			                      if (nudges == null || TextUtils.isEmpty(AppPreferences.getInstance().getAuthToken())) {
										return;
			                      }

			                      for (Nudge nudge : nudges) {
				                      UserLogRequest request = new UserLogRequest(nudge.getId(),
						                      "nudge_students_to_connect_providers", "nudge", "Un-generated");
				                      Completable completable = ApiClient.getService().createUserLog(request);
				                      disposables.add(completable
						                      .subscribe(this::onInit, this::logError));
			                      }
		                      }, this::logError));
	}

	public static ProviderConnectionPresenter create(String providerId) {
		return new ProviderConnectionPresenter(providerId);
	}

	/**
	 * The analytics and nudge work runs only once the provider has loaded. Either way the view is
	 * put into its saving state and goes back at once, without waiting for the user id lookup.
	 */
	public void requestConnection() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		if (provider != null) {
			disposables.add(AppPreferences.getInstance()
							.getUserId()
							.doOnSuccess(u -> {
								CallSessionStore.getInstance().clearNudgeNotifications();
								Analytics.logProviderChatStart(provider, u);
								Analytics.logUserNudgeUnGenerated();
								subscribeNudges();
							})
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(userId -> { }, this::logError));
		}

		view.setEditSaving(true);
		view.onBack();
	}

	public void onCancel() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		view.onBack();
	}

	public void onViewProfile() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		view.showEditError(providerId);
	}

	@Override
	protected void onViewAttached() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}
		view.setEditMode(true);

		loadFavorites();
		loadProvider();
	}

	public void connect() {
		// Does nothing until onRelationshipLoaded or onRelationshipDocument has cached a
		// relationship. The repository call is discontinueRelationship with that relationship's id
		// and the provider id; success stops loading and hides the edit control, and failure goes
		// to hideProgressAndShowError.
		if (getView() == null || relationship == null) {
			return;
		}

		updateLoading(true);
		final Disposable subscription = relationshipService.discontinueRelationship(relationship
																											 .getId(), providerId)
																								.observeOn(AndroidSchedulers.mainThread())
																								.subscribe(this::onConnectSuccess,
																										this::hideProgressAndShowError);
		disposables.add(subscription);
	}

	private void onConnectSuccess() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		updateLoading(false);
		view.setEditVisible(false);
	}

	@Override
	protected void loadData() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}
		view.setEditMode(false);
	}

	@Override
	protected String getItemId() {
		return providerId;
	}

	@Override
	public void toggleFavorite() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		// An inactive provider triggers saveEdit instead of a toggle; a provider that has not
		// loaded yet falls through to the base toggle.
		if (provider != null && !provider.isActive()) {
			view.saveEdit();
			return;
		}

		super.toggleFavorite();
	}

	@Override
	protected void onUnauthorized() {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		view.saveEdit();
	}

	private void checkRelationship(Provider provider) {
		// The result goes to onRelationshipDocument, and any error goes to onRelationshipError,
		// which hides the edit control.
		final Disposable subscription = relationshipService.fetchRelationshipsPage(provider
																								.getId(), "active", 1, 1, RequestFactory.withDefaultRelations())

																								.observeOn(AndroidSchedulers.mainThread())
																								.subscribe(this::onRelationshipDocument,
																										this::onRelationshipError);
		disposables.add(subscription);
	}

	private void loadActiveRelationship(Provider provider) {
		final Disposable subscription = PatientRelationshipDao.getInstance().getActiveRelationship(provider.getId())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe((relationship, throwable) -> onRelationshipLoaded(relationship, throwable, provider));
		disposables.add(subscription);
	}

	private void loadProvider() {
		if (getView() == null) {
			return;
		}

		// Every emission runs onProviderLoaded, which also reloads the relationship for that
		// provider.
		final Disposable subscription = ProviderDao
				.getInstance()
				.getProviderListener(providerId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(provider -> onProviderLoaded(provider),
						this::showGenericError);
		disposables.add(subscription);
	}

	private void onRelationshipDocument(Document<PatientRelationshipResponse> document) {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}


		ArrayDocument<PatientRelationshipResponse> d = document.asArrayDocument();
		// A document with an error or no items counts as no relationship. The edit control is then
		// hidden, but a previously cached relationship is left in place. Only the first item is
		// used.
		boolean hasRelationship = !document.hasError() && !d.isEmpty();
		if (hasRelationship) {
			relationship = d.get(0).convertSelf();
		}
		view.setEditVisible(hasRelationship);
	}

	private void onRelationshipLoaded(PatientRelationship relationship,
																		Throwable throwable, Provider provider) {
		// The remote check starts before the view check, so it runs even if the view has detached
		// or the local load failed. The local result, possibly null, replaces the cached
		// relationship first, and the remote result, which arrives later, can then override both
		// the field and the visibility.
		checkRelationship(provider);
		logError(throwable);
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}

		this.relationship = relationship;
		view.setEditVisible(relationship != null);
	}

	private void onRelationshipError(Throwable e) {
		logError(e);
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}
		view.setEditVisible(false);
	}

	private void onProviderLoaded(Provider provider) {
		final ProviderConnectionView view = getView();
		if (view == null) {
			return;
		}
		this.provider = provider;
		// The edit control is enabled only when the provider reports that the user has interacted
		// with it.
		view.setEditEnabled(provider.isHasInteracted());
		view.showEditProvider(provider);
		loadActiveRelationship(provider);
	}
}
