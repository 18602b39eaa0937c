/*
 * Shared Callable whose call invokes a static AppPreferences method and then throws, so it never
 * returns a value.
 */
package app.meta.student.domain.db;

import java.util.concurrent.Callable;

public final class ResetCacheCallable implements Callable {
  public static final ResetCacheCallable INSTANCE = new ResetCacheCallable();

  private ResetCacheCallable() {}

  @Override
  public final Object call() {
    AppPreferences.access$7200();
    // reaching this line ends in a NullPointerException
    throw null;
  }
}
