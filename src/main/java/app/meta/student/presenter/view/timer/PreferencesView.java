/*
 * Pairs each control (video mute, audio mute, speaker, video toggle) with a boolean checked state
 * and an int description, and adds provider details, visibility flags for the call layouts and
 * feed renderers, and a toast.
 */
package app.meta.student.presenter.view.timer;

import app.galtavik.call.VideoCallView;

/**
 * Contract for the ongoing call screen.
 */
public interface PreferencesView extends VideoCallView {

    void setVideoMuteChecked(boolean muted);

    void setAudioMuteChecked(boolean muted);

    void setSpeakerChecked(boolean speakerOn);

    /**
     * Descriptions are passed as ints, while the provider name, title and image description come
     * as strings.
     */
    void setVideoMuteDescription(int description);

    void setVideoToggleChecked(boolean turnedOn);

    void setAudioMuteDescription(int description);

    void setProviderImageDescription(String title);

    void setSpeakerDescription(int description);

    void setProviderProfileVisible(boolean visible);

    void setVideoToggleDescription(int description);

    void showToast(int message);

    void setProviderTitle(String title);

    void setVideoCallVisible(boolean visible);

    void setProviderName(String name);

    void setAudioCallVisible(boolean visible);

    void setFeedRenderersVisible(boolean visible);

    void loadProviderImage(String photo);
}
