/*
 * Maps a "nudges" resource onto a Nudge entity. The textual nudge type is turned into a
 * java.util.Calendar field constant, so that the interval can be added in that unit. The status is
 * checked against the single "active" value.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Nudge;

import com.squareup.moshi.Json;

import java.util.Calendar;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "nudges")
public final class NudgeTimeResponse extends Resource implements EntityConvertible<Nudge> {
  /**
   * isActive compares the status against this value exactly.
   */
  public static final String NUDGE_STATUS_ACTIVE = "active";

  private String url;
  @Json(name = "nudge_time") private String nudgeTime;
  @Json(name = "feature_type") private String featureType;
  @Json(name = "nudge_type") private String nudgeType;
  /**
   * Because this is a primitive int, it stays 0 when the payload omits it.
   */
  private int interval;
  private String status;

  public String getFeatureType() {
    return featureType;
  }

  public int getInterval() {
    return interval;
  }

  public String getNudgeTime() {
    return nudgeTime;
  }

  // Maps the nudge type to a java.util.Calendar field; unknown types fall back to days.
  public int getNudgeTimeUnit() {
    // A missing nudge type is treated like "day".
    if (nudgeType == null) {
      return Calendar.DATE;
    }
    // Matching is case-sensitive and exact. For example, "hour" gives HOUR_OF_DAY, while "Hour" or
    // "week" fall through to DATE.
    switch (nudgeType) {
      case "sec" : return Calendar.SECOND;
      case "min" : return Calendar.MINUTE;
      case "hour" : return Calendar.HOUR_OF_DAY;
      case "day" : return Calendar.DATE;
      case "month" : return Calendar.MONTH;
      case "year" : return Calendar.YEAR;
      default: return Calendar.DATE;
    }
  }

  public String getNudgeType() {
    return nudgeType;
  }

  public String getStatus() {
    return status;
  }

  public String getUrl() {
    return url;
  }

  public boolean isActive() {
    // The check is null-safe, because the constant is the receiver. A null status gives false.
    return NUDGE_STATUS_ACTIVE.equals(status);
  }

  public void setFeatureType(String featureType) {
    this.featureType = featureType;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setNudgeTime(String nudgeTime) {
    this.nudgeTime = nudgeTime;
  }

  public void setNudgeType(String nudgeType) {
    this.nudgeType = nudgeType;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * The raw nudgeTime, the nudgeType string and the status are not copied. Only the derived time
   * unit, the feature type, the interval and the url reach the entity.
   */
  @Override public Nudge convertSelf() {
    Nudge nudge = new Nudge();
    nudge.setId(getId());
    nudge.setNudgeTimeUnit(getNudgeTimeUnit());
    nudge.setFeatureType(getFeatureType());
    nudge.setInterval(getInterval());
    nudge.setUrl(getUrl());
    return nudge;
  }
}
