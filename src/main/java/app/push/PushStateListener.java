/*
 * Callback told of state changes with two sync flags, and of completion.
 */
package app.push;

public interface PushStateListener {

    void onStateChanged(boolean fullSync, boolean force);

    void onComplete();
}
