/*
 * Single shared Callable; call runs a static AppPreferences method, then throws instead of
 * returning, so callers never get a result.
 */
package app.meta.student.domain.db;

import java.util.concurrent.Callable;

public final class ResetSessionCallable implements Callable {
  public static final ResetSessionCallable INSTANCE = new ResetSessionCallable();

  private ResetSessionCallable() {}

  @Override
  public final Object call() {
    AppPreferences.access$7900();
    // reaching this line ends in a NullPointerException
    throw null;
  }
}
