// Stand-in for OpenTok's Connection (a video server, which can't be had here): written for this
// project from its callers. One party's link to a session.
package com.opentok.android;

import java.util.UUID;

public final class Connection {
    /**
     * A random UUID here, while real connection ids come from the server.
     */
    private final String connectionId = UUID.randomUUID().toString();
    private final String data;

    Connection(String data) {
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
