/*
 * Maps an "emergency_contacts" resource holding a name, phone and relationship plus a link to the
 * owning student. It converts into an EmergencyContact entity that stores the student only by id.
 * The setters let the three text fields be changed after parsing.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.EmergencyContact;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "emergency_contacts")
public final class EmergencyContactResponse extends Resource
    implements EntityConvertible<EmergencyContact> {

  private String name;

  private String phone;

  private String relationship;

  @Json(name = "student")
  private HasOne<StudentResponse> studentResponseHasOne;


  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public String getRelationship() {
    return relationship;
  }

  /**
   * Performs the same lookup convertSelf uses, so callers must handle a null result.
   */
  public StudentResponse getStudent() {
    if (studentResponseHasOne == null) {
      return null;
    }
    return studentResponseHasOne.get(getContext());
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setRelationship(String relationship) {
    this.relationship = relationship;
  }

  /**
   * Only the student's id crosses into the entity. When the link is absent or unresolved, the
   * student id is left unset rather than set to an empty string.
   */
  @Override
  public EmergencyContact convertSelf() {
    EmergencyContact emergencyContact = new EmergencyContact();
    emergencyContact.setId(this.getId());
    emergencyContact.setName(this.name);
    emergencyContact.setPhone(this.phone);
    emergencyContact.setRelationship(this.relationship);

    // The student may not be among the included resources, so get may return null; both the
    // holder and the resolved student are checked.
    if (studentResponseHasOne != null){
      StudentResponse student = studentResponseHasOne.get(getContext());
      if (student != null) {
        emergencyContact.setStudentId(student.getId());
      }
    }
    return emergencyContact;
  }
}
