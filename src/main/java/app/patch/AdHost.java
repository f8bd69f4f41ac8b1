/*
 * Holds ad state for one activity: the host activity, a debuggable flag fixed to false,
 * interstitial and banner slots that start empty, and a visible flag that starts true.
 */
package app.patch;

import android.app.Activity;

import com.google.android.gms.internal.ads.ml;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.core.AppServices;

public final class AdHost {
    public final Activity activity;
    public final boolean debuggable;
    public ml interstitialAd;
    public AppServices bannerAd;
    public boolean visible;

    public AdHost(Cocos2dxActivity activity) {
        this.activity = activity;
        this.debuggable = false;
        this.interstitialAd = null;
        this.bannerAd = null;
        this.visible = true;
    }
}
