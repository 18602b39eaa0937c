/*
 * Lists Buzz articles in a RecyclerView for ArticleListPresenter. The same presenter is passed to
 * the adapter and to the EndlessScrollListener. Through the ArticleListView callbacks it pushes
 * lists, clears them, switches between the list and the empty state, and opens an article or a
 * link.
 */
package app.meta.student.ui.fragment.buzz;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.ArticleAdapter2;
import app.meta.student.presenter.article.ArticleListPresenter;
import app.meta.student.presenter.view.article.ArticleListView;
import app.meta.student.domain.entity.Article;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import app.ui.list.EndlessScrollListener;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public final class BuzzFragment extends KeyboardFragment<ArticleListPresenter> implements ArticleListView {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.buzz_empty_views) LinearLayout buzzEmptyViews;
    @BindView(R.id.buzz_list_views) LinearLayout buzzListViews;

    /**
     * Created in setupRecycler, so it is null before setupViews runs; showArticles returns in that
     * case, while clearArticles expects setupViews to have run.
     */
    private ArticleAdapter2 adapter;

    public static BuzzFragment newInstance() {
        return new BuzzFragment();
    }

    @Override
    protected ArticleListPresenter createPresenter() {
        return ArticleListPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buzz;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setupRecycler();
    }

    @Override
    public void clearArticles() {
        // Empties the adapter by submitting a new empty list, then calls notifyDataSetChanged so
        // every row is rebound.
        adapter.submitList(new ArrayList<Article>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showArticles(List<Article> articles) {
        if (adapter == null) {
            return;
        }

        adapter.submitList(articles);
    }

    @Override
    public void openArticle(String articleId) {
        Navigator.getInstance().showBuzzArticle(articleId);
    }

    @Override public void setListVisible(boolean isVisible) {
        // true shows the list views and hides the empty views, false the other way round.
        buzzEmptyViews.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        buzzListViews.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override public void openLink(String link) {
        Navigator.getInstance().playVideo(link);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // One presenter instance serves both the adapter and the scroll listener, and the listener
        // reads positions from the same layout manager that the RecyclerView uses.
        adapter = new ArticleAdapter2(getPresenter());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, getPresenter()));
    }
}
