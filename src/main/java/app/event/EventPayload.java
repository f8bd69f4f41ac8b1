package app.event;

public final class EventPayload {
    public final String eventJson;
    public final long timestamp;

    /**
     * The constructor takes the timestamp first, unlike the field order.
     */
    public EventPayload(long timestamp, String eventJson) {
        this.eventJson = eventJson;
        this.timestamp = timestamp;
    }
}
