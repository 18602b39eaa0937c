// Stand-in for Firebase Crashlytics (Google's crash-report service can't be had here): written for
// this project from its callers. Recorded exceptions go to the log ("FirebaseCrashlytics") and are
// kept in memory (the last 100); getRecordedExceptions (a stand-in addition) lets tests read them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) return;
        recorded.add(throwable);
        if (recorded.size() > 100) recorded.remove(0);
        Log.w("FirebaseCrashlytics", "non-fatal exception recorded", throwable);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(recorded));
    }
}
