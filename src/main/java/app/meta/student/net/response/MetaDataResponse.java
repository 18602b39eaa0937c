/*
 * Copies a "metadatas" key/value resource, with its id, into a MetaData entity unchanged.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.MetaData;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "metadatas")
public final class MetaDataResponse extends Resource implements EntityConvertible<MetaData> {

  private String key;
  private String value;

  @Override public MetaData convertSelf() {
    MetaData metaData = new MetaData();
    metaData.setId(getId());
    metaData.setKey(key);
    metaData.setValue(value);

    return metaData;
  }
}
