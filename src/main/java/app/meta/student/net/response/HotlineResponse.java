/*
 * Holds a "hotlines" resource with a description, display order, number and type, and a to-many
 * link to universities. convertSelf copies the four attributes and the id into a Hotline entity.
 * University ids are available separately through getUniversityIds and are not copied.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Hotline;

import java.util.Collections;
import java.util.List;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "hotlines")
public class HotlineResponse extends Resource implements EntityConvertible<Hotline> {

  private String description;

  @Json(name = "display_order")
  private String displayOrder;

  private String number;
  private String type;

  @Json(name = "universities")
  private HasMany<UniversityResponse> universities;

  public String getDescription() {
    return description;
  }

  public String getDisplayOrder() {
    return displayOrder;
  }

  public String getNumber() {
    return number;
  }

  /**
   * Returns the hotline's type attribute in place of the JSON:API resource type; convertSelf
   * relies on this value.
   */
  @Override
  public String getType() {
    return type;
  }

  /**
   * An absent relationship yields an empty list, not null.
   */
  public List<UniversityResponse> getUniversities() {
    if (universities == null) {
      return Collections.emptyList();
    }
    return universities.get(getContext());
  }

  /**
   * Builds an array parallel to the resolved list. For example, universities [A, B] give ids
   * [A.id, B.id], and no relationship gives an empty array.
   */
  public String[] getUniversityIds() {
    if (this.getUniversities() != null) {
      String[] ids = new String[this.getUniversities().size()];
      List<UniversityResponse> universities = this.getUniversities();
      for (int i = 0; i < universities.size(); i++) {
        ids[i] = universities.get(i).getId();
      }
      return ids;
    }
    return null;
  }

  @Override
  public Hotline convertSelf() {
    Hotline hotline = new Hotline();
    hotline.setId(this.getId());
    hotline.setDescription(this.getDescription());
    hotline.setNumber(this.getNumber());
    hotline.setType(this.getType());
    hotline.setDisplayOrder(this.getDisplayOrder());
    return hotline;
  }
}
