// Stand-in for OpenTok's Publisher (camera, microphone and renderer, which can't be had here):
// written for this project from its callers.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    Publisher(Context context, boolean videoTrack) {
        super(context, videoTrack);
    }

    /**
     * Only the video track can be set here; the real builder also sets the audio track, name,
     * resolution and more.
     */
    public static class Builder {
        private final Context context;
        private boolean videoTrack = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, videoTrack);
        }
    }
}
