/*
 * Saves a student together with related records by calling other DAOs and the entities' own
 * saveSelf methods, beside the student queries the database implementation supplies. The overloads
 * of insertStudentWithRelationships that link records set the foreign-key ids on related objects
 * before saving them, so the stored rows carry those links. None of these methods opens a
 * transaction of its own.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.EmergencyContact;
import app.meta.student.domain.entity.Favorite;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.InsurancePlan;
import app.meta.student.domain.entity.MetaTag;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.domain.entity.Rating;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.University;
import app.meta.student.util.CollectionUtils;

import io.reactivex.Single;

import java.util.List;

public abstract class StudentDao {

  public static StudentDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getStudentDao();
  }

  public abstract Single<Student> getStudent(String id);

  public abstract void insert(Student... student);

  public abstract void insert(List<Student> student);

  public void insertStudentWithRelationships(Student studentWS, InsurancePlan primaryPlanWS,
      InsuranceCompany primaryInsuranceWS, University universityW) {
    // The plan is linked to the student and, when a company is given, to that company; the plan is
    // saved only after those ids are set.
    if (primaryPlanWS != null) {
      primaryPlanWS.setStudentId(studentWS.getId());
      if (primaryInsuranceWS != null) {
        primaryPlanWS.setInsuranceCompanyId(primaryInsuranceWS.getId());
        primaryInsuranceWS.setStudentId(studentWS.getId());
        primaryInsuranceWS.saveSelf();
      }
      primaryPlanWS.saveSelf();
    }

    // The university is saved and its id copied onto the student, and the student is saved last,
    // so its stored row carries universityId.
    if (universityW != null) {
      universityW.saveSelf();
      studentWS.setUniversityId(universityW.getId());
    }
    studentWS.saveSelf();
  }

  public void insertStudentWithRelationships(Student studentWS,
      EmergencyContact studentEmergencyContactW) {
    // The contact must be non-null; no ids are copied between the two objects here.
    studentEmergencyContactW.saveSelf();
    studentWS.saveSelf();
  }

  public void insertStudentWithRelationships(Student studentWS, List<PaymentMethod> paymentMethods) {
    // paymentMethods must not be null; an empty list skips the insert.
    if (!paymentMethods.isEmpty()) {
      PaymentMethodDao.getInstance().insert(paymentMethods);
    }
    studentWS.saveSelf();
  }

  public void insertStudentWithRelationships(Student studentWS,
      List<InsurancePlan> insurancePlanWS,
      List<InsuranceCompany> activeInsuranceCompanies, University universityW, List<Favorite> favoritesW,
      List<Rating> ratingsW,
      EmergencyContact studentEmergencyContactW, List<PatientRelationship> patientRelationshipsW,
      List<MetaTag> metaTagsW) {
    
    // The student is saved first, and no link ids are set on the related objects here, so they
    // must already carry them.
    studentWS.saveSelf();

    if (!CollectionUtils.isEmpty(activeInsuranceCompanies)) {
      InsuranceCompanyDao.getInstance().insert(activeInsuranceCompanies);
    }

    // Only null is checked, so an empty plan list is still passed to insert.
    if (insurancePlanWS != null) {
      InsurancePlanDao.getInstance().insert(insurancePlanWS);
    }

    if (universityW != null) {
      universityW.saveSelf();
    }

    // favoritesW must be non-null; a non-empty list replaces all stored favorites, while an empty
    // list leaves them unchanged.
    if (!favoritesW.isEmpty()) {
      FavoritesDao.getInstance().deleteFavorites();
      FavoritesDao.getInstance().insert(favoritesW);
    }

    // ratingsW, patientRelationshipsW and metaTagsW must likewise be non-null, and each empty list
    // skips its insert.
    if (!ratingsW.isEmpty()) {
      RatingDao.getInstance().insert(ratingsW);
    }

    if (studentEmergencyContactW != null) {
      EmergencyContactDao.getInstance().insert(studentEmergencyContactW);
    }

    if (!patientRelationshipsW.isEmpty()) {
      PatientRelationshipDao.getInstance().insert(patientRelationshipsW);
    }

    if (!metaTagsW.isEmpty()) {
      MetaTagDao.getInstance().insert(metaTagsW);
    }
  }
}
