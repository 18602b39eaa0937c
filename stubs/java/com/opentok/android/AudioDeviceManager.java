// Stand-in for OpenTok's AudioDeviceManager (the device's audio, which can't be had here): written
// for this project from its callers. One audio device for the process.
package com.opentok.android;

public final class AudioDeviceManager {
    private static final BaseAudioDevice DEVICE = new BaseAudioDevice();

    private AudioDeviceManager() {
    }

    public static BaseAudioDevice getAudioDevice() {
        return DEVICE;
    }
}
