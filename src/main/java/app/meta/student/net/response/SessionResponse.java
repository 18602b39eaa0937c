/*
 * Reads a "counseling_sessions" resource with start and end dates, a length string, a stream type
 * and a provider link, and flattens it into a Session entity. The provider is not converted; the
 * entity stores only a display name built from the provider's first and last names. The attribute
 * getters are private and used only by convertSelf.
 */
package app.meta.student.net.response;

import app.meta.student.util.TextUtil;
import app.meta.student.domain.entity.Session;

import com.squareup.moshi.Json;

import java.util.Date;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "counseling_sessions")
public final class SessionResponse extends Resource implements EntityConvertible<Session> {

    @Json(name = "ended_at") private Date endedAt;
    /**
     * The session length arrives as a string and is passed through unparsed.
     */
    @Json(name = "session_length") private String sessionLength;
    @Json(name = "started_at") private Date startedAt;
    @Json(name = "stream_type") private String streamType;
    @Json(name = "provider") private HasOne<ProviderResponse> provider;

    private Date getEndedAt() {
        return endedAt;
    }

    private String getSessionLength() {
        return sessionLength;
    }

    private Date getStartedAt() {
        return startedAt;
    }

    private String getStreamType() {
        return streamType;
    }

    public ProviderResponse getProvider() {
        return provider == null ? null : provider.get(getContext());
    }

    @Override public Session convertSelf() {
        Session session = new Session();
        session.setId(getId());
        session.setStreamType(getStreamType());
        session.setStartedAt(getStartedAt());
        session.setEndedAt(getEndedAt());
        session.setSessionLength(getSessionLength());

        // With no resolvable provider the name is the empty string; otherwise the first and last
        // names are joined with one space, e.g. first "A" and last "B" give "A B".
        session.setProviderName(getProvider() == null ? "" :
                TextUtil.emptyIfNull(getProvider().getFirstName() + " " + getProvider().getLastName()));
        return session;
    }
}
