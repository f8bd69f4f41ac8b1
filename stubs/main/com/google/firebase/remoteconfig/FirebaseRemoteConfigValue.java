/* Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here); only the members the app calls. */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /** FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, _DEFAULT or _STATIC. */
    public int getSource() {
        return source;
    }
}
