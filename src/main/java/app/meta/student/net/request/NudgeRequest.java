/*
 * Names a nudges resource by id alone, marked for both serializing and deserializing, with an
 * explicit priority.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Policy;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "nudges", priority = 101, policy = Policy.SERIALIZATION_AND_DESERIALIZATION)
public final class NudgeRequest extends Resource {
    public NudgeRequest() {
    }

    public NudgeRequest(String id) {
        setId(id);
    }
}
