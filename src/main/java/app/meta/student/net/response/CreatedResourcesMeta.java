/*
 * Moshi-mapped meta block that carries the JSON "created_resources" array as a list of JSON:API
 * documents of patient relationships.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.Document;

public class CreatedResourcesMeta {

    @Json(name = "created_resources")
    List<Document<PatientRelationshipResponse>> createdPatientRelationships;

    public List<Document<PatientRelationshipResponse>> getCreatedPatientRelationships() {
        return createdPatientRelationships;
    }

}
