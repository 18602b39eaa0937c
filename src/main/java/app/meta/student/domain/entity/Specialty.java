/*
 * Represents one specialty belonging to a provider, with a selected flag and two soft flags for
 * pending changes. saveSelf inserts it through SpecialtyDao's shared instance. Equality and
 * hashing deliberately cover only five of the seven fields.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.SpecialtyDao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class Specialty implements Storeable {
  /**
   * Source-only annotation used as a holder for column-name strings.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Column {
    String ID = "id";
    String PROVIDER_ID = "provider_id";
  }

  private String id = "";
  private String name;
  private String selector;
  private boolean isSelected;
  /**
   * Empty by default, like id, so both are non-null until set.
   */
  private String providerId = "";
  /**
   * Neither soft flag takes part in equals or hashCode.
   */
  private boolean isSoftDeleted;
  private boolean isSoftSelected;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || Specialty.class != obj.getClass()) {
      return false;
    }

    final Specialty that = (Specialty) obj;
    // Compares id, name, selector, isSelected and providerId. Two specialties that differ only in
    // isSoftDeleted or isSoftSelected are equal, so toggling the soft flags does not change set
    // membership or equality checks.
    return this.isSelected == that.isSelected
        && Objects.equals(this.id, that.id)
        && Objects.equals(this.name, that.name)
        && Objects.equals(this.selector, that.selector)
        && Objects.equals(this.providerId, that.providerId);
  }

  public String getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getProviderId() {
    return this.providerId;
  }

  public String getSelector() {
    return this.selector;
  }

  @Override
  public int hashCode() {
    // The same five fields as equals, so equal specialties hash alike whatever their soft flags.
    return Objects.hash(this.id, this.name, this.selector, this.isSelected, this.providerId);
  }

  public boolean isSelected() {
    return this.isSelected;
  }

  public boolean isSoftDeleted() {
    return this.isSoftDeleted;
  }

  public boolean isSoftSelected() {
    return this.isSoftSelected;
  }

  @Override
  public void saveSelf() {
    // Inserts through SpecialtyDao's shared instance, soft flags included as currently set.
    SpecialtyDao.getInstance().insert(this);
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setProviderId(final String providerId) {
    this.providerId = providerId;
  }

  public void setSelected(final boolean selected) {
    this.isSelected = selected;
  }

  public void setSelector(final String selector) {
    this.selector = selector;
  }

  public void setSoftDeleted(final boolean softDeleted) {
    this.isSoftDeleted = softDeleted;
  }

  public void setSoftSelected(final boolean softSelected) {
    this.isSoftSelected = softSelected;
  }
}
