package app.auth;

import callback.RevokeCallback;

/** Tells the sign-out listener that the tokens are revoked (PidDataUpdater runs it on Main). */
public final class TokenRevokeNotifier implements Runnable {
    public final RevokeCallback listener;

    public TokenRevokeNotifier(RevokeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onRevoked();
    }
}
