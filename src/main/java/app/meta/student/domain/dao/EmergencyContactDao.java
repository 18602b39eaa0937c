/*
 * Declares access to a student's emergency contacts, with bulk inserts and a one-shot lookup by
 * student id, reached through the shared database holder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.EmergencyContact;

import io.reactivex.Single;

import java.util.List;

public interface EmergencyContactDao {

  static EmergencyContactDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getEmergencyContactDao();
  }

  void insert(EmergencyContact... contacts);

  void insert(List<EmergencyContact> contacts);

  Single<List<EmergencyContact>> getEmergencyContacts(String studentId);

}
