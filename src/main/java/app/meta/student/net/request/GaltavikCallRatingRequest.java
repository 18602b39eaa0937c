package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "galtavik_session_ratings")
public final class GaltavikCallRatingRequest extends Resource {

    @Json(name = "creator")
    private HasOne<Resource> creator;
    @Json(name = "galtavik_session")
    private HasOne<Resource> galtavikSession;
    private int rating;

    /**
     * The creator is linked as "students" and the session as "galtavik_sessions", which is the type
     * of GaltavikSessionRequest.
     */
    public GaltavikCallRatingRequest(String studentId, String galtaVikId, int rating) {
        creator = new HasOne<>("students", studentId);
        galtavikSession = new HasOne<>("galtavik_sessions", galtaVikId);
        this.rating = rating;
    }

    /**
     * Both links stay null and rating stays 0.
     */
    public GaltavikCallRatingRequest() {
    }
}
