/*
 * Stands in for Firebase Installations (com.google.firebase:firebase-installations). The registry
 * serves it, but it can't give an id here: it needs a FirebaseApp set up with the Firebase
 * project's options (google-services.json, which the first commit doesn't hold) and Google's
 * installation server. Only the members the app calls.
 */
package com.google.firebase.installations;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * This app installation's id (FID): 22 characters of URL-safe base64 from 17 random bytes whose
 * first four bits are 0111; made once and kept (prefs "standin.fis").
 */
public final class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private final Context context;

    private FirebaseInstallations(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstallations getInstance() {
        Context app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
        }
        if (instance == null || instance.context != app) {
            instance = new FirebaseInstallations(app);
        }
        return instance;
    }

    public synchronized Task<String> getId() {
        SharedPreferences prefs = context.getSharedPreferences("standin.fis", Context.MODE_PRIVATE);
        String fid = prefs.getString("fid", null);
        if (fid == null) {
            byte[] bytes = new byte[17];
            new SecureRandom().nextBytes(bytes);
            bytes[0] = (byte) (0x70 | (bytes[0] & 0x0F));
            fid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
            prefs.edit().putString("fid", fid).apply();
        }
        return Tasks.forResult(fid);
    }
}
