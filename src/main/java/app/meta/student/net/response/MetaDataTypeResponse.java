/*
 * Holds a "metadata_types" resource with its type, its selector and links to metadatas and sub
 * types. The linked resources are resolved on demand from the enclosing document.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.MetaDataType;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "metadata_types")
public final class MetaDataTypeResponse extends Resource {

  private String type;
  private String selector;
  @Json(name = "metadatas") private HasMany<MetaDataResponse> metaDataResponses;
  @Json(name = "metadata_sub_types") private HasMany<MetaDataSubTypeResponse> metaDataSubTypeResponses;

  /**
   * Only the id, type and selector are copied. Neither relationship list is carried into the
   * entity.
   */
  public MetaDataType convertSelf() {
    MetaDataType metaDataType = new MetaDataType();
    metaDataType.setId(getId());
    metaDataType.setType(type);
    metaDataType.setSelector(selector);

    return metaDataType;
  }

  /**
   * Both relationship getters return null, not an empty list, when the link is absent.
   */
  public List<MetaDataResponse> getMetaDataResponses() {
    return metaDataResponses == null ? null : metaDataResponses.get(getContext());
  }

  public List<MetaDataSubTypeResponse> getMetaDataSubTypeResponses() {
    return metaDataSubTypeResponses == null ? null : metaDataSubTypeResponses.get(getContext());
  }
}
