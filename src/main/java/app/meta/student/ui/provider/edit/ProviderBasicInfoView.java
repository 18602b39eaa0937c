package app.meta.student.ui.provider.edit;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Provider profile header contract: the provider's picture, names, rating and badges, and the
 * call, chat, video and consultation actions.
 */
public interface ProviderBasicInfoView extends BaseView {
    void showImage(String imageUrl);
    void showSessionCostExplanation(String explanation);
    /**
     * The title comes before the message. A swapped pair of ints still compiles.
     */
    void showCallDialog(int title, int message, boolean isVideoCall);
    void showConsultationDialog(int title, int message);
    void showCounsellingSessions(String counsellingSessions);
    void setAcceptingClients(boolean accepted);
    void showResponseTime(int timeInHours);
    /**
     * The order is name, suffixes, title, rating. All four are Strings, so a misordered call
     * compiles silently.
     */
    void showProvider(String name, String suffixes, String title, String rating);
    void setOnline(boolean isOnline);
    void setInsuranceAccepted(boolean accepted);
    void playVideo(String channelUrl);
    void callProvider(String providerId);
    void setContentDescription(String description);
    void setVideoButtonVisible(boolean isVisible);
    void showChat(Provider provider);
    void showProviderUnavailable();
    void showCounsellingSessionViews();
    void refreshMenu();
}
