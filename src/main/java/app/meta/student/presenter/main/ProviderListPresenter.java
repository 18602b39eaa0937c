/*
 * Shows a paged list of providers for one search term. Pages of ten are requested from the network
 * through a pagination controller, and the providers are shown from the stream that
 * ProviderFilters.getProvidersForFilter returns. Paging starts only once a student arrives through
 * onStudentChanged, which either restarts from the first page, starts for the first time, or just
 * restores the empty or list state. Each page result updates the paginator, the empty view and the
 * filter bar visibility.
 */
package app.meta.student.presenter.main;

import app.meta.student.adapter.ArticleListener;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.contract.ProviderListAdapter;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.providerquery.ProviderFilters;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.core.view.main.ProviderListView;
import app.meta.student.util.Analytics;

import androidx.core.util.Pair;

import app.ui.list.ItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class ProviderListPresenter extends BasePresenter<ProviderListView>
    implements ItemClickListener<Provider>, ProviderListAdapter.ProviderActionListener, ArticleListener<Provider>
{
    private String searchTerm;
    /**
     * advancePage before each request and rollbackPage on failure keep the paginator's position in
     * step with the requests that succeed.
     */
    private Pagination paginator = PaginationControllers.createWithPageSize(10);
    private Student student;
    /**
     * Last filter bar visibility, applied again on attach; it is only updated for
     * attribute-searchable terms.
     */
    private boolean filterVisible = true;
    /* Whether or not we're currently showing the "no results for filter" view state;
     * false if the results are just normally empty. */
    private boolean showingFilterEmpty;
    /**
     * The page request in flight, kept outside disposables so onStudentChanged can cancel it
     * before restarting from the first page.
     */
    private Disposable subscription;

    private ProviderListPresenter () {}

    private ProviderListPresenter (String searchTerm)
    {
        this();
        this.searchTerm = searchTerm;
    }

    /**
     * Returns early until a student is set, or when paginator.advancePage() returns false. The
     * loader is hidden in doFinally after both success and error.
     */
    private void loadProviders ()
    {
        ProviderListView view = getView();
        if (student == null || view == null || !paginator.advancePage()) return;

        setFilterVisible(true, false);
        view.showLoader();

        subscription = ProviderFilters.loadProvidersPage(searchTerm, this.student, paginator.getRequest())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(this::onLoadFinished)
            .subscribe(this::onPageLoaded, this::onLoadError);
    }

    /**
     * Rolling back the page lets the next onLoadMore request the same page again.
     */
    private void onLoadError (Throwable error)
    {
        paginator.rollbackPage();
        showGenericError(error);
    }

    private void onProvidersLoaded (List<Provider> allProviders)
    {
        ProviderListView view = getView();
        if (view == null) return;

        view.showProviders(allProviders);
    }

    /**
     * The paginator is updated before the view check so paging stays consistent while detached. A
     * text resource of -1 means the term has no empty message of its own. Example: count 0 with a
     * message shows the empty view and the filter bar; count 0 without one shows the empty list
     * with the filter bar hidden; count 5 shows the list and the filter bar.
     */
    private void onPageLoaded (PaginationMeta meta)
    {
        paginator.onPageLoaded(meta);
        ProviderListView view = getView();
        if (view == null) return;

        boolean providersPresent = meta.getCount() != 0;
        int emptyText = ProviderFilters.getNoFavoritesTextRes(searchTerm);

        if (!providersPresent && emptyText != -1)
        {
            view.setEmptyText(emptyText);
            view.setEmptyViewVisible(true);
            view.setRecyclerVisible(false);
            setFilterVisible(true, true);
            showingFilterEmpty = true;
        }
        else
        {
            view.setEmptyViewVisible(false);
            view.setRecyclerVisible(true);
            setFilterVisible(providersPresent, true);
            showingFilterEmpty = false;
        }
    }

    private void onLoadFinished ()
    {
        ProviderListView view = getView();
        if (view == null) return;

        view.hideLoader();
    }

    @Override protected void loadData () {}

    public static ProviderListPresenter create (String searchTerm)
    {
        return new ProviderListPresenter(searchTerm);
    }

    private void loadSavedProviders ()
    {
        Disposable disp = ProviderFilters.getProvidersForFilter(searchTerm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onProvidersLoaded, this::logError);
        disposables.add(disp);
    }

    /**
     * Has no effect unless the search term is attribute-searchable; isInvalidate is passed on to
     * the view unchanged.
     */
    private void setFilterVisible (boolean visible, boolean isInvalidate)
    {
        ProviderListView view = getView();
        if (view == null) return;
        if (ProviderFilters.isAttributeSearchable(searchTerm))
        {
            filterVisible = visible;
            view.updateRootVisibility(visible, isInvalidate);
        }
    }

    /**
     * The analytics event waits for the user id asynchronously, while the profile opens at once.
     */
    @Override
    public void onItemClick (Provider provider, int position)
    {
        ProviderListView view = getView();
        if (view == null) return;
        disposables.add(AppPreferences.getInstance().getUserId()
            .doOnSuccess(uid -> Analytics.logProviderSelected(provider, uid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(userId -> { }, this::logError));
        view.showProviderProfile(provider.getId());
    }

    @Override
    public void onItemAction (Provider provider, int position)
    {
        ProviderListView view = getView();
        if (view == null) return;

        view.playVideo(provider.getVideoSrc());
    }

    /**
     * Counts as invalidated when the update's flag is true or favorites are enabled for the term.
     * The student is stored before any loadProviders call because loading returns early without
     * one. Example: flag null, favorites off and page 0 gives a first load; page 3 only restores
     * the empty or list visibility from showingFilterEmpty.
     */
    public void onStudentChanged (Pair<Student, Boolean> studentUpdate)
    {
        loadSavedProviders();
        boolean studentInvalidated = studentUpdate.second != null && studentUpdate.second ||
            ProviderFilters.isFavoritesEnabled(searchTerm);

        this.student = studentUpdate.first;
        if (studentInvalidated)
        {
            paginator.reset();
            if (subscription != null)
            {
                subscription.dispose();
                subscription = null;
            }
            loadProviders();
        }
        else if (paginator.getRequest().getPageNumber() == 0)
        {
            paginator.reset();
            loadProviders();
        }
        else
        {
            ProviderListView view = getView();
            if (view == null) return;

            if (showingFilterEmpty)
            {
                view.setEmptyText(ProviderFilters.getNoFavoritesTextRes(searchTerm));
                view.setEmptyViewVisible(true);
                view.setRecyclerVisible(false);
            }
            else
            {
                view.setEmptyViewVisible(false);
                view.setRecyclerVisible(true);
            }
        }
    }

    @Override
    public void onLoadMore ()
    {
        loadProviders();
    }

    /**
     * Applies the title, the last filter bar state and the divider to a new view; loading waits
     * for onStudentChanged.
     */
    @Override
    protected void onViewAttached ()
    {
        ProviderListView view = getView();
        if (view == null) return;

        view.setTitle(ProviderFilters.getProviderTitleRes(searchTerm));
        setFilterVisible(filterVisible, false);
        view.setDividerVisible(ProviderFilters.isNotFavorites(searchTerm));
    }
}
