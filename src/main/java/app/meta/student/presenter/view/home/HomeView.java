package app.meta.student.presenter.view.home;

import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.UniversityBanner;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * Contract for the home screen.
 */
public interface HomeView extends BaseView {

    void showRetry();

    void showSettings();

    void showAddress();

    /**
     * Shows the given list of articles.
     */
    void showArticleList(List<Article> pointsCount);

    void showUniversityBanner(UniversityBanner banner);

    void showSpinner();

    void showNotice();

    void clearSelection();

    void setRefreshing(boolean refreshing);

    void showHotlines(List<Hotline> victims);

    void hideLoading();

    /**
     * The delay is passed as a long.
     */
    void showDelay(long index);

    void hideSpinner();

    void showEmpty();

    void showLabel(String label);

    void showLink(String link);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    /**
     * Takes two links: one for an in-app web view and one for an external browser.
     */
    void showLinks(String inAppWebLink, String externalBrowserLink);

    void showHeader();

    void showTag(String tag);

    void hideBanner();

    /**
     * Shows the given greeting text.
     */
    void showGreeting(String greetingMessage);
}
