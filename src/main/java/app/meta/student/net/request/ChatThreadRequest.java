/*
 * Builds a threads resource that sets a thread's archived flag, where the thread is named by the
 * id given to the constructor.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "threads")
public class ChatThreadRequest extends Resource {
    @Json(name = "archived")
    private boolean archived;

    public ChatThreadRequest() {
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    /**
     * Only the id is set here; archived is a primitive and stays false until setArchived is
     * called.
     */
    public ChatThreadRequest(String id) {
        setId(id);
    }
}
