/*
 * Builds a student_notices resource through setters: links to a document, a notice, a signature, a
 * student and a university, plus an accepted flag and the student's initials. Each relationship
 * setter creates its holder on first use and then sets the type and id, so any relationship whose
 * setter is never called stays null.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.StudentResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_notices")
public final class StudentNoticeRequest extends Resource {
    @Json(name = "document")
    private HasOne<ProviderResponse> document;
    @Json(name = "notice")
    private HasOne<ProviderResponse> notice;
    /**
     * Boxed, so it can stay null when no acceptance is recorded, unlike a primitive, which would
     * default to false.
     */
    @Json(name = "notice_accepted")
    private Boolean noticeAccepted;
    @Json(name = "signature")
    private HasOne<StudentResponse> signature;
    @Json(name = "student")
    private HasOne<StudentResponse> student;
    @Json(name = "student_initial")
    private String studentInitial;
    @Json(name = "university")
    private HasOne<ProviderResponse> university;

    /**
     * A repeated call reuses the holder and overwrites its id; the other relationship setters
     * follow the same pattern.
     */
    public void setDocumentId(String documentId) {
        if (this.document == null) {
            this.document = new HasOne<>();
        }
        this.document.set("documents", documentId);
    }

    public void setNoticeAccepted(Boolean noticeAccepted) {
        this.noticeAccepted = noticeAccepted;
    }

    public void setNoticeId(String noticeId) {
        if (this.notice == null) {
            this.notice = new HasOne<>();
        }
        this.notice.set("notices", noticeId);
    }

    public void setSignatureId(String signatureId) {
        if (this.signature == null) {
            this.signature = new HasOne<>();
        }
        this.signature.set("signatures", signatureId);
    }

    public void setStudentId(String studentId) {
        if (this.student == null) {
            this.student = new HasOne<>();
        }
        this.student.set("students", studentId);
    }

    public void setStudentInitial(String studentInitial) {
        this.studentInitial = studentInitial;
    }

    public void setUniversityId(String universityId) {
        if (this.university == null) {
            this.university = new HasOne<>();
        }
        this.university.set("universities", universityId);
    }
}
