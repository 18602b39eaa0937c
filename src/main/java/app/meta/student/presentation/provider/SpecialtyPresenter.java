/*
 * Loads a provider's specialty names from SpecialtyDao on an IO thread and shows them in the
 * specialization view on the main thread, enabling the services section. loadSpecialties needs an
 * attached view and the provider whose id is queried. Its subscription goes into the shared
 * disposables so it ends with the presenter.
 */
package app.meta.student.presentation.provider;

import app.meta.student.domain.dao.SpecialtyDao;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.provider.edit.ProviderSpecializationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class SpecialtyPresenter extends BasePresenter<ProviderSpecializationView> {

	private SpecialtyPresenter() {}

	/**
	 * Runs for any result, including an empty list, so the section is enabled even when the
	 * provider has no specialties.
	 */
	private void updateSpecialties(List<String> specialties) {
		final ProviderSpecializationView view = getView();
		if (view == null) {
			return;
		}

		view.setServicesEnabled(true);
		view.showServices(specialties);
	}

	public static SpecialtyPresenter create() {
		return new SpecialtyPresenter();
	}

	@Override
	protected void onViewAttached() {

	}

	@Override
	protected void loadData() {

	}

	public void loadSpecialties(Provider provider) {
		final ProviderSpecializationView view = getView();
		if (view == null) {
			return;
		}

		// Each Specialty is reduced to its name, and toList collects the names in source order
		// into the single list given to updateSpecialties.
		final Disposable subscription = SpecialtyDao.getInstance()
		                                                 .getSpecialties(provider
				                                                                 .getId())
		                                                 .flatMapObservable(Observable::fromIterable)
		                                                 .map(Specialty::getName)
		                                                 .toList()
		                                                 .subscribeOn(Schedulers.io())
		                                                 .observeOn(AndroidSchedulers.mainThread())
		                                                 .subscribe(this::updateSpecialties,
		                                                         this::logError);
		disposables.add(subscription);
	}
}
