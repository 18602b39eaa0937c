/*
 * Holds a "metadata_sub_types" resource with a selector, a sub type and a list of related
 * metadatas.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.MetaDataSubType;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "metadata_sub_types")
public final class MetaDataSubTypeResponse extends Resource implements EntityConvertible<MetaDataSubType> {
  private String selector;
  @Json(name = "sub_type") private String subType;
  @Json(name = "metadatas") private HasMany<MetaDataResponse> metaDatas;

  /**
   * Returns null, not an empty list, when the relationship is absent.
   */
  public List<MetaDataResponse> getMetaDatas() {
    return metaDatas == null ? null : metaDatas.get(getContext());
  }

  /**
   * Only the id, selector and subType reach the entity. Callers must read the related metadatas
   * separately through getMetaDatas.
   */
  @Override public MetaDataSubType convertSelf() {
    MetaDataSubType metaDataSubType = new MetaDataSubType();
    metaDataSubType.setId(getId());
    metaDataSubType.setSelector(selector);
    metaDataSubType.setSubType(subType);

    return metaDataSubType;
  }
}
