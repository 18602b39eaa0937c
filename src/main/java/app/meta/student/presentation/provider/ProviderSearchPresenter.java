/*
 * Handles a provider report form. bindSearchInput copies the typed text into searchText, shows its
 * length, and enables the save button while the text is non-empty. search submits providerId with
 * that text through ReportService. On success, connectProvider logs analytics with the user id and
 * tells the view the save succeeded.
 */
package app.meta.student.presentation.provider;

import android.annotation.SuppressLint;

import app.meta.student.repository.ReportService;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.ui.provider.edit.ProviderSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class ProviderSearchPresenter extends BasePresenter<ProviderSearchView> {

	private ReportService service = ReportService.getInstance();
	private String providerId;
	private String searchText;

	private ProviderSearchPresenter(String providerId) {
		this();
		this.providerId = providerId;
	}

	private ProviderSearchPresenter() {
	}

	public static ProviderSearchPresenter create(String providerId) {
		return new ProviderSearchPresenter(providerId);
	}

	/**
	 * Submits the latest text captured by bindSearchInput, or null if it was never bound.
	 * trackRequest receives the subscription, and errors go to hideProgressAndShowError.
	 */
	@SuppressLint("CheckResult")
	public void search() {
		final ProviderSearchView view = getView();
		if (view == null) {
			return;
		}

		service.submitReport(providerId, searchText, null)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(e -> trackRequest(e))
				.subscribe(this::connectProvider, this::hideProgressAndShowError);
	}

	public void bindSearchInput(Observable<? extends CharSequence> searchInput) {
		// Example: typing "abc" stores "abc", shows 3 and enables the button; clearing the field
		// stores "", shows 0 and disables it.
		Disposable subscription = searchInput.map(CharSequence::toString)
				.doOnNext(s -> searchText = s)
				.map(String::length)
				.doOnNext(l -> showLength(l))
				.map(l -> l > 0)
				.subscribe(this::showProgress, this::logError);
		disposables.add(subscription);
	}

	@Override
	protected void onViewAttached() {
		final ProviderSearchView view = getView();
		if (view == null) {
			return;
		}

		view.showSaveProgress();
	}

	@Override
	protected void loadData() {

	}

	private void showLength(Integer length) {
		final ProviderSearchView view = getView();
		if (view == null) {
			return;
		}

		view.setSaveCode(length);
	}

	private void showProgress(boolean active) {
		final ProviderSearchView view = getView();
		if (view == null) {
			return;
		}
		view.setSaveButtonEnabled(active);
	}

	private void connectProvider() {
		final ProviderSearchView view = getView();
		if (view == null) {
			return;
		}
		// The analytics lookup runs on its own; the view is told loading is done and the save
		// succeeded without waiting for it.
		Disposable subscription = AppPreferences.getInstance()
						.getUserId()
						.doOnSuccess(u -> Analytics.logProviderReported(providerId, u))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe();
		disposables.add(subscription);
		view.setLoading(false);
		view.onSaveSuccess();
	}
}
