/*
 * Holds one text value, copied from a PayloadSource or left null.
 */
package billing2;

public final class Payload {
    public String text;

    public Payload(int ignored) {
    }

    public Payload(PayloadSource source) {
        this.text = source.text;
    }
}
