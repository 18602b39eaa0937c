/*
 * Wraps the patient-relationship endpoints and mirrors their results into the relationship DAO.
 * fetchRelationshipsPage saves each successful page. discontinueRelationship marks the provider's
 * stored relationships as "stopped" and, on success, stores the relationships listed as created in
 * the response meta. fetchPatientRelationships posts a new relationship built from the stored user
 * id and saves nothing.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.net.request.PatientRelationshipRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.CreatedResourcesMeta;
import app.meta.student.net.response.PatientRelationshipResponse;

import com.squareup.moshi.JsonAdapter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

public final class CredentialRepository {

    private CredentialRepository() {
    }

    public static CredentialRepository getInstance() {
        return new CredentialRepository();
    }

    /**
     * Reads the document's meta as CreatedResourcesMeta and converts each created relationship
     * document to an entity. Each entity is tagged with providerId before one batch insert.
     */
    private void saveProviderRelationships(
            Document document, String providerId) {
        JsonAdapter<CreatedResourcesMeta> adapter = ApiClient.getMoshi2().adapter(CreatedResourcesMeta.class);
        CreatedResourcesMeta createdResources = (CreatedResourcesMeta) document.getMeta().get(adapter);
        List<PatientRelationship> relationships = new ArrayList<>();
        for (Document<PatientRelationshipResponse> doc : createdResources.getCreatedPatientRelationships()) {
            PatientRelationshipResponse resp = doc.asObjectDocument().get();
            PatientRelationship entity = resp.convertSelf();
            entity.setProviderId(providerId);
            relationships.add(entity);
        }

        PatientRelationshipDao.getInstance().insert(relationships);
    }

    private void savePatientRelationships(Document<PatientRelationshipResponse> document) {
        // An errored document is ignored, and an empty page issues no insert.
        if (document.hasError()) return;

        List<PatientRelationship> relationships = new ArrayList<>();
        ArrayDocument<PatientRelationshipResponse> page = document.asArrayDocument();
        for (PatientRelationshipResponse response : page) {
            PatientRelationship entity = response.convertSelf();
            relationships.add(entity);
        }

        if (!relationships.isEmpty()) {
            PatientRelationshipDao.getInstance().insert(relationships);
        }
    }

    /**
     * Create a relationship between the authenticated user and the given provider
     */
    public Single<Document<PatientRelationshipResponse>> fetchPatientRelationships(
            final String providerId) {
        // Posts a create request pairing providerId with the user id read from preferences; the
        // response is returned without being saved.
        return AppPreferences.getInstance().getUserId()
                .map(userId -> PatientRelationshipRequest.createRelationshipRequest(providerId, userId))
                .flatMap(request -> ApiClient.getService().createPatientRelationship(request));
    }

    public Completable discontinueRelationship(String userId, String providerId) {
        // doOnEvent runs on both success and error, so the local status becomes "stopped" even
        // when the server call fails. Only a success also stores the created relationships from
        // the meta. The document is then dropped, leaving a Completable.
        return ApiClient.getService().updatePatientRelationship(
                PatientRelationshipRequest.forDiscontinueRelationship(), userId
        ).doOnEvent((document, throwable) -> updateRelationshipStatus2(providerId, "stopped"))
                .doOnSuccess(document -> saveProviderRelationships(document, providerId))
                .ignoreElement();
    }

    public Single<Document<PatientRelationshipResponse>> fetchRelationship(
            String patientUserId,
            String childUserId,
            RequestFactory requestFactory
    ) {
        return ApiClient.getService().findPatientRelationship(
                patientUserId,
                childUserId,
                requestFactory != null ? requestFactory.joinIncludes() : null
        );
    }

    public Single<Document<PatientRelationshipResponse>> fetchRelationshipsPage(
            String providerId,
            String patientUserId,
            int pageNumber,
            int pageSize,
            RequestFactory relatedResources
    ) {
        // The page is saved in doOnSuccess, so the DAO is written before subscribers receive the
        // document.
        return ApiClient.getService().listPatientRelationships(
                providerId,
                patientUserId,
                pageNumber,
                pageSize,
                relatedResources != null ? relatedResources.joinIncludes() : null
        ).doOnSuccess(document -> savePatientRelationships(document));
    }

    /**
     * Changes only the stored status of relationships matched by providerId; no server call is
     * made.
     */
    public void updateRelationshipStatus2(String providerId, String status) {
        PatientRelationshipDao.getInstance().updateRelationshipStatus(providerId, status);
    }
}
