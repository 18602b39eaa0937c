package app.meta.student.domain.call;

import app.meta.student.domain.entity.MetaEventPayload;
import app.meta.student.domain.entity.Provider;
import app.meta.student.repository.PayloadParser;

import b.h.n.d_2;

import c.e.b.f.t;

import f.a.q;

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
    public q<d_2<t, Provider>> fetchSession() {
        return q.r(() -> PayloadParser.getInstance().parseMetaEventPayload(sessionId))
                .u(MetaEventPayload::getSessionId)
                .n(s -> new GaltavikSessionProvider(s, "incoming").fetchSession());
    }
}
