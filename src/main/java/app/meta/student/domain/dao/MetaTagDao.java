/*
 * Contract for storing MetaTag ids and reading them all synchronously, resolved through the shared
 * database by getInstance.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.MetaTag;

import java.util.List;

public interface MetaTagDao {
  static MetaTagDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getMetaTagDao();
  }

  void insert(List<MetaTag> tags);

  List<MetaTag> getMetaTagsBlocking();
}
