/*
 * Adds a display name to Identifiable; getUniqueId is redeclared unchanged.
 */
package app.meta.student.domain.entity;

import app.meta.student.adapter.Identifiable;

public interface Searchable extends Identifiable {
  String getDisplayName();

  @Override
  String getUniqueId();
}
