/*
 * Stores one numeric rating tied to a provider by providerId. saveSelf inserts it through
 * RatingDao's shared instance.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.RatingDao;

public class Rating implements Storeable {
  /**
   * Without a Retention meta-annotation this gets the default CLASS retention. Only its constants
   * are used, as column names.
   */
  public @interface Column {
    String ID = "id";
    String PROVIDER_ID = "provider_id";
  }

  private String id = "";
  /**
   * Defaults to an empty string, like id, so both are non-null before their setters run.
   */
  private String providerId = "";
  private int rating;

  public String getId() {
    return this.id;
  }

  public String getProviderId() {
    return this.providerId;
  }

  public int getRating() {
    return this.rating;
  }

  @Override
  public void saveSelf() {
    RatingDao.getInstance().insert(this);
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setProviderId(final String providerId) {
    this.providerId = providerId;
  }

  public void setRating(final int rating) {
    this.rating = rating;
  }
}
