/*
 * JSON:API resource of type "galtavik_sessions" holding a stream type, a session id, and creator
 * and thread relationships. The provider is not stored on the session. It is reached in two hops:
 * from the session to its thread, then from the thread to its provider.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "galtavik_sessions")
public final class GaltaVikSessionResponse extends Resource {

    @Json(name = "stream_type")
    private String streamType;

    @Json(name = "galtavik_session_id")
    private String galtavikSessionId;

    @Json(name = "creator")
    private HasOne<Resource> creator;

    @Json(name = "thread")
    private HasOne<ChatThreadResponse> thread;

    /**
     * Provider is reached through the chat thread; a missing thread, or one not found in the
     * document, gives null.
     */
    public ProviderResponse getProvider() {
        // Checked first because an omitted relationship leaves the field null, and calling get on
        // it would throw a NullPointerException.
        if (thread == null) {
            return null;
        }
        // Resolved through this resource's context, so the thread must belong to the same parsed
        // document.
        ChatThreadResponse chatThread = thread.get(getContext());
        return chatThread == null ? null : chatThread.getProvider();
    }

    public String getStreamType() {
        return streamType;
    }

    public String getGaltavikSessionId() {
        return galtavikSessionId;
    }

}
