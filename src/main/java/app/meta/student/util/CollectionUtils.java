/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package app.meta.student.util;

import java.util.List;

public final class CollectionUtils {

  public static <M> boolean isEmpty(List<M> modelList) {
    return modelList == null || modelList.isEmpty();
  }
}
