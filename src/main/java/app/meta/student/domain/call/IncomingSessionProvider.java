package app.meta.student.domain.call;

import app.meta.student.domain.entity.MetaEventPayload;
import app.meta.student.domain.entity.Provider;
import app.meta.student.repository.PayloadParser;

import androidx.core.util.Pair;

import app.galtavik.call.CallInfo;

import io.reactivex.Single;

/**
 * Builds a session from a pushed payload instead of a known id. The constructor argument is parsed
 * as a payload, and the session id is read from that payload.
 */
public final class IncomingSessionProvider implements SessionProvider {

    private final String sessionId;

    public IncomingSessionProvider(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Parses the payload, takes its session id, then hands off to the Galtavik provider with the
     * type "incoming". If the parse fails, no session is fetched.
     */
    @Override
    public Single<Pair<CallInfo, Provider>> fetchSession() {
        return Single.fromCallable(() -> PayloadParser.getInstance().parseMetaEventPayload(sessionId))
                .map(MetaEventPayload::getSessionId)
                .flatMap(s -> new GaltavikSessionProvider(s, "incoming").fetchSession());
    }
}
