/*
 * Feedback resource whose only exposed data is the student relationship. It is resolved through
 * the resource context and is null when the relationship is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_session_feedbacks")
public final class StudentSessionFeedbackResponse extends Resource {

    @Json(name = "student")
    private HasOne<StudentResponse> student;

    public StudentResponse getStudent() {
        return student != null ? student.get(getContext()) : null;
    }

}
