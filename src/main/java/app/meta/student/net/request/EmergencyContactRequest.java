/*
 * JSON:API resource of type "emergency_contacts": name, phone and relationship are sent as
 * attributes, and the student is sent as a relationship.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.StudentResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Creates or updates a student's emergency contact; an update carries the contact's id.
 */
@JsonApi(type = "emergency_contacts")
public final class EmergencyContactRequest extends Resource {
    private String name;
    private String phone;
    private String relationship;
    @Json(name = "student")
    private HasOne<StudentResponse> student;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setStudentId(String studentId) {
        // Builds a new HasOne that points at the "students" resource with the given id, replacing
        // any earlier link; the @Json annotation on the field names the relationship "student".
        this.student = new HasOne<>("students", studentId);
    }
}
