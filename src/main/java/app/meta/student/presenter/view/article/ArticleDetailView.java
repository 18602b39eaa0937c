/*
 * Declares what fills one article screen: a title string, a Date to show, body text, an image URL
 * or removal of the image, a video overlay flag, link opening and loading state.
 */
package app.meta.student.presenter.view.article;

import app.meta.student.presenter.view.base.BaseView;

import java.util.Date;

/**
 * View contract of one article (BuzzArticleFragment and ArticleDetailPresenter).
 */
public interface ArticleDetailView extends BaseView {

    void setTitle(String title);

    void setDate(Date date);

    void showArticleBody(String body);

    void loadArticleImage(String imageUrl);

    void setVideoOverlayVisible(boolean visible);

    void hideArticleImage();

    void openLink(String link);

    void setLoadingVisible(boolean visible);

    void showLoading();
}
