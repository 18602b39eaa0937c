/*
 * Lets a presenter fill or clear the article list, toggle the list's visibility, and move on to
 * one article by its id or to a link.
 */
package app.meta.student.presenter.view.article;

import app.meta.student.domain.entity.Article;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * View contract of the article list (BuzzFragment and ArticleListPresenter).
 */
public interface ArticleListView extends BaseView {

    void showArticles(List<Article> articles);

    void clearArticles();

    void openArticle(String articleId);

    void setListVisible(boolean isVisible);

    void openLink(String link);
}
