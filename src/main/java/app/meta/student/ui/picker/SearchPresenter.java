package app.meta.student.ui.picker;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.entity.Searchable;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.presentation.core.SearchDataSource;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presentation.view.picker.SearchView;

import b.h.n.d_2;

import common.ui.list.adapter.ItemClickListener;
import common.ui.list.adapter.PagedAdapter;

import f.a.m;
import f.a.q;
import f.a.v.c.a_2;
import f.a.w.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for a paged search over a SearchDataSource, with retry from the list adapter.
 */
public final class SearchPresenter extends BasePresenter<SearchView>
        implements PagedAdapter.RetryListener, ItemClickListener<Searchable> {

    private String query = "";
    private Pagination pagination = PaginationControllers.create();
    private SearchDataSource dataSource;
    private c_2 searchDisposable;

    private void showError(Throwable throwable) {
        logError(throwable);
        SearchView view = getView();

        if (view == null) {
            return;
        }

        view.showError(throwable.getLocalizedMessage());
    }

    /**
     * Pagination is updated even with no view attached, so the next page number stays correct.
     */
    private void onSearchResult(d_2<PaginationMeta, List<Searchable>> result) {
        SearchView view = getView();
        pagination.onPageLoaded(result.a);

        if (view == null) {
            return;
        }

        view.showResults(result.b_4);
    }

    /**
     * Resetting pagination lets a retry start over.
     */
    private void handleSearchError(Throwable throwable) {
        logError(throwable);
        SearchView view = getView();
        pagination.reset();

        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.showError(throwable.getLocalizedMessage());
    }

    private SearchPresenter(SearchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static SearchPresenter newInstance(SearchDataSource dataSource) {
        return new SearchPresenter(dataSource);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Does nothing once pagination reports no more pages.
     */
    private void performSearch(String query) {
        if (!pagination.advancePage()) {
            return;
        }

        q<d_2<PaginationMeta, List<Searchable>>> searchRequest;

        // Queries below the minimum length yield an empty page
        if (query.length() >= MetaApp.getInstance().getResources()
                .getInteger(R.integer.search_min_chars)) {
            searchRequest = dataSource.search(pagination.getRequest(), query);
        } else {
            searchRequest = q.t(d_2.a(null, new ArrayList<>()));
        }

        // Drop a search that is still running before starting a new one
        if (searchDisposable != null && !searchDisposable.i()) {
            searchDisposable.dispose();
            searchDisposable = null;
        }

        // With no view attached the request is built but never subscribed.
        SearchView view = getView();

        if (view == null) {
            return;
        }

        searchDisposable = searchRequest.v(a_2.a())
                .C(this::onSearchResult, this::handleSearchError);
        disposables.add(searchDisposable);
    }

    @Override
    protected void onViewAttached() {

    }

    /**
     * A new query starts from a fresh pagination so paging does not continue from the old query's
     * page.
     */
    private void onQueryChanged(String query) {

        this.query = query;
        pagination = PaginationControllers.create();
        performSearch(query);
    }

    /**
     * Query changes are debounced by prediction_fetch_delay and handled on the main thread.
     */
    public void bindQueryInput(m<CharSequence> query) {
        disposables.add(query.E(CharSequence::toString)
                .n(MetaApp.getInstance().getResources()
                        .getInteger(R.integer.prediction_fetch_delay), TimeUnit.MILLISECONDS)
                .G(a_2.a())
                .Q(this::onQueryChanged, this::showError));
    }

    @Override
    public void onRetry() {
        performSearch(query);
    }

    @Override
    public void onItemClick(Searchable item, int position) {
        SearchView view = getView();

        if (view == null) {
            return;
        }

        view.onItemSelected(item.getUniqueId());
    }
}
