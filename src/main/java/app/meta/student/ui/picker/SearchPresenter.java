/*
 * Runs paged searches over a SearchDataSource. bindQueryInput debounces typed text, onQueryChanged
 * resets paging for the new query, and onLoadMore asks for the next page of the stored query.
 * performSearch is the one place requests start. It consults Pagination first, disposes any
 * running request before subscribing a new one, and routes results to onSearchResult, which
 * records page metadata, or to handleSearchError, which resets paging.
 */
package app.meta.student.ui.picker;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.entity.Searchable;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.contract.SearchDataSource;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.view.SearchView;

import androidx.core.util.Pair;

import app.ui.list.EndlessScrollListener;
import app.ui.list.ItemClickListener;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SearchPresenter extends BasePresenter<SearchView>
        implements EndlessScrollListener.OnLoadMoreListener, ItemClickListener<Searchable> {

    /**
     * Starts empty, so a load-more before any query takes the short-query branch in performSearch.
     */
    private String query = "";
    private Pagination pagination = PaginationControllers.create();
    private SearchDataSource dataSource;
    private Disposable searchDisposable;

    private void showError(Throwable throwable) {
        logError(throwable);
        SearchView view = getView();

        if (view == null) {
            return;
        }

        view.showMessage(R.string.generic_error);
    }

    private void onSearchResult(Pair<PaginationMeta, List<Searchable>> result) {
        SearchView view = getView();
        // Page metadata is recorded before the view check, so paging state advances even with no
        // view attached.
        pagination.onPageLoaded(result.first);

        if (view == null) {
            return;
        }

        view.showResults(result.second);
    }

    private void handleSearchError(Throwable throwable) {
        logError(throwable);
        SearchView view = getView();
        // Paging is reset whether or not a view is attached.
        pagination.reset();

        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.showMessage(R.string.generic_error);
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

    private void performSearch(String query) {
        // A false result means Pagination allows no further page, and no request is made.
        if (!pagination.advancePage()) {
            return;
        }

        Single<Pair<PaginationMeta, List<Searchable>>> searchRequest;

        // Queries below the minimum length yield an empty page
        if (query.length() >= MetaApp.getInstance().getResources()
                .getInteger(R.integer.search_min_chars)) {
            searchRequest = dataSource.fetchPage(pagination.getRequest(), query);
        } else {
            // The short-query page carries null metadata, which onSearchResult passes to
            // onPageLoaded.
            searchRequest = Single.just(Pair.create(null, new ArrayList<>()));
        }

        // Drop a search that is still running before starting a new one
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
            searchDisposable = null;
        }

        SearchView view = getView();

        if (view == null) {
            return;
        }

        // The request subscription is kept both in searchDisposable, so the next search can cancel
        // it, and in disposables.
        searchDisposable = searchRequest.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchResult, this::handleSearchError);
        disposables.add(searchDisposable);
    }

    @Override
    protected void onViewAttached() {

    }

    private void onQueryChanged(String query) {

        this.query = query;
        // A fresh Pagination per query makes the first request start from the controller's initial
        // state instead of continuing the previous query's pages.
        pagination = PaginationControllers.create();
        performSearch(query);
    }

    public void bindQueryInput(Observable<CharSequence> query) {
        // Only text that stays unchanged for prediction_fetch_delay milliseconds reaches
        // onQueryChanged; for example, typing "ca" then quickly "cat" searches only "cat".
        disposables.add(query.map(CharSequence::toString)
                .debounce(MetaApp.getInstance().getResources()
                        .getInteger(R.integer.prediction_fetch_delay), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQueryChanged, this::showError));
    }

    @Override
    public void onLoadMore() {
        performSearch(query);
    }

    @Override
    public void onItemClick(Searchable item, int position) {
        SearchView view = getView();

        if (view == null) {
            return;
        }

        // Shows the clicked item's unique id as a message.
        view.showMessage(item.getUniqueId());
    }
}
