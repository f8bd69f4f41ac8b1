/* Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here); only the members the app calls. */
package com.google.firebase.remoteconfig.internal;

/** A value and its source: 2 active, 1 default, 0 neither (""). */
public final class FirebaseRemoteConfigValueImpl {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValueImpl(String value, int source) {
        this.value = value;
        this.source = source;
    }
}
