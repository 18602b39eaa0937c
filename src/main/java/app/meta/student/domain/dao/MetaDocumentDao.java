/*
 * Data access contract for MetaDocument rows: batch inserts, a Flowable of all documents and a
 * full wipe, with getInstance resolving the shared database's implementation.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.MetaDocument;

import io.reactivex.Flowable;

import java.util.List;

public interface MetaDocumentDao {
  static MetaDocumentDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getMetaDocumentDao();
  }

  void insert(MetaDocument... solutions);

  void insert(List<MetaDocument> solutions);

  Flowable<List<MetaDocument>> getDocs();

  void clearDocuments();
}
