/*
 * Stands in for the membership server ("https://membership[-test].kids-app.example") and the
 * product server ("https://interactive[-test].kids-app.example") as routes of the StandInServer.
 *
 * Membership: POST /api/iapreceipt/v1/register_iapreceipts/{market}/{pkg} keeps the posted
 * receipts ({"receipt_data":{"receipts":[{"iap_id","type","token"}]}}) after checking each one
 * names a product of the data file with its store type and carries a token (else 400), under the
 * caller's account: the Bearer token when signed in, else an rg token (one is made on the first
 * registration and answered). GET /api/appservice/v1/owned_items/{market}/{pkg}[/{rg_token}]
 * answers the owned items from what was kept (subscriptions expire one period after they were
 * registered); GET /api/iapreceipt/v1/delete_iapreceipts/{market}?rg_token= forgets an account.
 * Every answer carries offline_expires_date: now + offlineSeconds (seconds since the epoch).
 *
 * Products: GET /api/v3/products (and v2) answers {"page": ...} from stubs/data/membership/
 * products.json, with the products whose status is "live", plus "pre-live" ones when asked for
 * status=pre-live; each product the caller's account (Bearer token and rg_token) owns unexpired
 * is marked is_purchased and is_subscribed; a product with a "signed_out_status" has that status
 * for a caller who isn't signed in (no Bearer token).
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MembershipServer {
    private static final String[] MEMBERSHIP_HOSTS = {"membership.kids-app.example", "membership-test.kids-app.example"};
    private static final String[] PRODUCT_HOSTS = {"interactive.kids-app.example", "interactive-test.kids-app.example"};

    /** How long the app may use its owned items offline, from each answer. */
    public volatile long offlineSeconds = 3 * 24 * 3600;

    /** Kept receipts by account ("rg:<token>" or "pid:<access token>"). */
    private final Map<String, List<JSONObject>> accounts = new LinkedHashMap<>();

    private MembershipServer() {
    }

    /** Adds the membership and product routes to the running stand-in server. */
    public static MembershipServer install(StandInServer server) {
        MembershipServer m = new MembershipServer();
        for (String host : MEMBERSHIP_HOSTS) {
            server.route("POST", host, "/api/iapreceipt/v1/register_iapreceipts/", m::register);
            server.route("GET", host, "/api/appservice/v1/owned_items/", m::ownedItems);
            server.route("GET", host, "/api/iapreceipt/v1/delete_iapreceipts/", m::delete);
        }
        for (String host : PRODUCT_HOSTS) {
            server.route("GET", host, "/api/v3/products", m::products);
            server.route("GET", host, "/api/v2/products", m::products);
        }
        return m;
    }

    private static JSONObject catalog() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(
                StandInServer.stubsDir().resolve("data/membership/products.json")), StandardCharsets.UTF_8));
    }

    /** The catalog product of a store id, or null. */
    private static JSONObject product(JSONObject catalog, String iapId) {
        JSONArray products = catalog.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject p = products.optJSONObject(i);
            if (iapId.equals(p.optJSONObject("inapp").optString("inapp_id"))) {
                return p;
            }
        }
        return null;
    }

    private StandInServer.Response register(StandInServer.Request req) throws IOException, JSONException {
        JSONArray receipts;
        try {
            receipts = new JSONObject(req.bodyText()).getJSONObject("receipt_data").getJSONArray("receipts");
        } catch (JSONException e) {
            return StandInServer.Response.error(400, "no receipt_data.receipts");
        }
        JSONObject catalog = catalog();
        List<JSONObject> checked = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < receipts.length(); i++) {
            JSONObject r = receipts.optJSONObject(i);
            JSONObject p = r == null ? null : product(catalog, r.optString("iap_id"));
            String storeType = p == null ? null : ("nc-item".equals(p.optString("type")) ? "inapp" : "subs");
            if (p == null || !storeType.equals(r.optString("type")) || r.optString("token").isEmpty()) {
                return StandInServer.Response.error(400, "invalid receipt " + i);
            }
            checked.add(new JSONObject(r.toString()).put("registered", now).put("period", p.optString("period", null)));
        }
        String pid = req.bearer();
        String rgToken;
        String account;
        synchronized (this) {
            if (pid != null) {
                account = "pid:" + pid;
                rgToken = null;
            } else {
                rgToken = rgTokenOf(checked);
                account = "rg:" + rgToken;
            }
            List<JSONObject> kept = accounts.computeIfAbsent(account, k -> new ArrayList<>());
            for (JSONObject r : checked) {
                kept.removeIf(old -> old.optString("token").equals(r.optString("token")));
                kept.add(r);
            }
        }
        return StandInServer.Response.json(200, answer(account)
                .put("rg_token", rgToken).put("is_token_hash_required", false).toString());
    }

    /** The rg token of an account already holding one of these receipts, else a new one. */
    private String rgTokenOf(List<JSONObject> receipts) {
        for (Map.Entry<String, List<JSONObject>> e : accounts.entrySet()) {
            for (JSONObject kept : e.getValue()) {
                for (JSONObject r : receipts) {
                    if (e.getKey().startsWith("rg:") && kept.optString("token").equals(r.optString("token"))) {
                        return e.getKey().substring(3);
                    }
                }
            }
        }
        return UUID.randomUUID().toString();
    }

    private StandInServer.Response ownedItems(StandInServer.Request req) throws JSONException {
        String[] parts = req.path.substring("/api/appservice/v1/owned_items/".length()).split("/");
        String account = parts.length >= 3 ? "rg:" + parts[2] : (req.bearer() != null ? "pid:" + req.bearer() : null);
        if (account == null) {
            return StandInServer.Response.error(401, "no account");
        }
        return StandInServer.Response.json(200, answer(account).toString());
    }

    private StandInServer.Response delete(StandInServer.Request req) {
        List<JSONObject> removed;
        synchronized (this) {
            removed = accounts.remove("rg:" + req.query.get("rg_token"));
        }
        return StandInServer.Response.json(200, "{\"deleted_count\":" + (removed == null ? 0 : removed.size()) + "}");
    }

    /** owned_items (subscriptions one period after registration) and offline_expires_date. */
    private synchronized JSONObject answer(String account) throws JSONException {
        JSONArray owned = new JSONArray();
        for (JSONObject r : accounts.getOrDefault(account, new ArrayList<>())) {
            JSONObject item = new JSONObject().put("iap_id", r.getString("iap_id")).put("type", r.getString("type"));
            String period = r.optString("period", "");
            if (!period.isEmpty()) {
                item.put("expires_date", r.getLong("registered") + ("P1Y".equals(period) ? 365L : 31L) * 24 * 3600);
            }
            owned.put(item);
        }
        return new JSONObject().put("owned_items", owned)
                .put("offline_expires_date", System.currentTimeMillis() / 1000 + offlineSeconds);
    }

    private StandInServer.Response products(StandInServer.Request req) throws IOException, JSONException {
        boolean preLive = "pre-live".equals(req.query.get("status"));
        List<String> owned = new ArrayList<>();
        for (String account : new String[] {"pid:" + req.bearer(), "rg:" + req.query.get("rg_token")}) {
            JSONArray items = answer(account).getJSONArray("owned_items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).optLong("expires_date", Long.MAX_VALUE) > System.currentTimeMillis() / 1000) {
                    owned.add(items.getJSONObject(i).getString("iap_id"));
                }
            }
        }
        JSONObject page = catalog();
        JSONArray shown = new JSONArray();
        JSONArray products = page.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            String status = products.getJSONObject(i).optString("status");
            if ("live".equals(status) || (preLive && "pre-live".equals(status))) {
                boolean mine = owned.contains(products.getJSONObject(i).getJSONObject("inapp").optString("inapp_id"));
                if (req.bearer() == null && products.getJSONObject(i).has("signed_out_status")) {
                    products.getJSONObject(i).put("status", products.getJSONObject(i).getString("signed_out_status"));
                }
                shown.put(products.getJSONObject(i).put("is_purchased", mine).put("is_subscribed", mine));
            }
        }
        page.put("products", shown);
        return StandInServer.Response.json(200, new JSONObject().put("page", page).toString());
    }
}
