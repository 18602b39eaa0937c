/*
 * Maps a "practices" resource onto a Practice entity. The name and payment options are copied
 * directly, and the embedded location writes its own fields onto the practice. Business hours are
 * exposed only through the getter.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Practice;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "practices")
public final class PracticeResponse extends Resource implements EntityConvertible<Practice> {
  @Json(name = "business_hours") private HasMany<BusinessHourResponse> businessHours;
  /**
   * The location is an embedded attribute object, not a relationship, so it needs no lookup in the
   * document.
   */
  private LocationResponse location;
  private String name;
  @Json(name = "payment_options") private String paymentOptions;

  public List<BusinessHourResponse> getBusinessHours() {
    // Unlike the other relationship getters, this one returns an empty list when the link is
    // absent, so callers can iterate it without a null check.
    return businessHours == null ? Collections.<BusinessHourResponse>emptyList() : businessHours.get(getContext());
  }

  public String getName() {
    return name;
  }

  public String getPaymentOptions() {
    return paymentOptions;
  }

  @Override public Practice convertSelf() {
    Practice practice = new Practice();
    practice.setId(getId());
    practice.setName(name);
    practice.setPaymentOptions(getPaymentOptions());

    // This step is skipped when the payload has no location, leaving the practice's location
    // fields unset.
    if (location != null) {
      location.applyTo(practice);
    }

    return practice;
  }
}
