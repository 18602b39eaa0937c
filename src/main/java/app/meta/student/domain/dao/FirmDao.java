/*
 * Declares firm storage: bulk inserts and a one-shot lookup of a single firm by id.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Firm;

import io.reactivex.Single;

import java.util.List;

public interface FirmDao {

  static FirmDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getFirmDao();
  }

  void insert(Firm... firms);

  void insert(List<Firm> firms);

  Single<Firm> getFirm(String firmId);
}
