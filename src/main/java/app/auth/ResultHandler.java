/*
 * Receives a finished TokenResult; ResultDispatchCoroutine calls it and ProfileResultHandler
 * implements it.
 */
package app.auth;

public interface ResultHandler {
    void handle(TokenResult tokenResult);
}
