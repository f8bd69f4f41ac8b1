package app.push;

/**
 * Push state callback; PushSetupTask.runTask calls onComplete after SSPushManager.getConfig
 * returns.
 */
public interface PushStateListener {

    void onStateChanged(boolean pushEnabled, boolean marketingAgreed);

    void onComplete();
}
