/*
 * Extends VideoCallView with provider details given as strings (name, title, photo and image
 * description) and flags for the video view, voice call, speaker toggle, subscriber, mute and
 * video off.
 */
package app.meta.student.presenter.view.timer;

import app.galtavik.call.VideoCallView;

/**
 * Contract for the outgoing call screen; shares the VideoCallView base with PreferencesView.
 */
public interface NotificationSettingsView extends VideoCallView {

    void setVideoViewVisible(boolean visible);

    void setVoiceCallVisible(boolean visible);

    void setSpeakerToggleVisible(boolean visible);

    void setProviderImageDescription(String title);

    void setMuteChecked(boolean muted);

    void loadProviderImage(String photo);

    void setProviderTitle(String title);

    void setVideoOff(boolean videoOff);

    void setSubscriberVisible(boolean visible);

    void setProviderName(String name);
}
