/*
 * Holds one sponsorship's id, logo source and link. Equality covers all three fields, and saveSelf
 * inserts through SponsorshipDao's shared instance.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.SponsorshipDao;
import app.meta.student.adapter.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class Sponsorship implements Storeable, Identifiable {
  @Retention(RetentionPolicy.SOURCE)
  public @interface Column {
    String ID = "id";
  }
  private String id = "";
  /**
   * All three fields start as empty strings, so the getters return non-null values unless a setter
   * passes null.
   */
  private String logoSrc = "";
  private String url = "";

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || Sponsorship.class != obj.getClass()) {
      return false;
    }

    final Sponsorship that = (Sponsorship) obj;
    // All three fields must match, and Objects.equals treats two nulls as equal.
    return Objects.equals(this.id, that.id)
        && Objects.equals(this.logoSrc, that.logoSrc)
        && Objects.equals(this.url, that.url);
  }

  public String getId() {
    return this.id;
  }

  public String getLogoSrc() {
    return this.logoSrc;
  }

  @Override
  public String getUniqueId() {
    return this.id;
  }

  public String getUrl() {
    return this.url;
  }

  @Override
  public int hashCode() {
    // The hash lists the fields in a different order than equals, but it uses the same set, so
    // equal sponsorships still hash alike.
    return Objects.hash(this.id, this.url, this.logoSrc);
  }

  @Override
  public void saveSelf() {
    SponsorshipDao.getInstance().insert(this);
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setLogoSrc(final String logoSrc) {
    this.logoSrc = logoSrc;
  }

  public void setUrl(final String url) {
    this.url = url;
  }
}
