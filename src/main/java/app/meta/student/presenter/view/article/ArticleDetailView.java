package app.meta.student.presenter.view.article;

import app.meta.student.presenter.view.base.BaseView;

import java.util.Date;

/**
 * Public interface contract for article details.
 */
public interface ArticleDetailView extends BaseView {

    /**
     * Reflects the current bookmark state of the article.
     */
    void setBookmarked(boolean isBookmarked);

    void showShareSheet();

    void showLoading();

    void showSubtitle(String day);

    void showAuthor(String categoryTitle);

    void showTag(String index);

    /**
     * Shows a date as a java.util.Date.
     */
    void showDate(Date dateFilter);

    void showBody(String artikel);
}
