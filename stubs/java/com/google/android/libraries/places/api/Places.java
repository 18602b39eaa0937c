// Stand-in for Google Places' com.google.android.libraries.places.api.Places (Google's servers can't
// be had here): written for this project from its callers. initialize() records the key; the client
// answers from the place data that the stand-in REST server keeps (stubs/server/data/places.json).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.StandInPlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Places must be initialized with a non-empty API key");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    /**
     * The context is not used here, unlike the real createClient, and the returned client never
     * sends the key anywhere.
     */
    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first");
        }
        return new StandInPlacesClient();
    }
}
