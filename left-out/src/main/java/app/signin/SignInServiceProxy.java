/*
 * Wraps a remote IBinder and hands s8_2 the sign-in service descriptor and the value 1.
 */
package app.signin;

import android.os.IBinder;

import com.google.android.gms.internal.ads.s8_2;

public final class SignInServiceProxy extends s8_2 {
    public SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService", 1);
    }
}
