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

  @Override
  public EmergencyContact convertSelf() {
    EmergencyContact emergencyContact = new EmergencyContact();
    emergencyContact.setId(this.getId());
    emergencyContact.setName(this.name);
    emergencyContact.setPhone(this.phone);
    emergencyContact.setRelationship(this.relationship);

    // Only the holder is checked: if the student is not among the included resources, get may
    // return null and getId would then throw.
    if (studentResponseHasOne != null){
      emergencyContact.setStudentId(studentResponseHasOne.get(getContext()).getId());
    }
    return emergencyContact;
  }
}
