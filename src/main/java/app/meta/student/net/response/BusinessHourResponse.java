/*
 * Maps a "business_hours" resource of day, start, end and timezone into a BusinessHour entity,
 * copying all four strings with the id and without parsing or validating them.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.BusinessHour;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "business_hours")
public final class BusinessHourResponse extends Resource
    implements EntityConvertible<BusinessHour> {

  private String day;

  private String end;

  private String start;

  private String timezone;

  @Override
  public BusinessHour convertSelf() {
    BusinessHour hours = new BusinessHour();
    hours.setId(this.getId());
    hours.setStart(this.start);
    hours.setEnd(this.end);
    hours.setDay(this.day);
    hours.setTimezone(this.timezone);
    return hours;
  }
}
