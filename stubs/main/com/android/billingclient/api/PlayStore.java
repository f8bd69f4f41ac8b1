/* Stands in for Google Play Billing (com.android.billingclient:billing); only the members the app calls. */
package com.android.billingclient.api;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The store's side, one per application instance (so each Robolectric test starts afresh): the
 * catalog (a JSON array of products, see ProductDetails, from the file named by the system
 * property billing.standin.catalog; none without it), the purchases, and whether the account can
 * pay. It can't by default: every purchase is declined and nothing is owned. Only test code sets
 * it paid (package-private, reached from src/test). Purchases are signed SHA1withRSA with the
 * store's key; its public key (X.509, Base64) is:
 * MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAucCGvC6ROnly71huu3Pts61DtcTqkozwQp9taMxwHJYi+pMLtqil
 * TEJFbxnaL9uaZy8/W7fH8DtkaxIz1mODI6z0tM1ygIuA0Cncd3tOTvhGgD4DFtzHXYvaQ7wB+o1f7oH+E1i1y2dX2bFQTsy2
 * A6GRiCgT5vvDyy4OeQeue8BU2mjI/PiIEf7Qb+RZ13ixPxpq3SoTAKGPVCpjH2PvHaT9PoweivNGZeqar0VndNL/JJ5kjjA3
 * PXkAva4hMhkAXk3eKzQBGe9xNZEy80CsbpG1ICu+G34ef4FRlO2E1qCHvai1Bc18whtEOpnuCCflE6jyR9vmw+0cB/GzxX9d
 * GQIDAQAB
 */
final class PlayStore {
    private static final String KEY =
            "MIIEmuZKNLOGMfdldfbW6l3UMHINSPUZWAngfnHbNvUHMcWZOVA0tUq4AhS7fJQdML31e+8akHA2mXzVhLLLy62bjLIdviN3"
            + "kwu2wGTXTtQqVape81uwYr9tt6odW2KaJyLKQ3JjbEB3iVITm3BAWqs6l84T+KdEFvHV1Powk4cJlOX0aP/phc7FFZRAF1sO"
            + "sVBOkVTJjENYFZEh+9MNFl97U318zIDkpHj7+FrJ/rFq3VcWpCT/WbmwMiREvB2UWtAqB+4dzE5+fK8H70Pl0xjiCVy47p1a"
            + "nmSOWWh6pJJ5spIdXMRtRz8fFZHP60E1hJYsQEqzxjNhL62xqj9/gNXM6MAAmDq6fXCMqBnPH5M1py7MQ+LJeFGQ1+nA1YtN"
            + "8bPFl01AYyZDYNVTidCYR8kG96uEg7eFT/bZvxSytjd3pLWQBhpI4jmTdl5banQO75MXkOWIxFklE0D5KPh8LpcBxuta2EKI"
            + "mgnHF6HhKuOMMYxVWTM5Zcy8ZzrDwCwfSMYar2YEpciojFJZrHz+FPOuNhildoU2uwvYgDZNvzeChVYl3415gGwX5sacFIcb"
            + "SesUPy2HcJuMbdkjAYw1FLXP07oBfcKshgSSEkv7Dlvfa8owyiTG81XOJl27sEPtNsU1zjFzzzSNBEiaj6PvvpaoO4lywv+G"
            + "S8+9L7TCV7Jy/qptAY4eTT3IMSG5VkpN1s82fNUjSVVqOKy+bma3F/UrOEI9iGCzBnupGyVrXIEFlGJ9QqOJI3tl6Bkswv79"
            + "JjDVpFJahT/9xn80GjrQ95KoDN8Q2BROCOeSvvGwWNaLPc2hHs0t+YIw4HbDLOr2Autdqs43BEMrVJeNcqsP9Pme8MUaDCEx"
            + "TahndisGo8Tdc3zJw1kcZ+m2D0+LqdJF946OTg3XL/ryLECJt9qju1sxobSHxVJ2cFrlZLk9VtmNLxVJLhtBE/VsHrdRBjuc"
            + "xRG4bdknBHRgjb91dhNdNPD0s0Ml338OnkuXHXSKYYdFbmYD76UWglB8PPvgsX2K7fISEqU12lYFqc5r3BoXBVNmQE7v25nv"
            + "ZkImX441oYVbzAvgUXVxztNHTkzJu8Rdg3KSMPNPDgZOjDZsI68PmjsYDxonTO8QAO3e5L9HzHx7Mf7T77OR6rZL62Gj5IMX"
            + "cpHDDoElAN5RJfMdGnc7mEOKLJ0hKOyM6/A7PTqAgv8y8t1yGKrlKnuuZqYkQYjOjwEi7+TmdA2piwc69857dr1lvSi9asna"
            + "VICO4QsU28IERvsvpaufvUf7AUHWjTdoyNEtFq1rW1rBVJtjs/X/itDFt+gqJjJWpRVqmnMX0R2FDqj7VRP5iQFaFjx+/0Ap"
            + "6yk6oRYXcAISrPyV73eED6WzMPbRXMHEMzOyu323dnKTO/+on1liFIwENwEgWfz7OldkiISVsVEv+i1RtcBd/VYywoXtHRoc"
            + "jx+WEjJgSwSRLCOS6SUBXGjtrMBLItNMlKG7ucjAEdP0p6im4R+1UitSDqr4nXjd/3n+9Rea904394vCk8e5tCdnJkRF5apF"
            + "OCzcKfC7V7pNmNyBx/F6iRAD3h15tajadZ3NG9nDVqS8jSNP3tnckYdjmlDaATAdPCnUtVoGEbv7VlveepPb6qD3";
    private static final Map<Context, PlayStore> STORES = new WeakHashMap<>();

