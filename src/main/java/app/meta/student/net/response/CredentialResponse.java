/*
 * Parses a "credentials" resource with expiry and licence number, a list of documents and a link
 * to a licence type. convertSelf walks from credential to licence type to region to fill a flat
 * Credential entity. The expiry stays a string, and the documents are reachable only through
 * getDocuments and are not copied.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Credential;

import java.util.List;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "credentials")
public final class CredentialResponse extends Resource implements EntityConvertible<Credential> {

  @Json(name = "documents")
  private HasMany<MetaDocumentResponse> documents;

  @Json(name = "expires_at")
  private String expiresAt;

  @Json(name = "license_number")
  private String licenseNumber;

  @Json(name = "license_type")
  private HasOne<LicenseTypeResponse> licenseTypeResponse;

  /**
   * Returns null when the payload had no documents relationship, as distinct from an empty list.
   */
  public List<MetaDocumentResponse> getDocuments() {
    if (documents == null) {
      return null;
    }
    return documents.get(getContext());
  }

  public String getExpiresAt() {
    return expiresAt;
  }

  public String getLicenseNumber() {
    return licenseNumber;
  }

  @Override
  public Credential convertSelf() {
    Credential credential = new Credential();
    credential.setId(this.getId());
    credential.setExpiresAt(this.getExpiresAt());
    credential.setLicenseNumber(this.getLicenseNumber());

    // Each hop can be missing, so the licence type and region are set only when resolved. A
    // licence type without a region leaves the entity's region unset.
    if (licenseTypeResponse != null) {
      LicenseTypeResponse licenseType = licenseTypeResponse.get(getContext());
      if (licenseType != null) {
        credential.setLicenseType(licenseType.getLicenceType());

        RegionResponse regionResponse = licenseType.getRegionResponse();
        if (regionResponse != null) {
          credential.setRegion(regionResponse.getName());
        }
      }
    }
    return credential;
  }
}
