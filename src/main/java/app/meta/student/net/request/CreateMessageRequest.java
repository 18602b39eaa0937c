/*
 * Builds a messages resource whose body text is tied to a thread and to the message's creator.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "messages")
public final class CreateMessageRequest extends Resource {
    private String body;
    @Json(name = "creator")
    private HasOne<Resource> creator;
    @Json(name = "thread")
    private HasOne<Resource> thread;

    public CreateMessageRequest() {
    }

    /**
     * Each relationship gets its own new holder before its linkage is set; this constructor types
     * the creator as students, so the creator id must be a student id.
     */
    public CreateMessageRequest(String body, String threadId, String creatorId) {
        this.body = body;
        HasOne<Resource> hasOne = new HasOne<>();
        this.thread = hasOne;
        hasOne.set("threads", threadId);
        HasOne<Resource> hasOne2 = new HasOne<>();
        this.creator = hasOne2;
        hasOne2.set("students", creatorId);
    }
}
