/*
 * Fields are set only in the constructor and there are no setters, so the session id, event name
 * and event data stay exactly as they were passed in.
 */
package app.meta.student.domain.entity;

/**
 * A realtime event as PayloadParser reads it: the id of the resource the event is about (for call
 * events, the call session), the event name and the event data from the payload meta.
 */
public class MetaEventPayload {

    private String sessionId;
    private String eventName;
    private String eventData;

    public MetaEventPayload(String sessionId, String eventName, String eventData) {
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEventName() {
        return eventName;
    }
}
