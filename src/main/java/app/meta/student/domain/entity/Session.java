/*
 * Holds one session's timing, provider name and stream type. The two factories produce marker
 * objects: an invalid one and a loading one.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.SessionDao;

import java.util.Date;

/**
 * The object to store into the local database.
 */
public class Session implements Storeable {
  private String id = "";
  private Date endedAt;
  private String providerName;
  /**
   * Kept as text as supplied. It is not derived from startedAt and endedAt anywhere in this class.
   */
  private String sessionLength;
  private Date startedAt;
  private boolean loading;
  /**
   * Defaults to true, so a plain new Session() counts as valid. Only invalidSession or
   * setValid(false) clears it.
   */
  private boolean valid = true;
  private String streamType;

  public static Session invalidSession() {
    final Session session = new Session();
    session.setValid(false);
    return session;
  }

  /**
   * Sets the field directly because there is no loading setter. The result stays valid and has an
   * empty id and null dates.
   */
  public static Session loading() {
    final Session session = new Session();
    session.loading = true;
    return session;
  }

  public Date getEndedAt() {
    return this.endedAt;
  }

  public String getId() {
    return this.id;
  }

  public String getProviderName() {
    return this.providerName;
  }

  public String getSessionLength() {
    return this.sessionLength;
  }

  public Date getStartedAt() {
    return this.startedAt;
  }

  public String getStreamType() {
    return streamType;
  }

  public boolean isLoading() {
    return this.loading;
  }

  public boolean isValid() {
    return this.valid;
  }

  @Override
  public void saveSelf() {
    // Inserts through SessionDao's shared instance, including marker sessions if they are passed
    // in.
    SessionDao.getInstance().insert(this);
  }

  public void setEndedAt(final Date endedAt) {
    this.endedAt = endedAt;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setProviderName(final String providerName) {
    this.providerName = providerName;
  }

  public void setSessionLength(final String sessionLength) {
    this.sessionLength = sessionLength;
  }

  public void setStartedAt(final Date startedAt) {
    this.startedAt = startedAt;
  }

  public void setStreamType(final String streamType) {
    this.streamType = streamType;
  }

  public void setValid(final boolean valid) {
    this.valid = valid;
  }
}
