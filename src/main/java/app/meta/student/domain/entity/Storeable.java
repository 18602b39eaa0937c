/*
 * Lets an entity persist itself through saveSelf without the caller knowing its DAO.
 */
package app.meta.student.domain.entity;

public interface Storeable {
  void saveSelf();
}
