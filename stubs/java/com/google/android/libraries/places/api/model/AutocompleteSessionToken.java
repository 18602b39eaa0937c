// Stand-in for Google Places' com.google.android.libraries.places.api.model.AutocompleteSessionToken
// (Google's servers: not served here): written for this project from its callers. A fresh token per
// autocomplete session; two tokens are equal only when they are the same session.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AutocompleteSessionToken && id.equals(((AutocompleteSessionToken) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
