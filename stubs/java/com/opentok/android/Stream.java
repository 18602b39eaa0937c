// Stand-in for OpenTok's Stream (a video server, which can't be had here): written for this project
// from its callers. The audio and video one party publishes to a session.
package com.opentok.android;

import java.util.UUID;

public final class Stream {
    private final String streamId = UUID.randomUUID().toString();
    private final Connection connection;
    private final boolean hasVideo;

    Stream(Connection connection, boolean hasVideo) {
        this.connection = connection;
        this.hasVideo = hasVideo;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    /**
     * Always true in this stub, unlike OpenTok, where it reports whether the stream currently has
     * audio.
     */
    public boolean hasAudio() {
        return true;
    }
}
