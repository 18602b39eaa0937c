/*
 * Maps a "patient_relationships" resource onto a PatientRelationship entity. It exposes the linked
 * provider and credential, which are resolved from the enclosing document. Conversion keeps only
 * the status and the provider's id.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.PatientRelationship;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

@JsonApi(type = "patient_relationships")
public final class PatientRelationshipResponse extends Resource implements EntityConvertible<PatientRelationship> {

  private String status;

  @Json(name = "provider") private HasOne<ProviderResponse> provider;
  @Json(name = "credential") private HasOne<CredentialResponse> credential;

  /**
   * Returns null when the payload has no credential relationship.
   */
  public CredentialResponse getCredentials() {
    return credential == null ? null : credential.get(getContext());
  }

  public ProviderResponse getProvider() {
    return provider == null ? null : provider.get(getContext());
  }

  public String getStatus() {
    return status;
  }

  /**
   * The credential is not carried into the entity. Callers that need it must call getCredentials.
   */
  @Override public PatientRelationship convertSelf() {
    PatientRelationship patientRelationship = new PatientRelationship();

    patientRelationship.setId(getId());
    patientRelationship.setStatus(status);

    ResourceIdentifier provider = getProvider(); // ID only.
    // When the provider relationship is absent, the entity's provider id is left unset rather than
    // failing.
    if (provider != null) {
      patientRelationship.setProviderId(provider.getId());
    }

    return patientRelationship;
  }
}
