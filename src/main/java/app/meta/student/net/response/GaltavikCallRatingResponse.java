/*
 * Rating resource whose getter turns a missing rating into 0, so callers get a plain int.
 */
package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "galtavik_session_ratings")
public class GaltavikCallRatingResponse extends Resource {

    private Integer rating;

    public int getRating() {
        return rating == null ? 0 : rating;
    }

}
