// Stand-in for OpenTok's OpentokError (a video server, which can't be had here): written for this
// project from its callers.
package com.opentok.android;

/**
 * Holds only a message; the real error also has an error code and domain.
 */
public final class OpentokError {
    private final String message;

    OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override public String toString() {
        return "OpentokError: " + message;
    }
}
