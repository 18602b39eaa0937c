/*
 * Models a "galtavik_sessions" JSON:API resource that carries a stream type and links a creator
 * student and a thread. Each relationship setter creates its holder on first use, so a
 * relationship that is never set stays null.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "galtavik_sessions")
public final class GaltavikSessionRequest extends Resource {

    @Json(name = "creator")
    private HasOne<StudentRequest> student;
    @Json(name = "stream_type")
    String streamType;
    @Json(name = "thread")
    private HasOne<CreateThreadRequest> thread;

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    /**
     * Points the "creator" relationship at the given student resource and replaces any earlier
     * link on repeat calls.
     */
    public void setStudent(StudentRequest studentRequest) {
        if (student == null)
            student = new HasOne<>();
        student.set(studentRequest);
    }

    /**
     * Creates the thread holder on first call, then points it at the given thread resource.
     */
    public void setThread(ChatThreadRequest threadRequest) {
        if (thread == null)
            thread = new HasOne<>();
        thread.set(threadRequest);
    }
}
