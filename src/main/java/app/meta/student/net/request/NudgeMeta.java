/*
 * Holds a dedupe id and an event name under the "dedupe_id" and "event_name" keys, and exposes
 * them only through getters.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

public class NudgeMeta {

    @Json(name = "dedupe_id")
    private String dedupeId;
    @Json(name = "event_name")
    private String eventName;

    public String getDedupeId() {
        return dedupeId;
    }

    public String getEventName() {
        return eventName;
    }
}
