package app.meta.student.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {

  /**
   * Null throwables are ignored, and so are androidx.room.EmptyResultSetException instances, which
   * are never sent to Crashlytics.
   */
  public static void report(Throwable t) {
    if (t != null && !(t instanceof androidx.room.EmptyResultSetException)) {
      FirebaseCrashlytics.getInstance().recordException(t);
    }
  }
}
