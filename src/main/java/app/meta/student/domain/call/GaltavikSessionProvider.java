package app.meta.student.domain.call;

import app.meta.student.domain.entity.Provider;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.VideoSessionRepository;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.GaltavikCredentials;

import b.h.n.d_2;

import c.e.b.f.t;

import f.a.q;

import moe.banana.jsonapi2.ObjectDocument;

/**
 * Fetches a Galtavik session by id and combines its credentials with the session fields and the
 * provider.
 */
public final class GaltavikSessionProvider implements SessionProvider {

    private String sessionId;
    private String sessionType;

    /**
     * The type is copied into the built session unchanged, for example "incoming" when this is
     * created from a payload.
     */
    public GaltavikSessionProvider(String id, String type) {
        this.sessionId = id;
        this.sessionType = type;
    }

    @Override
    public q<d_2<t, Provider>> fetchSession() {
        // These include paths name the related records that are requested along with the session,
        // and they go out with the fetch. Removing one may leave the matching relation unloaded in
        // the response.
        final RequestFactory factory = new RequestFactory();
        factory.add("creator");
        factory.add("thread");
        factory.add("thread.student");
        factory.add("thread.provider");

        return VideoSessionRepository.create().fetchGaltaVikSession(sessionId, factory)
                .u(this::toCredentials);
    }

    /**
     * The token and API key come from the document meta, and the ids and stream type come from the
     * resource itself. Both must be present to build the pair.
     */
    private d_2<t, Provider> toCredentials(ObjectDocument<GaltaVikSessionResponse> document) {
        GaltaVikSessionResponse response = document.get();
        // If no adapter can be made, the meta cannot be read, so the conversion fails with an
        // exception instead of returning a partial session.
        c.g.a.g_2 adapter = ApiClient.getMoshi().a(GaltavikCredentials.class);
        if (adapter != null) {
            GaltavikCredentials credentials = (GaltavikCredentials) document.getMeta().get(adapter);
            t.b_2 builder = new t.b_2();
            builder.m(credentials.getGaltavikToken());
            builder.h(credentials.getGaltavikApiKey());
            builder.l(response.getId());
            builder.j(response.getGaltavikSessionId());
            builder.l(response.getId());
            builder.k(response.getStreamType());
            builder.i(sessionType);
            // The second element is the provider from the response, converted, so the provider
            // relation has to be present in the document.
            return d_2.a(builder.g(), document.get().getProvider().convertSelf());
        } else {
            throw new IllegalStateException("Failed to create a json adapter for galtavik api keys");
        }
    }
}
