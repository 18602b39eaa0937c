/*
 * Parses a "student_free_sessions" resource whose active flag and session counts arrive as
 * strings, with links to a program, a student and a university. convertSelf copies the strings
 * unchanged and takes only the university name from the links, storing it as the institute name.
 * Program and student stay reachable through their getters but are not copied.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.FreeSession;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_free_sessions")
public final class FreeSessionResponse extends Resource
    implements EntityConvertible<FreeSession> {

  private String active;
  @Json(name = "no_of_free_sessions")
  private String noOfFreeSessions;
  @Json(name = "no_of_remaining_sessions")
  private String noOfRemainingSessions;
  @Json(name = "program")
  private HasOne<ProgramResponse> program;
  @Json(name = "student")
  private HasOne<StudentResponse> student;
  @Json(name = "university")
  private HasOne<UniversityResponse> university;

  /**
   * Private because only convertSelf reads the counts, passing them on as strings without parsing.
   */
  private String getNoOfFreeSessions() {
    return noOfFreeSessions;
  }

  private String getNoOfRemainingSessions() {
    return noOfRemainingSessions;
  }

  public String getActive() {
    return active;
  }

  public ProgramResponse getProgram() {
    if (program == null) {
      return null;
    }
    return program.get(getContext());
  }

  public StudentResponse getStudent() {
    if (student == null) {
      return null;
    }
    return student.get(getContext());
  }

  public UniversityResponse getUniversity() {
    if (university == null) {
      return null;
    }
    return university.get(getContext());
  }

  @Override
  public FreeSession convertSelf() {
    FreeSession session = new FreeSession();
    session.setId(this.getId());

    session.setActive(this.getActive());
    session.setNoOfFreeSessions(this.getNoOfFreeSessions());
    session.setNoOfRemainingSessions(this.getNoOfRemainingSessions());

    UniversityResponse universityResponse = this.getUniversity();
    // If the university link is absent or unresolved, the institute name is left unset.
    if (universityResponse != null) {
      session.setInstituteName(universityResponse.getName());
    }

    return session;
  }
}
