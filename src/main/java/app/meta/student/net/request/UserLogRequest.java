/*
 * Models a "user_logs" resource that records feature type, event type and action strings, and
 * optionally links a nudge.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user_logs")
public final class UserLogRequest extends Resource {

    @Json(name = "feature_type")
    private String featureType;
    @Json(name = "event_type")
    private String eventType;
    private String action;
    @Json(name = "nudge")
    private HasOne<NudgeRequest> nudge;

    public UserLogRequest(String nudgeId, String featureType, String eventType, String action) {
        this.featureType = featureType;
        this.eventType = eventType;
        this.action = action;
        // A null or empty nudgeId leaves the nudge relationship null. Otherwise the relationship
        // is pointed at a new NudgeRequest built from that id.
        if (nudgeId != null && nudgeId.length() > 0) {
            nudge = new HasOne<>();
            nudge.set(new NudgeRequest(nudgeId));
        }
    }

    public UserLogRequest() {
    }

}
