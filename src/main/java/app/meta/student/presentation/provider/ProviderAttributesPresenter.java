/*
 * Loads a provider's special attributes and metadata keys from local DAOs off the main thread and
 * pushes them into the attached attribute view. loadAttributes starts two independent streams
 * whose results reach the main thread in no fixed order. showAttributes sorts attributes into
 * buckets by their type string, and showMetaData passes metadata keys to the view as ethnicities.
 * Both subscriptions are held in the shared disposables, so they end with the presenter.
 */
package app.meta.student.presentation.provider;

import app.meta.student.domain.dao.MetaDataDao;
import app.meta.student.domain.dao.SpecialAttributeDao;
import app.meta.student.domain.entity.MetaData;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CollectionUtils;
import app.meta.student.ui.provider.edit.ProviderAttributeInfoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for provider attributes such as language, and religious
 * affiliation
 */
public final class ProviderAttributesPresenter extends BasePresenter<ProviderAttributeInfoView> {

	private ProviderAttributesPresenter() {
	}

	public static ProviderAttributesPresenter create() {
		return new ProviderAttributesPresenter();
	}

	@Override
	protected void onViewAttached() {

	}

	@Override
	protected void loadData() {

	}

	/**
	 * Requires an attached view; with none, nothing is queried. The flatMap and toList pair
	 * flattens each DAO result into one List, so an empty source still emits an empty list rather
	 * than nothing.
	 */
	public void loadAttributes(Provider provider) {
		final ProviderAttributeInfoView view = getView();
		if (view == null) {
			return;
		}

		final Disposable subscription = SpecialAttributeDao
				.getInstance()
				.getSpecialAttributes(provider.getId())
				.flatMapObservable(Observable::fromIterable)
				.toList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showAttributes, this::logError);
		disposables.add(subscription);

		final Disposable subscription2 = MetaDataDao
			.getInstance()
			.getMetaData(provider.getId())
			.flatMapObservable(Observable::fromIterable)
			.map(MetaData::getKey)
			.toList()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::showMetaData, this::logError);
		disposables.add(subscription2);
	}

	private void showAttributes(List<SpecialFilterAttribute> attributes) {
		final ProviderAttributeInfoView view = getView();
		if (view == null) {
			return;
		}

		// An empty list hides the whole section. Otherwise every show call below runs, even for
		// categories that collected no names.
		if (attributes.isEmpty()) {
			view.setSectionVisible(false);
		} else {
			view.setSectionVisible(true);

			List<String> languages = new ArrayList<>();
			List<String> faiths = new ArrayList<>();
			List<String> styles = new ArrayList<>();
			// Only one gender is kept: if several gender attributes arrive, the last in list order
			// wins, and with none, null is passed to showGender. Types other than the four cases
			// are silently skipped.
			String gender = null;

			for (SpecialFilterAttribute attribute : attributes) {
				switch (attribute.getType()) {
					case "language":
						languages.add(attribute.getName());
						break;
					case "faith":
						faiths.add(attribute.getName());
						break;
					case "therapy_style":
						styles.add(attribute.getName());
						break;
					case "gender":
						gender = attribute.getName();
						break;
				}
			}

			view.showGender(gender);
			view.showTherapyStyles(styles);
			view.showLanguages(languages);
			view.showFaiths(faiths);
		}
	}

	private void showMetaData(List<String> meta) {
		final ProviderAttributeInfoView view = getView();
		// Null or empty metadata leaves the ethnicity display untouched rather than clearing it.
		if (view == null || CollectionUtils.isEmpty(meta)) {
			return;
		}

		view.showEthnicities(meta);
	}
}
