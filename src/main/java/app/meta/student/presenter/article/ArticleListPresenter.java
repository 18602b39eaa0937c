package app.meta.student.presenter.article;

import app.meta.student.repository.ArticleRepository;
import app.meta.student.core.Navigator;
import app.meta.student.core.listener.ArticleListener;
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

import f.a.b_2;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

/**
 * Paged list of articles backed by the local article table; a loading item at the end stands for
 * the next page.
 */
public final class ArticleListPresenter extends BasePresenter<ArticleListView> implements ArticleListener<Article>, c.e.b.d.b_2.a_2 {
    private ArticleRepository articleApi = ArticleRepository.getInstance();
    private List<Article> articles = new ArrayList<>();
    private Article loadingItem = Article.loadingItem();
    private Pagination paginator;

    public static ArticleListPresenter create() {
        return new ArticleListPresenter();
    }

    private void updateEmptyState(List<Article> set) {
        disposables.add(
            b_2.h(() -> {
                ArticleListView view = getView();
                if (view == null) return;

                // The list counts as having content if any articles exist or more pages can still
                // be fetched.
                view.setHasContent(!set.isEmpty() || paginator.hasNextPage());
            }).e(this::logError)
                .j()
                .p(f.a.v.c.a_2.a())
                .l()
        );
    }

    private b_2 clearArticles() {
        // Wipes the local table on a background thread, then resets the view on the main thread.
        return b_2.h(() -> DatabaseHolder.getInstance().getDatabase().articleDao().wipeArticles())
            .p(f.a.c0.a_2.c())
            .i(f.a.v.c.a_2.a())
            .d(this::onRefreshComplete)
            .j();
    }

    private void onRefreshComplete() {
        ArticleListView view = getView();
        if (view == null) return;

        view.resetArticles();
    }

    private void loadPage() {
        // Skips the call when no next page can be loaded.
        if (!paginator.advancePage()) return;

        PaginationSortBuilder sortBuilder = new PaginationSortBuilder();
        sortBuilder.sortBy("published_at");

        disposables.add(articleApi.fetchArticles(paginator.getRequest(), null, sortBuilder)
            .v(f.a.v.c.a_2.a())
            .C(this::onPageLoaded, this::onLoadPageError));

        // Redraws right away so the loading item appears while the page is being fetched.
        showArticles(articles);
    }

    private void onLoadPageError(Throwable e) {
        // Lets the paginator know the page failed so it can be requested again.
        paginator.rollbackPage();
        showGenericError(e);
        showArticles(articles);
    }

    private void onPageLoaded(ArrayDocument<ArticleResponse> document) {
        PaginationMeta meta = PaginationMeta.newInstance(document);
        paginator.onPageLoaded(meta);

        ArticleListView view = getView();
        if (view == null) return;

        if (meta.getCount() == 0) {
            view.setHasContent(false);
        }

        // Redraws only while the loading item is shown, so it goes away once no pages are left.
        if (articles.contains(loadingItem)) {
            showArticles(articles);
        }
    }

    private void showArticles(List<Article> newArticles) {
        ArticleListView view = getView();
        if (view == null) return;

        // A copy is made so the list passed in is never changed.
        articles = new ArrayList<>(newArticles);
        // The loading item stays at the end while more pages can be loaded
        if (paginator.hasNextPage()) {
            articles.add(loadingItem);
        } else {
            articles.remove(loadingItem);
        }
        view.setArticles(articles);
    }

    @Override
    public void onItemClick(Article article, int position) {
        ArticleListView view = getView();
        if (view == null) return;

        Analytics.logBuzzSelected(article);

        view.openArticle(article.getId());
    }

    @Override
    public void onItemMediaClick(final Article article, int position) {
        ArticleListView view = getView();
        if (view == null) return;

        if (article.hasVideo()) {
            view.openVideo(article.getLogoSrc());
        }
    }

    @Override
    public void q() {
        loadPage();
    }

    @Override
    protected void onViewAttached() {
        // A new paginator on each load starts paging from the first page again.
        paginator = PaginationControllers.create();
        loadPage();

        Navigator.getInstance().openChrome();

        // The article stream is subscribed only after the wipe, so old rows are not shown; a
        // stream error gives an empty list.
        disposables.add(clearArticles()
            .m(() -> disposables.add(
                ArticleDao.getInstance().getArticles()
                    .h(this::updateEmptyState)
                    .e()
                    .r(e -> new ArrayList<>())
                    .A(f.a.c0.a_2.c())
                    .l(f.a.v.c.a_2.a())
                    .v(this::showArticles)
            )));
    }

    @Override
    protected void loadData() {

    }
}
