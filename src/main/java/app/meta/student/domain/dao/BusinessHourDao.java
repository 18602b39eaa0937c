/*
 * Opening-hours contract; getInstance reaches the implementation through the database held by
 * DatabaseHolder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.BusinessHour;

import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the opening hours of a practice.
 */
public interface BusinessHourDao {
  static BusinessHourDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getBusinessHourDao();
  }

  /**
   * Both insert overloads write the same way; the caller uses whichever form it already holds.
   */
  void insert(BusinessHour... businessHours);

  void insert(List<BusinessHour> businessHours);

  /**
   * Emits an empty list when the practice has no stored hours.
   */
  Single<List<BusinessHour>> getBusinessHoursForPractice(String practiceId);
}