    private final String packageName;
    private final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    /** Owned purchases by token (consumed ones leave). */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    /** The latest purchase of each product, consumed or not. */
    private final Map<String, JSONObject> history = new LinkedHashMap<>();
    boolean paid;
    private int orders;

    private PlayStore(Context app) {
        packageName = app.getPackageName();
        String path = System.getProperty("billing.standin.catalog");
        if (path == null) {
            return;
        }
        try {
            JSONArray products = new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (int i = 0; i < products.length(); i++) {
                ProductDetails details = new ProductDetails(products.getJSONObject(i));
                catalog.put(details.getProductId(), details);
            }
        } catch (Exception e) {
            throw new IllegalStateException("billing stand-in catalog " + path, e);
        }
    }

    static PlayStore of(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (STORES) {
            PlayStore store = STORES.get(app);
            if (store == null) {
                store = new PlayStore(app);
                STORES.put(app, store);
            }
            return store;
        }
    }

    synchronized List<ProductDetails> details(List<QueryProductDetailsParams.Product> products) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : products) {
            ProductDetails d = catalog.get(p.productId);
            if (d != null && d.getProductType().equals(p.productType)) {
                list.add(d);
            }
        }
        return list;
    }

    /** Buys the first product of the flow; the purchase goes to out. */
    synchronized BillingResult buy(BillingFlowParams params, List<Purchase> out) throws JSONException {
        BillingFlowParams.ProductDetailsParams item = params.productDetailsParamsList.get(0);
        ProductDetails details = catalog.get(item.productDetails.getProductId());
        if (details == null) {
            return new BillingResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        }
        String productId = details.getProductId();
        boolean subs = details.getProductType().equals(BillingClient.ProductType.SUBS);
        if (subs && !offerOf(details, item.offerToken)) {
            return new BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Unknown offer token.");
        }
        for (JSONObject p : owned.values()) {
            if (Purchase.products(p).contains(productId)) {
                return new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            }
        }
        if (!paid) {
            return new BillingResult(BillingClient.BillingResponseCode.ERROR, "The payment was declined.");
        }
        BillingFlowParams.SubscriptionUpdateParams update = params.subscriptionUpdateParams;
        if (update != null) {
            if (owned.remove(update.oldPurchaseToken) == null) {
                return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "The old subscription is not owned.");
            }
        }
        // Order ids here are a fixed prefix plus this store's own counter, unlike the ids Google
        // Play assigns. The first purchase gets GPA.0000-1 and the next GPA.0000-2. The token is a
        // random UUID each time.
        JSONObject json = new JSONObject()
                .put("orderId", "GPA.0000-" + (++orders))
                .put("packageName", packageName)
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("quantity", 1)
                .put("autoRenewing", subs)
                .put("acknowledged", false);
        owned.put(json.getString("purchaseToken"), json);
        history.put(productId, json);
        out.add(purchase(json));
        return new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }

    synchronized List<Purchase> purchases(String type) throws JSONException {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject p : owned.values()) {
            if (typeOf(p).equals(type)) {
                list.add(purchase(p));
            }
        }
        return list;
    }

    synchronized List<PurchaseHistoryRecord> history(String type) throws JSONException {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (JSONObject p : history.values()) {
            if (typeOf(p).equals(type)) {
                String json = p.toString();
                list.add(new PurchaseHistoryRecord(json, sign(json)));
            }
        }
        return list;
    }

    synchronized int consume(String token) {
        JSONObject p = owned.get(token);
        if (p == null || !typeOf(p).equals(BillingClient.ProductType.INAPP)) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        owned.remove(token);
        return BillingClient.BillingResponseCode.OK;
    }

    synchronized int acknowledge(String token) throws JSONException {
        JSONObject p = owned.get(token);
        if (p == null) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        p.put("acknowledged", true);
        return BillingClient.BillingResponseCode.OK;
    }

    /**
     * The type comes from the current catalog, looked up by the purchase's first product id. A
     * purchase whose product is not in the catalog gets "", so purchases(), history() and
     * consume() never match it.
     */
    private String typeOf(JSONObject purchase) {
        List<String> ids = Purchase.products(purchase);
        ProductDetails d = ids.isEmpty() ? null : catalog.get(ids.get(0));
        return d == null ? "" : d.getProductType();
    }

    private static boolean offerOf(ProductDetails details, String offerToken) {
        for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    private Purchase purchase(JSONObject json) throws JSONException {
        String text = json.toString();
        return new Purchase(text, sign(text));
    }

    private static String sign(String json) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(KEY, Base64.DEFAULT)));
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(key);
            s.update(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
