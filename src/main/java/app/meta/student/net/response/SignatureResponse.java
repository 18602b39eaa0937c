/*
 * Reads a "signatures" resource that links a document, a student and a patient relationship, and
 * converts it into a Signature entity. The provider is reached indirectly through the patient
 * relationship. The document and the provider are turned into entities by their own convertSelf
 * methods. Timestamps stay as strings; the student link has a getter but is not copied into the
 * entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Signature;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "signatures")
public final class SignatureResponse extends Resource implements EntityConvertible<Signature> {

    @Json(name = "created_at") private String createdAt;
    @Json(name = "document") private HasOne<MetaDocumentResponse> document;
    @Json(name = "patient_relationship") private HasOne<PatientRelationshipResponse> patientRelationship;
    @Json(name = "student") private HasOne<StudentResponse> student;
    @Json(name = "updated_at") private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public MetaDocumentResponse getDocument() {
        return document == null ? null : document.get(getContext());
    }

    /**
     * Takes two steps and returns null if the patient relationship link is absent or resolves to
     * nothing; otherwise it returns whatever provider that relationship yields.
     */
    public ProviderResponse getProvider() {
        if (patientRelationship == null) return null;
        PatientRelationshipResponse relationship = patientRelationship.get(getContext());
        if (relationship == null) return null;

        return relationship.getProvider();
    }

    public StudentResponse getStudent() {
        return student == null ? null : student.get(getContext());
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override public Signature convertSelf() {
        Signature signature = new Signature();
        signature.setId(getId());

        // Document and provider are optional; when either is missing, that entity field is left
        // unset and conversion does not fail.
        MetaDocumentResponse document = getDocument();
        if (document != null){
            signature.setMetaDocument(document.convertSelf());
        }

        ProviderResponse provider = getProvider();
        if (provider != null){
            signature.setProvider(provider.convertSelf());
        }

        signature.setCreatedAt(createdAt);
        signature.setUpdatedAt(updatedAt);

        return signature;
    }
}
