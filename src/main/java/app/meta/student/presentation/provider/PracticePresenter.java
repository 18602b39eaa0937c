/*
 * Shows a provider's practice name and address, then its weekly business hours, on the practice
 * info view. The practice is read first and is shown and stored as soon as it arrives. Its id then
 * drives a second query for business hours, which are formatted into a day-to-text map with empty
 * days filled in. The stored practice is later read by onMapClicked.
 */
package app.meta.student.presentation.provider;

import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.dao.BusinessHourDao;
import app.meta.student.domain.dao.PracticeDao;
import app.meta.student.domain.entity.BusinessHour;
import app.meta.student.domain.entity.Practice;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Formatters;
import app.meta.student.ui.provider.edit.ProviderPracticeInfoView;

import androidx.collection.ArrayMap;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class PracticePresenter extends BasePresenter<ProviderPracticeInfoView> {

  private Practice practice;

  private PracticePresenter() {

    practice = null;
  }

  public void loadPractice(Provider provider) {
    ProviderPracticeInfoView view = getView();
    if (view == null) return;
    // doOnSuccess sits after the first observeOn, so showPractice runs on the main thread before
    // the hours query starts. The hours query goes back to the IO scheduler, and the final
    // observeOn brings the map to the main thread. If the practice query fails, neither
    // showPractice nor the hours query runs.
    disposables.add(PracticeDao.getInstance()
        .getPractice(provider.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess(this::showPractice)
        .flatMap(loadedPractice -> BusinessHourDao.getInstance()
            .getBusinessHoursForPractice(loadedPractice.getId())
            .subscribeOn(Schedulers.io())
            .map(this::buildBusinessHours))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showHours, this::logError));
  }

  public void onMapClicked() {
    ProviderPracticeInfoView view = getView();
    // This does nothing until showPractice has stored a practice.
    if (view != null && practice != null) {
      view.openMap(practice.getAddress());
    }
  }

  // Days without business hours are shown as closed.
  private ArrayMap<String, String> buildBusinessHours(List<BusinessHour> businessHours) {
    // Keys are whatever getDay returns. A later entry for the same day overwrites an earlier one
    // in the map.
    ArrayMap<String, String> businessHoursMap = new ArrayMap<>();
    for (BusinessHour bh : businessHours) {
      String string = Formatters.formatBusinessHour(bh);
      businessHoursMap.put(bh.getDay(), string);
    }
    // For each name in WEEKDAYS that has no value or an empty one, the closed string is stored.
    // Keys from getDay that are not in WEEKDAYS are kept as they are.
    for (String weekday : Formatters.WEEKDAYS) {

      // isEmpty covers both a missing key, where get returns null, and a day whose formatted
      // string is empty.
      if (TextUtils.isEmpty(businessHoursMap.get(weekday))) {
        businessHoursMap.put(weekday, MetaApp.getAppString(R.string.closed));
      }
    }
    return businessHoursMap;
  }

  private void showHours(ArrayMap<String, String> businessHoursMap) {
    ProviderPracticeInfoView view = getView();
    if (view == null) return;

    view.showBusinessHours(businessHoursMap);
  }

  private void showPractice(Practice practice) {
    ProviderPracticeInfoView view = getView();
    if (view == null) return;

    // The practice is stored only while a view is attached, so without one onMapClicked stays
    // inert.
    this.practice = practice;
    view.showPracticeName(practice.getName());
    view.showPracticeAddress(practice.getAddress());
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

  public static PracticePresenter create() {
    return new PracticePresenter();
  }
}
