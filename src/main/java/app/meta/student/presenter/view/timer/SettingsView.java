/*
 * Extends CallView with the provider's name, title, photo and image description, an int call text,
 * and calls to start and stop ringing.
 */
package app.meta.student.presenter.view.timer;

import app.galtavik.call.CallView;

/**
 * Contract for the incoming call screen.
 */
public interface SettingsView extends CallView {

    void loadProviderImage(String photo);

    void setCallText(int textRes);

    void setProviderImageDescription(String title);

    void setProviderName(String name);

    void setProviderTitle(String title);

    void startRinging();

    void stopRinging();
}
