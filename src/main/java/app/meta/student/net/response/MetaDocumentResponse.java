/*
 * Maps a "documents" resource onto a MetaDocument entity. Integer flags from the payload become
 * booleans on the way, and the other attributes pass through unchanged.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.MetaDocument;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "documents")
public final class MetaDocumentResponse extends Resource implements EntityConvertible<MetaDocument> {
  @Json(name = "type") private String metaDocumentType;

  private HasOne<ProviderResponse> provider;

  private String src;
  private String html;

  /**
   * The signed date is kept as the raw string from the payload and is not parsed.
   */
  @Json(name = "signed_date") private String signedDate;
  /**
   * These two are integer flags rather than booleans, and either one may be missing from the
   * payload.
   */
  private Integer required;
  private Integer active;

  public String getHtml() {
    return html;
  }

  public String getMetaDocumentType() {
    return metaDocumentType;
  }

  public String getSignedDate() {
    return signedDate;
  }

  public String getSrc() {
    return src;
  }

  public boolean isActive() {
    // A null flag reads as false, and any non-zero value reads as true. For example, 0 gives
    // false, while 1 and 2 both give true.
    return active == null ? false : active != 0;
  }

  public boolean isRequired() {
    return required == null ? false : required != 0;
  }

  @Override public MetaDocument convertSelf() {
    MetaDocument metaDocument = new MetaDocument();
    metaDocument.setId(getId());
    metaDocument.setSrc(src);
    metaDocument.setHtml(html);
    metaDocument.setType(metaDocumentType);
    metaDocument.setSignedDate(signedDate);
    // The flags go through the boolean accessors, so the entity never receives a null flag.
    metaDocument.setRequired(isRequired());
    metaDocument.setActive(isActive());
    return metaDocument;
  }
}
