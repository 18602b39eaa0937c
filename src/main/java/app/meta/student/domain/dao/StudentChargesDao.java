/*
 * Room access contract for StudentCharge rows: getInstance fetches it from the shared database
 * holder, and charges can be inserted singly or in bulk, updated by id, observed as a stream, or
 * all deleted.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.StudentCharge;

import io.reactivex.Flowable;

import java.util.List;

public interface StudentChargesDao {

  static StudentChargesDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getStudentChargesDao();
  }

  void insert(StudentCharge studentCharge);

  void update(StudentCharge studentCharge);

  void insert(List<StudentCharge> studentCharges);

  Flowable<List<StudentCharge>> getStudentCharges();

  void deleteStudentCharges();
}
