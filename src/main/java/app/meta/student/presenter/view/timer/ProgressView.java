package app.meta.student.presenter.view.timer;

import app.mvp.MessageView;

/**
 * Call quality screen contract built on MessageView directly rather than on BaseView.
 */
public interface ProgressView extends MessageView {

    void setRating(int stars);

    void enableSendButton();

    void setRateText(String providerName);

    void onFinish();

    void setRatingsAlpha(float alpha);

    void setRatingsEnabled(boolean enabled);
}
