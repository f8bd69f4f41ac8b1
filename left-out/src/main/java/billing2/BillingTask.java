/*
 * Runs one of several jobs chosen by an integer type against an untyped target, through Callable.
 * Type 0 probes a billing service for the highest API level it supports for subscriptions and for
 * in-app items, updates the client's capability flags and state, logs the outcome and reports a
 * BillingResult to the connection. Type 1 flushes and resets a recorder under its lock, and the
 * other types resolve a Uri, build an object from an ad config or return signals. The target must
 * be of the class the chosen branch casts it to, or call throws ClassCastException.
 */
package billing2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.c7_2;
import com.google.android.gms.internal.ads.d7_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.internal.play_billing.k3_2;

import tracking.SignalHolder;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class BillingTask implements Callable {
    /**
     * Selects the branch in call; any value other than 0, 1, 3, 4 and 5 goes to the default
     * branch.
     */
    public final int type;
    /**
     * Cast only inside call, so a target of the wrong class is not caught at construction and only
     * fails when call runs.
     */
    public final Object target;

    public BillingTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Holding the recorder's monitor keeps flush, reset and the zeroing of pending from
     * interleaving with other code that locks the same recorder. Nothing happens when buffer is
     * null, and reset and pending = 0 are skipped when isOpen reports false after the flush.
     */
    private void releaseResources() throws IOException {
        synchronized (((recorder.Recorder) this.target)) {
            if (((recorder.Recorder) this.target).buffer != null) {
                ((recorder.Recorder) this.target).flush();
                if (((recorder.Recorder) this.target).isOpen()) {
                    ((recorder.Recorder) this.target).reset();
                    ((recorder.Recorder) this.target).pending = 0;
                }
            }
        }
    }

    @Override
    public final Object call() throws IOException {
        switch (this.type) {
            case 0:
                final BillingConnection billingConnection = (BillingConnection) this.target;
                // Reading closed under the connection's lock means a closed connection returns at
                // once, with no probing, no state change and no notifyResult call.
                synchronized (billingConnection.lock) {
                    if (billingConnection.closed) {
                        return null;
                    }
                }
                String pageToken = null;
                Bundle params = null;
                if (!TextUtils.isEmpty(pageToken)) {
                    params = new Bundle();
                    params.putString("accountName", pageToken);
                }
                // A nonzero start value means a failure before any reply is read counts as
                // unsuccessful at the check after the catch.
                int responseCode = 3;
                int clientErrorCode;
                // Stays 0 when no subscription level answers 0, which the next check turns into
                // subscriptionsSupported = false.
                int highestLevelSubs = 0;
                try {
                    String packageName = billingConnection.client.context.getPackageName();
                    responseCode = 3;
                    // Probe subscription support from the newest API level down to 3.
                    for (int i = 22; i >= 3; --i) {
                        if (params == null) {
                            k3_2 service = (k3_2) billingConnection.client.service;
                            // Each probe writes the level, the package name and the product type
                            // into a request parcel and reads the reply's first int as the
                            // response code, recycling the reply once it is read.
                            Parcel request = service.Y();
                            request.writeInt(i);
                            request.writeString(packageName);
                            request.writeString("subs");
                            Parcel reply = service.p0(request, 1);
                            responseCode = reply.readInt();
                            reply.recycle();
                        } else {
                            responseCode = ((k3_2) billingConnection.client.service).v(i, packageName, "subs", params);
                        }
                        // Levels are tried from 22 down and the first reply of 0 stops the loop,
                        // so the result is the highest supported level; nonzero replies at 22
                        // through 13 and 0 at 12 give highestLevelSubs = 12.
                        if (responseCode == 0) {
                            com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "highestLevelSupportedForSubs: " + i);
                            highestLevelSubs = i;
                            break;
                        }
                    }
                    billingConnection.client.subscriptionsSupported = highestLevelSubs >= 3;
                    // clientErrorCode becomes 9 without subscription support and 1 with it; it is
                    // only used in the failure log payload.
                    if (highestLevelSubs < 3) {
                        com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "In-app billing API does not support subscription on this device.");
                        clientErrorCode = 9;
                    } else {
                        clientErrorCode = 1;
                    }
                    // Repeats the descending probe for in-app products; this loop's final
                    // responseCode overwrites the subscription loop's and alone decides success
                    // below.
                    for (int i2 = 22; i2 >= 3; --i2) {
                        if (params == null) {
                            k3_2 service = (k3_2) billingConnection.client.service;
                            Parcel request = service.Y();
                            request.writeInt(i2);
                            request.writeString(packageName);
                            request.writeString("inapp");
                            Parcel reply = service.p0(request, 1);
                            responseCode = reply.readInt();
                            reply.recycle();
                        } else {
                            responseCode = ((k3_2) billingConnection.client.service).v(i2, packageName, "inapp", params);
                        }
                        if (responseCode == 0) {
                            com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "mHighestLevelSupportedForInApp: " + i2);
                            billingConnection.client.highestInAppLevel = i2;
                            break;
                        }
                    }
                    final BillingClient billingClient = billingConnection.client;
                    int highestLevelInApp = billingClient.highestInAppLevel;
                    // Each flag is a threshold on the same level, so highestInAppLevel = 17 makes
                    // supportsLevel17, 16, 15, 14, 9 and 6 true and supportsLevel19, 20 and 21
                    // false.
                    billingClient.supportsLevel21 = (highestLevelInApp >= 21);
                    billingClient.supportsLevel20 = (highestLevelInApp >= 20);
                    billingClient.supportsLevel19 = (highestLevelInApp >= 19);
                    billingClient.supportsLevel17 = (highestLevelInApp >= 17);
                    billingClient.supportsLevel16 = (highestLevelInApp >= 16);
                    billingClient.supportsLevel15 = (highestLevelInApp >= 15);
                    billingClient.supportsLevel14 = (highestLevelInApp >= 14);
                    billingClient.supportsLevel9 = (highestLevelInApp >= 9);
                    billingClient.supportsLevel6 = (highestLevelInApp >= 6);
                    // A level below 3 replaces clientErrorCode with 36 but does not change state
                    // by itself, which still follows responseCode.
                    if (highestLevelInApp < 3) {
                        com.google.android.gms.internal.play_billing.r_2.e("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        clientErrorCode = 36;
                    }
                    // Success sets state to 2 and passes supportsLevel21 to the listener when one
                    // is set; failure sets state to 0 and drops the service reference.
                    if (responseCode == 0) {
                        billingConnection.client.state = 2;
                        if (billingConnection.client.listener != null) {
                            billingConnection.client.listener.onConnected(billingConnection.client.supportsLevel21);
                        }
                    } else {
                        billingConnection.client.state = 0;
                        billingConnection.client.service = null;
                    }
                } catch (Exception ex) {
                    com.google.android.gms.internal.play_billing.r_2.f("BillingClient", "Exception while checking if billing is supported; try to reconnect", ex);
                    clientErrorCode = 42;
                    if (ex instanceof DeadObjectException) {
                        clientErrorCode = 101;
                    } else if (ex instanceof RemoteException) {
                        clientErrorCode = 100;
                    } else if (ex instanceof SecurityException) {
                        clientErrorCode = 102;
                    }
                    billingConnection.client.state = 0;
                    billingConnection.client.service = null;
                }
                BillingResult billingResult;
                // Success logs a code payload of 6 and reports successResult; otherwise a payload
                // built from clientErrorCode, type 6 and defaultResult is logged and defaultResult
                // is reported. Either builder may hand the logger null.
                if (responseCode == 0) {
                    final BillingClient billingClient = billingConnection.client;
                    ((ListEntry) billingClient.listenerHolder).logCodePayload(BillingLogger.createCodePayload(6));
                    billingResult = BillingResponses.successResult;
                } else {
                    final BillingClient billingClient = billingConnection.client;
                    final BillingResult defaultResult = BillingResponses.defaultResult;
                    ((ListEntry) billingClient.listenerHolder).logBillingPayload(BillingLogger.createBillingPayload(clientErrorCode, 6, defaultResult));
                    billingResult = defaultResult;
                }
                // Every path that passed the closed check reaches this call, including the path
                // through the catch.
                billingConnection.notifyResult(billingResult);
                return null;
            case 1:
                // Returns null whether or not the recorder had a buffer to flush.
                this.releaseResources();
                return null;
            case 3:
                final Uri mTargetUri = (Uri) this.target;
                final util.UriSchemes instance = util.UriResolver.instance;
                // Returns whatever the shared environment's resolver gives for the target Uri.
                return ads.AppContext.environment.resolver.resolve(mTargetUri);
            case 4:
                final ads.AdConfig mAdConfig = (ads.AdConfig) this.target;
                final String mAppId = mAdConfig.settings.appId;
                final Context context = mAdConfig.context;
                // Called with the config's context and false before the returned object is built
                // from that context, the config's app id and false.
                c7_2.t(context, false);
                return new d7_2(new c7_2(context, mAppId, false));
            case 5:
                return ((signals.ViewSignalsProvider) this.target).getViewSignals();
            // Type 2 and any unknown type land here, so the target must then be a SignalHolder,
            // whose signals are passed to the returned object.
            default:
                return new x4_2(((SignalHolder) this.target).signals);
        }
    }
}
