/*
 * Stands in for the PID login server (PidConfig's base, https://login.example or
 * https://login-test.example): OAuth2 authorization code with PKCE (S256), as routes of the
 * StandInServer. Keeps real state: accounts, codes (one use, bound to client, redirect URI and
 * code challenge), refresh tokens (one per sign-in, not rotated) and access tokens.
 *   GET  /androidproxy/{pkg}/login    the login page (a form that posts the query back with email)
 *   POST /androidproxy/{pkg}/login    signs the account in: 302 to redirect_uri?code&state
 *   POST /oauth2/v1/token/            authorization_code (PKCE checked) and refresh_token grants;
 *                                     bad grants get 400 {"error":"invalid_grant"}
 *   POST /oauth2/v1/logout/           Bearer access token + refresh_token: revokes that sign-in
 *   GET  /androidproxy/{pkg}/profile  the profile page of the token's account (401 without one)
 * The id_token is unsigned (header.payload.), with user_id and email claims.
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginServer {
    public static final String[] HOSTS = {"login.example", "login-test.example"};
    private static final long EXPIRES_IN = 3600;

    private static final class Grant {
        final long userId;
        final String email;
        final String clientId;
        final String redirectUri;
        final String challenge;

        Grant(long userId, String email, String clientId, String redirectUri, String challenge) {
            this.userId = userId;
            this.email = email;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> accounts = new LinkedHashMap<>();
    private final Map<String, Grant> codes = new LinkedHashMap<>();
    private final Map<String, Grant> refreshTokens = new LinkedHashMap<>();
    /** Live access tokens, each with the refresh token (the sign-in) it was issued under. */
    private final Map<String, String> accessTokens = new LinkedHashMap<>();

    private LoginServer() {
    }

    /** Adds the login server's routes (both hosts) to the running stand-in server. */
    public static LoginServer install(StandInServer server) {
        LoginServer login = new LoginServer();
        for (String host : HOSTS) {
            server.route("GET", host, "/androidproxy/", login::page);
            server.route("POST", host, "/androidproxy/", login::signIn);
            server.route("POST", host, "/oauth2/v1/token/", login::token);
            server.route("POST", host, "/oauth2/v1/logout/", login::logout);
        }
        return login;
    }

    /** Creates an account that the login form accepts. */
    public synchronized LoginServer addAccount(String email, long userId) {
        accounts.put(email, userId);
        return this;
    }

    /** Refresh tokens still valid (not revoked). */
    public synchronized int liveRefreshTokens() {
        return refreshTokens.size();
    }

    /** Whether the access token is one this server issued and has not revoked. */
    public synchronized boolean isValidAccessToken(String token) {
        return accessTokens.containsKey(token);
    }

    private synchronized StandInServer.Response page(StandInServer.Request req) {
        if (req.path.endsWith("/profile")) {
            Grant grant = refreshTokens.get(accessTokens.get(req.query.get("token")));
            if (grant == null) {
                return StandInServer.Response.text(401, "not signed in");
            }
            return StandInServer.Response.bytes(200, "text/html; charset=utf-8",
                    ("<html><body><h1>Profile</h1><p id=\"email\">" + grant.email + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
        }
        if (!req.path.endsWith("/login")) {
            return StandInServer.Response.text(404, "no page");
        }
        StringBuilder form = new StringBuilder("<html><body><form method=\"post\" action=\"")
                .append(req.path).append("\">");
        for (Map.Entry<String, String> e : req.query.entrySet()) {
            form.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"")
                    .append(e.getValue()).append("\">");
        }
        form.append("<input name=\"email\"><input type=\"submit\"></form></body></html>");
        return StandInServer.Response.bytes(200, "text/html; charset=utf-8",
                form.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized StandInServer.Response signIn(StandInServer.Request req) {
        Map<String, String> f = req.form();
        Long userId = accounts.get(f.get("email"));
        String redirect = f.get("redirect_uri");
        if (userId == null || redirect == null || !"code".equals(f.get("response_type"))
                || !"S256".equals(f.get("code_challenge_method")) || f.get("code_challenge") == null) {
            return StandInServer.Response.text(400, "bad sign-in");
        }
        String code = newToken();
        codes.put(code, new Grant(userId, f.get("email"), f.get("client_id"), redirect, f.get("code_challenge")));
        String location = redirect + "?code=" + enc(code) + (f.containsKey("state") ? "&state=" + enc(f.get("state")) : "");
        return StandInServer.Response.status(302).header("Location", location);
    }

    private synchronized StandInServer.Response token(StandInServer.Request req) throws org.json.JSONException {
        Map<String, String> f = req.form();
        String grantType = f.get("grant_type");
        Grant grant;
        String refresh;
        if ("authorization_code".equals(grantType)) {
            grant = codes.remove(f.get("code"));
            if (grant == null || !grant.clientId.equals(f.get("client_id"))
                    || !grant.redirectUri.equals(f.get("redirect_uri"))
                    || !grant.challenge.equals(s256(f.get("code_verifier")))) {
                return StandInServer.Response.error(400, "invalid_grant");
            }
            refresh = newToken();
            refreshTokens.put(refresh, grant);
        } else if ("refresh_token".equals(grantType)) {
            refresh = f.get("refresh_token");
            grant = refreshTokens.get(refresh);
            if (grant == null || !grant.clientId.equals(f.get("client_id"))) {
                return StandInServer.Response.error(400, "invalid_grant");
            }
        } else {
            return StandInServer.Response.error(400, "unsupported_grant_type");
        }
        String access = newToken();
        accessTokens.put(access, refresh);
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject()
                .put("iss", "https://" + req.host).put("sub", Long.toString(grant.userId))
                .put("aud", new JSONArray().put(grant.clientId)).put("iat", now).put("exp", now + EXPIRES_IN)
                .put("user_id", grant.userId).put("email", grant.email);
        String idToken = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        return StandInServer.Response.json(200, new JSONObject()
                .put("token_type", "Bearer").put("access_token", access).put("expires_in", EXPIRES_IN)
                .put("refresh_token", refresh).put("id_token", idToken).toString());
    }

    private synchronized StandInServer.Response logout(StandInServer.Request req) {
        String refresh = accessTokens.get(req.bearer());
        if (refresh == null || !refresh.equals(req.form().get("refresh_token"))) {
            return StandInServer.Response.error(401, "invalid_token");
        }
        refreshTokens.remove(refresh);
        accessTokens.values().removeIf(refresh::equals);
        return StandInServer.Response.json(200, "{\"result\":\"logged out\"}");
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return b64(b);
    }

    private static String s256(String verifier) {
        if (verifier == null) {
            return "";
        }
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
