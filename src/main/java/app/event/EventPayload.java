/*
 * Immutable event holder whose id is taken from the creation timestamp.
 */
package app.event;

public final class EventPayload {
    public final String eventJson;
    public final long id;

    public EventPayload(long timestamp, String eventJson) {
        this.eventJson = eventJson;
        // The id is simply the timestamp passed in, so two events created with the same timestamp
        // share an id.
        this.id = timestamp;
    }
}
