package app.meta.student.presenter.view.article;

import app.meta.student.domain.entity.Article;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * Contract for the article list screen.
 */
public interface ArticleListView extends BaseView {

    /**
     * Shows the given list of article entities.
     */
    void showArticles(List<Article> cloudsTotal);

    /**
     * Toggles the refresh spinner.
     */
    void setRefreshing(boolean spinnerActive);

    void showTitle(String title);

    void clearArticles();

    void showLink(String link);
}
