/*
 * Watches the cached student info and decides on each emission whether the provider results must
 * be rebuilt. A change of location, insurance, university or specialty filters clears the local
 * provider table; otherwise pending favorite-order changes clear only the stored favorite order.
 * The decision goes to the view together with the student, and the view also gets the free-session
 * banner, share-info prompt, counselor-only mode and location prompt. The first attach wipes
 * cached providers before subscribing, and later attaches subscribe again and refresh the filter
 * button text.
 */
package app.meta.student.presenter.main;

import app.meta.student.R;
import app.meta.student.repository.FavoriteOrderConfig;
import app.meta.student.contract.StudentInfoCache;
import app.meta.student.domain.dao.FavoriteProviderOrderDao;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.core.view.main.RootProviderView;
import app.meta.student.util.Analytics;
import app.meta.student.util.Formatters;

import androidx.core.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class StudentInfoPresenter extends BasePresenter<RootProviderView>
{
    /**
     * The previous emission, compared with the next one in shouldReload; null until the first
     * emission arrives.
     */
    private AllStudentInfo studentInfo;
    /**
     * Set only after the first-attach provider wipe completes while a view is attached.
     */
    private boolean initialized;
    // Snapshot of the specialty filter state taken at the last reload check
    private SpecialtyFilterStore.FilterState lastFilter = null;

    private StudentInfoPresenter () {}

    /**
     * Has a side effect: each call replaces the filter snapshot, so one filter change causes at
     * most one reload. The university counts as changed unless the old id is non-null and equal to
     * the new one, so two missing universities also reload. Filters cleared since the last
     * snapshot return true at once. Example: same location, insurance and university id with
     * unchanged filters gives false.
     */
    private boolean shouldReload (AllStudentInfo nextStudentInfo)
    {
        if (studentInfo == null) return true;

        LatLng oldLocation = Formatters.toLatLng(studentInfo.getStudent());

        String uniId = null;
        if (studentInfo.getUniversity() != null) {
            uniId = studentInfo.getUniversity().getId();
        }

        boolean uniChanged = true;
        if (uniId != null && uniId.equals(nextStudentInfo.getUniversity() != null ? nextStudentInfo.getUniversity().getId() : null)) {
            uniChanged = false;
        }

        LatLng newLocation = Formatters.toLatLng(nextStudentInfo.getStudent());

        boolean hasFilters = SpecialtyFilterStore.getInstance().hasFilters();
        if (lastFilter != null && !hasFilters) {
            this.lastFilter = null;
            return true;
        }
        boolean filtersChanged = false;
        if (hasFilters && SpecialtyFilterStore.getInstance().hasChangedFrom(this.lastFilter)) filtersChanged = true;
        this.lastFilter = SpecialtyFilterStore.getInstance().copyState();

        boolean reload = !oldLocation.equals(newLocation) || filtersChanged || insuranceChanged(studentInfo, nextStudentInfo) || uniChanged;

        return reload;
    }

    private void setCounselorOnly(boolean counselorOnly) {
        RootProviderView view = getView();
        if (view == null) return;
        view.setCounselorOnly(counselorOnly);
    }

    /**
     * Null to non-null, or the reverse, counts as a change; two nulls do not; otherwise the
     * insurance ids are compared.
     */
    private boolean insuranceChanged(AllStudentInfo oldStudent, AllStudentInfo newStudent) {
        if (oldStudent.getInsuranceCompany() == null) return newStudent.getInsuranceCompany() != null;
        return newStudent.getInsuranceCompany() == null || !oldStudent.getInsuranceCompany().getId().equals(newStudent.getInsuranceCompany().getId());
    }

    public static StudentInfoPresenter create ()
    {
        return new StudentInfoPresenter();
    }

    /**
     * The Boolean in the pair is the reload decision from shouldReload and is passed on unchanged
     * with the student. Without an active location the student is not passed on, and the filter
     * bar and location prompt are shown instead.
     */
    private void onStudentInfoLoaded (Pair<AllStudentInfo, Boolean> studentInfo)
    {
        RootProviderView view = getView();
        if (view == null) return;

        this.studentInfo = studentInfo.first;

        if (this.studentInfo != null) showFreeSession(this.studentInfo);

        if (SpecialtyFilterStore.getInstance().isLocationActive())
        {
            view.setLocationPrompt(false, null);
            view.onStudentInfoChanged(Pair.create(this.studentInfo.getStudent(), studentInfo.second));
        }
        else
        {
            view.setFilterBarHidden(false);
            view.setLocationPrompt(true, SpecialtyFilterStore.getInstance().getLocationName());
        }
    }

    /**
     * Counselor-only mode and the reload decision are worked out on the emitting thread. The
     * switch to io then clears the provider table or the favorite order before the view is
     * updated. Each call adds a new subscription to disposables.
     */
    private void loadStudentInfo ()
    {
        Disposable sub = StudentInfoCache.getInstance().observe()
            .map(studentInfo ->
            {
                if (studentInfo.getUniversity() != null) setCounselorOnly(studentInfo.getUniversity().isOnlyUniversityCounselors());
                return studentInfo;
            })
            .map(student   -> Pair.create(student, shouldReload(student)))
            .observeOn(Schedulers.io())
            .doOnNext(invalidationState ->
            {
                if (invalidationState.second != null && invalidationState.second)
                    ProviderDao.getInstance().deleteProviders();
                else if (FavoriteOrderConfig.getInstance().hasPendingChanges()) FavoriteProviderOrderDao.getInstance().deleteFavoriteProviderOrders();
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onStudentInfoLoaded, error -> showGenericError(error));
        disposables.add(sub);
    }

    /**
     * The banner needs both title and body. The share-info prompt appears when the university
     * requires sharing and AppPreferences holds no granted notice permission, the value
     * DocumentSigningPresenter stores after the student answers.
     */
    private void showFreeSession (AllStudentInfo allInfo)
    {
        RootProviderView view = getView();
        if (view == null) return;

        Student student = allInfo.getStudent();

        String triggerTitle       = student.getFreeSessionTitle();
        String triggerExplanation = student.getFreeSessionBody();
        String acceptanceExplanation = student.getFreeSessionNoticeInfo();

        if (triggerTitle != null && triggerExplanation != null)
        {
            view.setFreeSessionInfo(triggerTitle, triggerExplanation);
            view.showFreeSessionBanner();
        }

        if (allInfo.getUniversity() != null && allInfo.getUniversity().isRequireStudentShareInfoSessions()
            && !AppPreferences.getInstance().getMetaPermission())
        {
            if (acceptanceExplanation != null) view.setShareInfoText(acceptanceExplanation);
            view.showShareInfoPrompt();
        }

    }

    /**
     * If the view has gone, initialized stays false so the next attach repeats the wipe.
     */
    private void onFirstLoad ()
    {
        if (getView() == null) return;

        initialized = true;
        loadStudentInfo();
    }

    public void onAddFilterClicked ()
    {
        RootProviderView view = getView();
        if (view == null) return;

        view.showAddFilter();
    }

    public void onResetFilters ()
    {
        RootProviderView view = getView();
        if (view == null) return;

        Analytics.logFilterOpen();
        view.showFilters();
    }

    public void setFilterBarVisible (boolean visible)
    {
        RootProviderView view = getView();
        if (view == null) return;

        view.setFilterBarHidden(!visible);
    }

    @Override protected void loadData () {}

    /**
     * Specialty flags are reset on every attach. On the first attach the provider wipe runs before
     * the first subscription, and a failed wipe is only logged so that loading still starts.
     */
    @Override
    protected void onViewAttached ()
    {
        SpecialtyFilterStore.getInstance().resetSpecialtyFlags();

        if (!initialized)
        {
            Disposable sub = Completable.fromAction(() -> ProviderDao.getInstance().deleteProviders())
                .doOnError(this::logError)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstLoad);
            disposables.add(sub);
        }
        else
        {
            loadStudentInfo();
            RootProviderView view = getView();
            if (view == null) return;

            // A state with filters shows edit_filters; the default state shows add_filter.
            view.setFilterButtonText(SpecialtyFilterStore.getInstance().hasFilters()
                ? R.string.edit_filters
                : R.string.add_filter);
        }
    }
}
