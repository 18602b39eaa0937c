/*
 * Shows a paged list of articles backed by a local database table. On attach the table is wiped
 * first, then the view is cleared and the first page is requested. The rows on screen come from
 * the DAO's stream of stored articles and from showArticles; a page response itself only updates
 * the paginator. The paginator is shared state: advancePage runs before each request, rollbackPage
 * on failure and onPageLoaded on success. A sentinel loading item sits at the end of the list
 * while more pages remain, and scrolling to it calls onLoadMore.
 */
package app.meta.student.presenter.article;

import app.meta.student.repository.ArticleRepository;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.ArticleListener;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presenter.view.article.ArticleListView;
import app.meta.student.domain.dao.ArticleDao;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Article;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.response.ArticleResponse;

import app.ui.list.EndlessScrollListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

public final class ArticleListPresenter extends BasePresenter<ArticleListView> implements ArticleListener<Article>, EndlessScrollListener.OnLoadMoreListener {
    private ArticleRepository articleApi = ArticleRepository.getInstance();
    private List<Article> articles = new ArrayList<>();
    private Article loadingItem = Article.loadingItem();
    private Pagination paginator;

    public static ArticleListPresenter create() {
        return new ArticleListPresenter();
    }

    /**
     * Errors inside this check are logged and swallowed, so they never reach the DAO stream that
     * calls it.
     */
    private void updateEmptyState(List<Article> set) {
        disposables.add(
            Completable.fromAction(() -> {
                ArticleListView view = getView();
                if (view == null) return;

                // The list stays visible while another page can load, so an empty set with a next
                // page still shows the loading row.
                view.setListVisible(!set.isEmpty() || paginator.hasNextPage());
            }).doOnError(this::logError)
                .onErrorComplete()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        );
    }

    /**
     * doOnComplete sits before onErrorComplete, so onRefreshComplete runs only after a successful
     * wipe. A failed wipe still completes for the caller.
     */
    private Completable clearArticles() {
        return Completable.fromAction(() -> DatabaseHolder.getInstance().getDatabase().getArticleDao().wipeArticles())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(this::onRefreshComplete)
            .onErrorComplete();
    }

    private void onRefreshComplete() {
        ArticleListView view = getView();
        if (view == null) return;

        view.clearArticles();
        // The first page is fetched only after the wipe, so the wipe can't remove the rows it saves.
        loadPage();
    }

    private void loadPage() {
        // When the paginator will not advance, no request is made and the list is not re-rendered.
        if (!paginator.advancePage()) return;

        PaginationSortBuilder sortBuilder = new PaginationSortBuilder();
        sortBuilder.addDescending("published_at");

        disposables.add(articleApi.fetchArticles(paginator.getRequest(), null, sortBuilder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPageLoaded, this::onLoadPageError));

        // The list is re-rendered at once with the current articles, without waiting for the
        // response.
        showArticles(articles);
    }

    private void onLoadPageError(Throwable e) {
        // Rolling the page back lets the next onLoadMore request that same page again.
        paginator.rollbackPage();
        showGenericError(e);
        showArticles(articles);
    }

    private void onPageLoaded(ArrayDocument<ArticleResponse> document) {
        PaginationMeta meta = PaginationMeta.newInstance(document);
        // The paginator is updated before the view check, so paging state advances even when no
        // view is attached.
        paginator.onPageLoaded(meta);

        ArticleListView view = getView();
        if (view == null) return;

        if (meta.getCount() == 0) {
            view.setListVisible(false);
        }

        // The list is only re-rendered while the loading row is present, so that the row can be
        // dropped once no next page remains.
        if (articles.contains(loadingItem)) {
            showArticles(articles);
        }
    }

    private void showArticles(List<Article> newArticles) {
        ArticleListView view = getView();
        if (view == null) return;

        // Copying keeps the caller's list, such as a DAO emission, unchanged while the loading
        // item is added or removed.
        articles = new ArrayList<>(newArticles);
        // Removing the item first means at most one loading item, always last.
        articles.remove(loadingItem);
        // The loading item stays at the end while more pages can be loaded
        if (paginator.hasNextPage()) {
            articles.add(loadingItem);
        } else {
            articles.remove(loadingItem);
        }
        view.showArticles(articles);
    }

    @Override
    public void onItemClick(Article article, int position) {
        ArticleListView view = getView();
        if (view == null) return;

        Analytics.logBuzzSelected(article);

        view.openArticle(article.getId());
    }

    @Override
    public void onItemAction(final Article article, int position) {
        ArticleListView view = getView();
        if (view == null) return;

        if (article.hasVideo()) {
            view.openLink(article.getLogoSrc());
        }
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    @Override
    protected void onViewAttached() {
        // A new paginator on every attach restarts paging from the first page.
        paginator = PaginationControllers.create();

        Navigator.getInstance().openChrome();

        // The DAO stream is subscribed only after the wipe has completed, so it never first emits
        // rows from before the wipe. updateEmptyState sits before distinctUntilChanged and runs on
        // every emission, while showArticles only gets changed lists; a stream error becomes an
        // empty list.
        disposables.add(clearArticles()
            .subscribe(() -> disposables.add(
                ArticleDao.getInstance().getArticles()
                    .doOnNext(this::updateEmptyState)
                    .distinctUntilChanged()
                    .onErrorReturn(e -> new ArrayList<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showArticles)
            )));
    }

    @Override
    protected void loadData() {

    }
}
