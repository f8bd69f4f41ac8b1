package callback;

/** Told on the main thread once PidDataUpdater has revoked the tokens (sign-out done). */
public interface RevokeCallback {
    void onRevoked();
}
