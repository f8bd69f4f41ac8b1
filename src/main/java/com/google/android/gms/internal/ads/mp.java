package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.Map;

import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;

/**
 * The obfuscated name of AppAuth's TokenRequest.Builder as the login code fills it (fields, then
 * f()); f() hands every field on to the library's Builder setter named in the comments.
 */
public final class mp {
    private final AuthorizationServiceConfiguration configuration;
    private final String clientId;
    /** setScope */
    public String c;
    /** setGrantType */
    public String d;
    /** setRedirectUri */
    public Uri e;
    /** setAuthorizationCode */
    public String g;
    /** setRefreshToken */
    public String h;
    /** setCodeVerifier */
    public String i;
    /** setAdditionalParameters */
    public Map<String, String> j;

    public mp(AuthorizationServiceConfiguration configuration, String clientId) {
        this.configuration = configuration;
        this.clientId = clientId;
    }

    /** TokenRequest.Builder.build */
    public TokenRequest f() {
        TokenRequest.Builder builder = new TokenRequest.Builder(configuration, clientId)
                .setGrantType(d).setRedirectUri(e).setScope(c).setAuthorizationCode(g)
                .setRefreshToken(h).setCodeVerifier(i);
        if (j != null) {
            builder.setAdditionalParameters(j);
        }
        return builder.build();
    }
}
