/*
 * Drives the student home screen: when a view attaches it requests the current student's info, and
 * the student's university id then starts independent loads of quick-tip articles, university
 * banners and hotlines, plus the free-session banner. Banners and hotlines are read first from the
 * local database on the io scheduler, and the repository is used instead when that read fails or
 * returns nothing. Each loaded result is observed on the main thread, and every step re-checks
 * that a view is still attached before touching it. Click handlers forward to the view and record
 * the click through the repository, keeping each subscription in the shared disposables.
 */
package app.meta.student.f.d.home;

import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.dao.ArticleDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.QuickTip;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.UniversityBanner;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presenter.view.home.HomeView;

import app.ui.list.ItemClickListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomePresenter extends BasePresenter<HomeView> implements ItemClickListener<Article> {
    /**
     * Index into the banner list of the banner the next displayed banner comes from; showBanners
     * advances it and wraps it back to 0 at the end of the list, so successive showings rotate
     * through the banners.
     */
    private int bannerIndex = 0;

    // Set once the view has been attached and the student info requested
    private boolean loaded = false;

    // Whether a banner has been shown since the last reset
    private boolean bannerShown = false;

    /**
     * Source of student info, quick tips, fallback banners and hotlines, and click tracking;
     * created once in the constructor and shared by every load and handler.
     */
    private StudentRepository settings;

    /**
     * Private so instances come only from create().
     */
    private HomePresenter() {
        settings = StudentRepository.create();
    }

    /**
     * Only switches the loading indicator on and straight off; the real loading starts from
     * onViewAttached instead.
     */
    @Override
    protected void loadData() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.setLoading(true);
        v.setLoading(false);
    }

    /**
     * Called from onViewAttached and reloadStudentInfo; each call adds a new subscription, so
     * every reload re-runs all the per-university loads that showStudentInfo starts.
     */
    private void loadStudentInfo() {
        // The result is delivered on the main thread before the view is
        // touched. Errors only go to logError, so no section is loaded.
        disposables.add(
                settings.getCurrentStudentInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showStudentInfo, this::logError));
    }

    /**
     * Tips are fetched first and resolved to articles in loadArticlesForTips; a failure at either
     * stage is only logged and leaves the article list as it was.
     */
    private void loadQuickTips(String universityId) {
        disposables.add(
                settings.getQuickTips(universityId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::loadArticlesForTips, this::logError));
    }

    /**
     * Article ids are collected in tip order, one per tip, so two tips pointing at the same
     * article put its id in the list twice.
     */
    private void loadArticlesForTips(List<QuickTip> tips) {
        List<String> articleIds = new ArrayList<>();
        for (QuickTip tip : tips) {
            articleIds.add(tip.getArticleId());
        }
        disposables.add(
                ArticleDao.getInstance().getArticles(articleIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(articles -> sortArticlesByTip(tips, articles), this::logError));
    }

    /**
     * Sorts in place by ascending display order; for example tips with orders 3 and 1 put the
     * second tip's article first. An article no tip references gets order 0 and so sorts ahead of
     * any positive order, and Collections.sort is stable, so ties keep the order the DAO returned.
     */
    private void sortArticlesByTip(List<QuickTip> tips, List<Article> articles) {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        Collections.sort(
                articles,
                (lhs, rhs) -> findDisplayOrder(tips, lhs) - findDisplayOrder(tips, rhs));
        v.showArticleList(articles);
    }

    /**
     * Linear scan returning the display order of the first tip whose article id matches; 0 when
     * none does.
     */
    private int findDisplayOrder(List<QuickTip> tips, Article article) {
        for (QuickTip qt : tips) {
            if (qt.getArticleId().equals(article.getId())) {
                return qt.getDisplayOrder();
            }
        }
        return 0;
    }

    /**
     * The database query takes no university id; the id is only passed on to the repository
     * fallback, which runs both when the query errors and when it returns an empty list.
     */
    private void loadUniversityBanners(String universityId) {
        disposables.add(
                DatabaseHolder.getInstance()
                        .getDatabase()
                        .getUniversityBannerDao()
                        .getUniversityBanners()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                banners -> showBannersOrFallback(universityId, banners),
                                throwable -> loadDefaultBanners(universityId)));
    }

    private void showBannersOrFallback(String universityId, List<UniversityBanner> banners) {
        if (banners.isEmpty()) {
            loadDefaultBanners(universityId);
        } else {
            showBanners(banners);
        }
    }

    /**
     * The repository result goes straight to showBanners; errors here are only logged, so there is
     * no further fallback.
     */
    private void loadDefaultBanners(String universityId) {
        disposables.add(
                settings.getUniversityBanners(universityId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showBanners, this::logError));
    }

    /**
     * Shows at most one banner until bannerShown is cleared by onViewAttached or resetBannerShown.
     * For example with 3 banners and bannerIndex 2, banner 2 is shown, the index becomes 3 and
     * wraps to 0, and the view is asked to hide it after 5 * 1000. Later results are ignored until
     * the flag is cleared.
     */
    private void showBanners(List<UniversityBanner> banners) {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        // A null or empty list only resets the view's banner position and leaves bannerShown
        // false, so a later non-empty list can still be shown.
        if (banners == null || banners.isEmpty()) {
            v.resetBannerPosition();
            return;
        }

        if (!bannerShown) {
            bannerShown = true;
            UniversityBanner banner = banners.get(bannerIndex++);
            v.showUniversityBanner(banner);
            if (banners.size() <= bannerIndex) {
                bannerIndex = 0;
            }
            v.scheduleBannerHide(5 * 1000);
        }
    }

    /**
     * Same pattern as loadUniversityBanners: the local hotlines are read on the io scheduler, and
     * the repository is used when the read errors or the table is empty.
     */
    private void loadHotlinesForUniversity(String universityId) {
        disposables.add(
                DatabaseHolder.getInstance()
                        .getDatabase()
                        .getHotlineDao()
                        .getHotlines()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                hotlines -> showHotlinesOrFallback(universityId, hotlines),
                                throwable -> loadDefaultHotlines(universityId)));
    }

    private void showHotlinesOrFallback(String universityId, List<Hotline> hotlines) {
        if (hotlines.isEmpty()) {
            // In case of no data in the DB
            loadDefaultHotlines(universityId);
        } else {
            showHotlines(hotlines);
        }
    }

    /**
     * Errors from the repository are only logged; the view's hotlines stay unchanged.
     */
    private void loadDefaultHotlines(String universityId) {
        disposables.add(
                settings.getHotlines(universityId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showHotlines, this::logError));
    }

    private void showHotlines(List<Hotline> hotlines) {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.showHotlines(hotlines);
    }

    /**
     * getStudent() must be non-null, since it is dereferenced for every load. The university is
     * optional: when it is null the counselor filter setting is skipped and the free-session
     * notice is not shown.
     */
    private void showStudentInfo(AllStudentInfo studentInfo) {
        if (studentInfo.getUniversity() != null) {
            setOnlyUniversityCounselors(studentInfo.getUniversity().isOnlyUniversityCounselors());
        }
        loadQuickTips(studentInfo.getStudent().getUniversityId());
        loadUniversityBanners(studentInfo.getStudent().getUniversityId());
        loadHotlinesForUniversity(studentInfo.getStudent().getUniversityId());
        showFreeSession(studentInfo);
    }

    private void setOnlyUniversityCounselors(boolean onlyUniversityCounselors) {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.setFilterButtonHidden(onlyUniversityCounselors);
    }

    /**
     * The banner text is set only when both title and body are non-null. The notice path runs only
     * when the university requires share info and the stored meta permission is false; the notice
     * itself also needs non-null shareInfo, but the banner is bound either way.
     */
    private void showFreeSession(AllStudentInfo studentInfo) {
        HomeView v = getView();
        if (v == null) {
            return;
        }

        Student student = studentInfo.getStudent();
        String title = student.getFreeSessionTitle();
        String body = student.getFreeSessionBody();
        String shareInfo = student.getFreeSessionNoticeInfo();

        if (title != null && body != null) {
            v.setFreeSessionsText(title, body);
            v.showFreeSessionsBanner();
        }

        if (studentInfo.getUniversity() == null
                || !studentInfo.getUniversity().isRequireStudentShareInfoSessions()) {
            return;
        }

        if (AppPreferences.getInstance().getMetaPermission()) {
            // The user already provided permission
            return;
        }

        if (shareInfo != null) {
            v.showFreeSessionsNotice(shareInfo);
        }
        v.bindFreeSessionsBanner();
    }

    /**
     * Does nothing until onViewAttached has set loaded, so an early call cannot start loads before
     * any view has attached.
     */
    public void reloadStudentInfo() {
        if (loaded) {
            loadStudentInfo();
        }
    }

    public void onSessionPlanClicked() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.showSessionPlan();
    }

    /**
     * Lets the next banner result be shown again, which also advances the rotation by one.
     */
    public void resetBannerShown() {
        bannerShown = false;
    }

    public void onChatsClicked() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.showHotlineDialog();
    }

    public void onFilterClicked() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        Analytics.logFilterOpen();
        v.showFilters();
        // The recorded open is fire-and-forget. Its completion goes to hideLoading and failures are
        // only logged.
        disposables.add(settings.trackMatchCounselorClick().subscribe(this::hideLoading, this::logError));
    }

    public void onSearchClicked() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.showFilters();
        disposables.add(settings.trackHotlinesClick().subscribe(this::hideLoading, this::logError));
    }

    /**
     * getType() must not be null, since a switch on a null String throws NullPointerException.
     * Types other than the four handled strings open nothing but are still tracked below.
     */
    public void onHotlineClicked(Hotline hotline) {
        HomeView v = getView();
        if (v == null) {
            return;
        }

        switch (hotline.getType()) {
            case "call":
                v.dialPhone(hotline.getNumber());
                break;
            case "text":
                v.sendSms(hotline.getNumber());
                break;
            case "mail":
                v.sendEmail(hotline.getNumber());
                break;
            case "url":
                v.openUrl(hotline.getNumber());
                break;
        }

        // The null check skips recording when the repository returns no Completable for this
        // hotline.
        Completable o = settings.trackHotlineClick(hotline);

        if (o != null) {
            disposables.add(o.subscribe(this::hideLoading, this::logError));
        }
    }

    public static HomePresenter create() {
        return new HomePresenter();
    }

    public void onChatsRefresh() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        v.showHotlineDialog();
    }

    /**
     * bannerShown is cleared before the load so the first banner result after attaching is
     * displayed; loaded is set afterwards so reloadStudentInfo starts working from this point.
     */
    @Override
    protected void onViewAttached() {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        bannerShown = false;
        v.resetBannerPosition();
        loadStudentInfo();

        loaded = true;
        v.registerVisitReceiver();
        v.createHandler();
    }

    /**
     * Logs the selection, opens the article by id and records the quick-tip click, whose failure
     * is only logged.
     */
    @Override
    public void onItemClick(Article article, int position) {
        HomeView v = getView();
        if (v == null) {
            return;
        }
        Analytics.logBuzzSelected(article);
        v.openArticle(article.getId());
        disposables.add(settings.trackQuickTipClick(article.getId()).subscribe(this::hideLoading, this::logError));
    }
}
