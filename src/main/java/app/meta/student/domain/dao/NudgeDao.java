/*
 * Contract for Nudge storage: inserts, deletion of one nudge by id, a full wipe, a live list of
 * all nudges and a single lookup by id.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Nudge;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface NudgeDao {
  static NudgeDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getNudgeDao();
  }

  void insert(Nudge... nudges);

  void insert(List<Nudge> nudges);

  void delete(Nudge nudge);

  Flowable<List<Nudge>> getNudges();

  Single<Nudge> getNudge(String id);

  void wipeNudges();
}
