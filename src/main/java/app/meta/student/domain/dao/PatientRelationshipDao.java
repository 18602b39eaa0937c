package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.PatientRelationship;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for PatientRelationship rows, obtained through the shared database holder.
 */
public interface PatientRelationshipDao {
  static PatientRelationshipDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getPatientRelationshipDao();
  }

  /**
   * Each Single lookup is expected to emit one relationship, not a list.
   */
  Single<PatientRelationship> getPendingRelationships(String patientId);

  Single<PatientRelationship> getActiveRelationship(String patientId);

  Single<PatientRelationship> getPatientRelationshipForProvider(String providerId);

  void insert(PatientRelationship relationship);

  void insert(List<PatientRelationship> relationships);

  /**
   * A Flowable that follows the relationship with the provider of this id over time.
   */
  Flowable<PatientRelationship> subscribeToRelationshipStatus(String id);

  /**
   * Changes only the status of the relationship with the provider of this id.
   */
  void updateRelationshipStatus(String id, String status);

  void deleteRelationship(String relationShipId);
}
