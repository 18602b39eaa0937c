// Stand-in for OpenTok's BaseAudioDevice (the device's audio, which can't be had here): written for
// this project from its callers. It keeps the chosen output route and sets Android's speakerphone
// to match when it has a context.
package com.opentok.android;

import android.content.Context;
import android.media.AudioManager;

/**
 * This class is concrete here; the real BaseAudioDevice is abstract, with capture and render
 * methods that a device must supply.
 */
public class BaseAudioDevice {
    public enum OutputMode { SpeakerPhone, Handset }

    private OutputMode outputMode = OutputMode.SpeakerPhone;
    private Context context;

    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean setOutputMode(OutputMode mode) {
        this.outputMode = mode;
        if (context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) audio.setSpeakerphoneOn(mode == OutputMode.SpeakerPhone);
        }
        return true;
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }
}
