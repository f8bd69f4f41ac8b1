/*
 * Builds one t0_2 value in the static initializer, once at class load, from two j2_2 constants and
 * PreferenceValue's default instance, and exposes it as the final SCHEMA field.
 */
package app.statistics;

import androidx.datastore.preferences.protobuf.f2_2;
import androidx.datastore.preferences.protobuf.h2_2;
import androidx.datastore.preferences.protobuf.j2_2;
import androidx.datastore.preferences.protobuf.t0_2;

public abstract class PreferencesSchemaHolder {
    public static final t0_2 SCHEMA;

    static {
        f2_2 fieldType = j2_2.H;
        h2_2 messageType = j2_2.MESSAGE;
        PreferenceValue registry = PreferenceValue.getDefaultInstance();
        t0_2 schema = new t0_2(fieldType, messageType, registry);

        SCHEMA = schema;
    }
}
