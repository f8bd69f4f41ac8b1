/* Stands in for Google Play Billing (com.android.billingclient:billing); only the members the app calls. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's client of the store (PlayStore). Connection and purchase updates arrive on the main
 * thread, as from the Play service; queries answer at once on the caller's thread.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    private final PlayStore store;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.store = PlayStore.of(context);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pending;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pending = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pending) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (state == ConnectionState.CONNECTED) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            return;
        }
        if (state == ConnectionState.CONNECTING) {
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
                    "Client is already in the process of connecting to billing service."));
            return;
        }
        if (state == ConnectionState.CLOSED) {
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance."));
            return;
        }
        state = ConnectionState.CONNECTING;
        main.post(() -> {
            if (state == ConnectionState.CONNECTING) {
                state = ConnectionState.CONNECTED;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        return result(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /** Shows the store's purchase sheet; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult r = result(BillingResponseCode.SERVICE_DISCONNECTED);
            main.post(() -> listener.onPurchasesUpdated(r, null));
            return r;
        }
        List<Purchase> bought = new ArrayList<>();
        BillingResult outcome;
        try {
            outcome = store.buy(params, bought);
        } catch (org.json.JSONException e) {
            outcome = new BillingResult(BillingResponseCode.ERROR, e.toString());
        }
        BillingResult done = outcome;
        main.post(() -> listener.onPurchasesUpdated(done, done.getResponseCode() == BillingResponseCode.OK ? bought : null));
        return result(BillingResponseCode.OK);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        if (!isReady()) {
            l.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        l.onProductDetailsResponse(result(BillingResponseCode.OK), store.details(params.productList));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        if (!isReady()) {
            l.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        try {
            l.onQueryPurchasesResponse(result(BillingResponseCode.OK), store.purchases(params.productType));
        } catch (org.json.JSONException e) {
            l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.ERROR, e.toString()), Collections.emptyList());
        }
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        if (!isReady()) {
            l.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        try {
            l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), store.history(params.productType));
        } catch (org.json.JSONException e) {
            l.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.ERROR, e.toString()), null);
        }
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        int code = isReady() ? store.consume(params.purchaseToken) : BillingResponseCode.SERVICE_DISCONNECTED;
        l.onConsumeResponse(result(code), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        int code;
        try {
            code = isReady() ? store.acknowledge(params.purchaseToken) : BillingResponseCode.SERVICE_DISCONNECTED;
        } catch (org.json.JSONException e) {
            code = BillingResponseCode.ERROR;
        }
        l.onAcknowledgePurchaseResponse(result(code));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Response code " + code);
    }
}
