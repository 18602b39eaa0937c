/*
 * Resolves a call for a session id. It asks the video session repository for the session with its
 * creator, thread, and thread student and provider included. From the response it builds a
 * CallInfo using credentials decoded from the document's meta block, and pairs it with the
 * provider converted to the domain type. The type string given at construction becomes the call
 * status.
 */
package app.meta.student.domain.call;

import app.meta.student.domain.entity.Provider;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.VideoSessionRepository;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.GaltavikCredentials;

import androidx.core.util.Pair;

import app.galtavik.call.CallInfo;

import io.reactivex.Single;

import moe.banana.jsonapi2.ObjectDocument;

/**
 * Fetches a Galtavik session by id and combines its credentials with the session fields and the
 * provider.
 */
public final class GaltavikSessionProvider implements SessionProvider {

    private String sessionId;
    private String sessionType;

    /**
     * type is stored as the call status; IncomingSessionProvider passes "incoming" here.
     */
    public GaltavikSessionProvider(String id, String type) {
        this.sessionId = id;
        this.sessionType = type;
    }

    @Override
    public Single<Pair<CallInfo, Provider>> fetchSession() {
        final RequestFactory factory = new RequestFactory();
        factory.addIncludes("creator");
        factory.addIncludes("thread");
        factory.addIncludes("thread.student");
        factory.addIncludes("thread.provider");

        // Errors from the fetch pass straight through the Single; the mapping runs only on
        // success.
        return VideoSessionRepository.create().fetchGaltaVikSession(sessionId, factory)
                .map(this::toCredentials);
    }

    private Pair<CallInfo, Provider> toCredentials(ObjectDocument<GaltaVikSessionResponse> document) {
        GaltaVikSessionResponse response = document.get();
        com.squareup.moshi.JsonAdapter adapter = ApiClient.getMoshi2().adapter(GaltavikCredentials.class);
        if (adapter != null) {
            // Credentials come from the top-level meta, decoded with the Moshi adapter, not from
            // the resource attributes.
            GaltavikCredentials credentials = (GaltavikCredentials) document.getMeta().get(adapter);
            CallInfo.CallInfoBuilder builder = new CallInfo.CallInfoBuilder();
            builder.setToken(credentials.getGaltavikToken());
            builder.setApiKey(credentials.getGaltavikApiKey());
            builder.setGaltavikId(response.getId());
            builder.setSessionId(response.getGaltavikSessionId());
            builder.setGaltavikId(response.getId());
            builder.setCallType(response.getStreamType());
            builder.setCallStatus(sessionType);
            return Pair.create(builder.build(), document.get().getProvider().convertSelf());
        } else {
            // Thrown inside map, so it reaches subscribers as an error of the Single rather than
            // escaping.
            throw new IllegalStateException("Failed to create a json adapter for galtavik api keys");
        }
    }
}
