/*
 * Splits dashboard work into display calls, fed by entity lists or a single UniversityBanner, and
 * action calls that hand a phone number, email, URL or article id to the view to carry out.
 */
package app.meta.student.presenter.view.home;

import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.UniversityBanner;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * View contract of the dashboard tab (DashboardFragment and HomePresenter): quick tips, the
 * rotating university banner, hotlines and the free sessions banner.
 */
public interface HomeView extends BaseView {

    void showArticleList(List<Article> data);

    void resetBannerPosition();

    void showUniversityBanner(UniversityBanner data);

    /**
     * Receives a long start time; together with resetBannerPosition it covers the banner's timing.
     */
    void scheduleBannerHide(long startTime);

    void showHotlines(List<Hotline> data);

    void setFilterButtonHidden(boolean hidden);

    void setFreeSessionsText(String title, String body);

    void bindFreeSessionsBanner();

    void showFreeSessionsNotice(String text);

    void showFreeSessionsBanner();

    void showSessionPlan();

    void showHotlineDialog();

    void showFilters();

    /**
     * Phone, SMS and email actions each take one string from a hotline, and the view chooses how
     * to launch them.
     */
    void dialPhone(String hotlinePhone);

    void sendSms(String hotlinePhone);

    void sendEmail(String hotlineEmail);

    void openUrl(String url);

    void registerVisitReceiver();

    void createHandler();

    void openArticle(String articleId);
}
