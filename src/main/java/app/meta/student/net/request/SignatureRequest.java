/*
 * Builds signatures resources that link a document and may also carry initials, a document type
 * or, for an initial consultation, a provider id in the meta block. The two-argument factory sets
 * the document link and the initials, and the other two factories call it and then add their own
 * part. In the consultation case, the provider id is written into a JsonBuffer through the shared
 * Moshi adapter and read back before the code decides whether to attach it.
 */
package app.meta.student.net.request;

import android.text.TextUtils;

import app.meta.student.api.ApiClient;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "signatures")
public final class SignatureRequest extends Resource {
    private HasOne<Resource> document;
    private String documentType;
    private String initials;

    /**
     * Gives the meta object its shape; the no-argument constructor fills in "0" as the provider
     * id.
     */
    private static class PatientRelationshipWrapper {
        @Json(name = "patient_relationship_provider_id")
        private String patientRelationshipProviderId;

        PatientRelationshipWrapper() {
            this.patientRelationshipProviderId = "0";
        }

        PatientRelationshipWrapper(String patientRelationshipProviderId) {
            this.patientRelationshipProviderId = patientRelationshipProviderId;
        }
    }

    public static SignatureRequest signDocumentRequest(String initials, String documentId) {
        SignatureRequest signatureRequest = new SignatureRequest();
        signatureRequest.initials = initials;
        signatureRequest.document = new HasOne<>("documents", documentId);
        return signatureRequest;
    }

    public static SignatureRequest signDocumentRequest(String initials, String documentId, String documentType) {
        SignatureRequest signDocumentRequest = signDocumentRequest(initials, documentId);
        signDocumentRequest.documentType = documentType;
        return signDocumentRequest;
    }

    public static SignatureRequest signInitialConsultationDocumentRequest(String documentId, String providerId) {
        // Initials are passed as null, so this request carries only the document link and,
        // possibly, the meta.
        SignatureRequest signDocumentRequest = signDocumentRequest(null, documentId);
        JsonAdapter<PatientRelationshipWrapper> adapter = ApiClient.getMoshi2().adapter(PatientRelationshipWrapper.class);
        JsonBuffer create = JsonBuffer.create(adapter, new PatientRelationshipWrapper(providerId));
        PatientRelationshipWrapper patientRelationshipWrapper = (PatientRelationshipWrapper) create.get(adapter);
        // The provider id goes into the meta block only when one is given
        if (!TextUtils.isEmpty(patientRelationshipWrapper.patientRelationshipProviderId)) {
            signDocumentRequest.setMeta(create);
        }
        return signDocumentRequest;
    }
}
