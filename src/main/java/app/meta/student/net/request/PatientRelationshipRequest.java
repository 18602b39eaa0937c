/*
 * Builds patient_relationships resources through two factories: one links a provider and a student
 * to open a relationship, and the other carries only a stopped status.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "patient_relationships")
public final class PatientRelationshipRequest extends Resource {
    @Json(name = "provider")
    private HasOne<Resource> provider;
    private String status;
    @Json(name = "student")
    private HasOne<Resource> student;

    /**
     * Leaves status null, so only the two links are set.
     */
    public static PatientRelationshipRequest createRelationshipRequest(String providerId, String studentId) {
        PatientRelationshipRequest patientRelationshipRequest = new PatientRelationshipRequest();
        patientRelationshipRequest.provider = new HasOne<>("providers", providerId);
        patientRelationshipRequest.student = new HasOne<>("students", studentId);
        return patientRelationshipRequest;
    }

    /**
     * Sets no relationships and no id here; the request holds just the status value stopped.
     */
    public static PatientRelationshipRequest forDiscontinueRelationship() {
        PatientRelationshipRequest patientRelationshipRequest = new PatientRelationshipRequest();
        patientRelationshipRequest.status = "stopped";
        return patientRelationshipRequest;
    }
}
