/*
 * Extends the nudge metadata with a thread id read from "thread_id", and has getters only.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

public final class ThreadEventRequest extends NudgeMeta {

    @Json(name = "thread_id")
    private String threadId;

    public String getThreadId() {
        return threadId;
    }
}
