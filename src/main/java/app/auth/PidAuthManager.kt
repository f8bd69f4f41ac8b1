/*
 * Keeps one AppAuth AuthState as the app's sign-in state, persists it as JSON in shared prefs and
 * reloads it from there. createAuthIntent starts a browser sign-in through PIDManagementActivity,
 * handleAuthResponse merges the redirect result into the state, and fetchAccessToken returns a
 * cached access token or refreshes it through the shared AuthorizationService. revokeToken clears
 * the stored tokens and, when asked, posts a logout request with the last access token.
 * loadAuthState or saveAuthState must run before anything reads the state, and pidConfig must be
 * set before any request is built.
 */
package app.auth

import android.content.Intent
import android.content.SharedPreferences
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.internal.ads.mp
import com.google.android.gms.internal.ads.xi
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import okhttp3.FormBody
import httpinternal.HttpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.PIDManagementActivity
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.Logger2 as Logger
import org.json.JSONException
import org.json.JSONObject
import providers.LazyInitializers
import okhttp3.Request
import util.Helpers
import java.nio.charset.Charset
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object PidAuthManager {

    /**
     * Opened lazily on first use through LazyInitializers.AUTH_PREFS; saveAuthState and
     * loadAuthState keep the serialized state under the key "state".
     */
    val prefs: SharedPreferences by lazy(LazyInitializers.AUTH_PREFS)
    /**
     * SupervisorJob keeps one failed launch, such as one from launchAuthAction, from cancelling
     * the other coroutines in this scope; work starts on the IO dispatcher.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField val logger: Logger = xi.q(PidLogTags.AUTH)
    @JvmField val authStateFlow = MutableStateFlow(UserState(0, "", false))

    /**
     * Created under the object's lock by getBrowserSession and disposed by
     * unbindCustomTabsService; null means the next getBrowserSession call builds a new one.
     */
    private var browserSession: AuthorizationService? = null
    @JvmField @Volatile var tokenTimeoutMillis: Long = 0
    @JvmField var authStartTime: Long = 0
    @JvmField @Volatile var stateToken: String = ""

    /**
     * Read by getBrowserSession, createAuthIntent, fetchAccessToken and a remote revoke, so it
     * must be assigned first; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var pidConfig: PidConfig
    /**
     * Holds nothing until loadAuthState or saveAuthState sets it; getAuthState returns the live
     * object, which handleAuthResponse and fetchAccessToken change in place before saving it.
     */
    private val _authState = AtomicReference<AuthState>()
    /** Names MembershipInitializer uses for the state reference and the prefs. */
    val authStateRef: AtomicReference<AuthState> get() = _authState
    /**
     * Wraps prefs in a second Lazy, so both names resolve to the same SharedPreferences instance.
     */
    val preferences: Lazy<SharedPreferences> = lazy { prefs }
    /**
     * Serializes fetchAccessToken so concurrent callers never send two refresh requests at once; a
     * caller that waited re-checks the cached token, unless it forces a refresh, and finds the one
     * the first caller saved.
     */
    private val refreshMutex = Mutex()

    /** The auth logger under the name PIDManagementActivity and TokenInfoUpdater use. */
    @JvmField val resultHandler: Logger = logger
    /** Fallbacks for a token without user claims: the user id and email held now. */
    val defaultUserId: Long get() = authStartTime
    val defaultEmail: String get() = stateToken

    /** Name ExchangeCodeCoroutine and PIDManagementActivity use for unbindCustomTabsService. */
    @JvmStatic
    fun clearPendingRequest() = unbindCustomTabsService()

    /** Name the sync steps use: reload the state from the shared prefs. */
    suspend fun signOutLocal() = clearStoredCredentials()

    @JvmStatic
    fun buildAppParams(): Map<String, String> {
        val appBundleOrPkg = AppContext.getContext().packageName
        // versionName may be null, in which case app_version is sent as an empty string.
        val appVersion = d_2.q(AppContext.getContext()).versionName ?: ""
        // These two keys go into the authorization request, every refresh request and the logout
        // form.
        return mapOf(
            "app_bundle_or_pkg" to appBundleOrPkg,
            "app_version" to appVersion
        )
    }

    @JvmStatic
    fun buildUtmParams(): Map<String, String> {

        val pkgName = AppContext.getContext().packageName
        var utmSource = pkgName

        // strip the first known vendor prefix from the package name
        for (utmPrefix in arrayOf(
            "acmereads.example",
            "com.acmereads.",
            "acmeedu.example",
            "kr.co.acmeedu.",
            "kr.co.acmedu.",
        )) {
            // Array order matters: only the first prefix that matches is removed, then the loop
            // stops.
            if (pkgName.startsWith(utmPrefix)) {
                utmSource = pkgName.substring(utmPrefix.length)
                break
            }
        }

        // Everything from the first "_android" on is cut; for a package app.demo_android_amazon
        // with no matching prefix, index is 8 and utm_source becomes app.demo.
        val index = utmSource.indexOf("_android")
        if (index != -1) {
            utmSource = utmSource.substring(0, index)
        }

        // Tested on the full package name, not on utm_source, and in this order, so a name
        // containing both googleplay and amazon yields googleplay; app.demo_android_amazon gives
        // utm_medium app_amazon.
        val utmMedium = when {
            pkgName.contains("googlemarket") -> "googleplay"
            pkgName.contains("googleplay") -> "googleplay"
            pkgName.contains("amazon") -> "amazon"
            else -> "androidUnknown"
        }
        val appSource = "app_$utmMedium"
        return mapOf(
            "utm_source" to utmSource,
            "utm_medium" to appSource
        )
    }

    @JvmStatic
    fun getAuthState(): AuthState {
        return _authState.get()
    }

    @JvmStatic
    fun saveAuthState(state: AuthState) {
        // apply updates the prefs in memory at once and writes to disk in the background; the
        // reference is replaced only after the JSON was built and queued, so an exception while
        // building leaves it unchanged.
        val editor = prefs.edit()
        // loadAuthState feeds this string to AuthState.jsonDeserialize, so renaming a key would
        // drop that field on the next reload; null fields are left out rather than written as JSON
        // null.
        val jsonString = JSONObject().apply {
            Helpers.putIfNotNull(this, "refreshToken", state.refreshToken)
            Helpers.putIfNotNull(this, "scope", state.scope)
            state.authorizationServiceConfiguration?.let { config: AuthorizationServiceConfiguration ->
                Helpers.putObject(this, "config", config.toJson())
            }
            state.authorizationException?.let { exception: AuthorizationException ->
                Helpers.putObject(this, "mAuthorizationException", exception.toJson())
            }
            state.lastAuthorizationResponse?.let { response: AuthorizationResponse ->
                Helpers.putObject(this, "lastAuthorizationResponse", response.jsonSerialize())
            }
            // The token response is stored with its whole originating request, including refresh
            // token, code verifier and authorization code when present.
            state.lastTokenResponse?.let { response: TokenResponse ->
                val request = response.request
                Helpers.putObject(this, "mLastTokenResponse", JSONObject().apply {
                    Helpers.putObject(this, "request", JSONObject().apply {
                        Helpers.putObject(this, "configuration", request.configuration.toJson())
                        Helpers.put(this, "clientId", request.clientId)
                        Helpers.putIfNotNull(this, "nonce", request.nonce)
                        Helpers.put(this, "grantType", request.grantType)
                        Helpers.putUriIfNotNull(this, "redirectUri", request.redirectUri)
                        Helpers.putIfNotNull(this, "scope", request.scope)
                        Helpers.putIfNotNull(this, "authorizationCode", request.authorizationCode)
                        Helpers.putIfNotNull(this, "refreshToken", request.refreshToken)
                        Helpers.putIfNotNull(this, "codeVerifier", request.codeVerifier)
                        Helpers.putObject(
                            this,
                            "additionalParameters",
                            Helpers.mapToJsonObject(request.additionalParameters)
                        )
                    })
                    Helpers.putIfNotNull(this, "token_type", response.tokenType)
                    Helpers.putIfNotNull(this, "access_token", response.accessToken)
                    // expires_at is the absolute expiry in milliseconds that fetchAccessToken
                    // later compares with System.currentTimeMillis().
                    Helpers.putLongIfNotNull(this, "expires_at", response.accessTokenExpirationTime)
                    Helpers.putIfNotNull(this, "id_token", response.idToken)
                    Helpers.putIfNotNull(this, "refresh_token", response.refreshToken)
                    Helpers.putIfNotNull(this, "scope", response.scope)
                    Helpers.putObject(
                        this,
                        "additionalParameters",
                        Helpers.mapToJsonObject(response.additionalParameters)
                    )
                })
            }
            state.lastRegistrationResponse?.let { response: RegistrationResponse ->
                val request = response.request
                Helpers.putObject(this, "lastRegistrationResponse", JSONObject().apply {
                    Helpers.putObject(this, "request", JSONObject().apply {
                        Helpers.putArray(
                            this,
                            "redirect_uris",
                            Helpers.toJsonArray(request.redirectUris)
                        )
                        // application_type is always written as native, whatever the request held.
                        Helpers.put(this, "application_type", "native")
                        val responseTypes = request.responseTypes
                        if (responseTypes != null) {
                            Helpers.putArray(this, "response_types", Helpers.toJsonArray(responseTypes))
                        }
                        val grantTypes = request.grantTypes
                        if (grantTypes != null) {
                            Helpers.putArray(this, "grant_types", Helpers.toJsonArray(grantTypes))
                        }
                        Helpers.putIfNotNull(this, "subject_type", request.subjectType)
                        Helpers.putUriIfNotNull(this, "jwks_uri", request.jwksUri)
                        val jwks = request.jwks
                        if (jwks != null) {
                            // A JSONException here is rewrapped as IllegalStateException, so it
                            // escapes saveAuthState and nothing is saved.
                            try {
                                put("jwks", jwks)
                            } catch (e: JSONException) {
                                throw IllegalStateException("JSONException thrown in violation of contract", e)
                            }
                        }
                        Helpers.putIfNotNull(
                            this,
                            "token_endpoint_auth_method",
                            request.tokenEndpointAuthenticationMethod
                        )
                        Helpers.putObject(this, "configuration", request.configuration.toJson())
                        Helpers.putObject(
                            this,
                            "additionalParameters",
                            Helpers.mapToJsonObject(request.additionalParameters)
                        )
                    })
                    Helpers.put(this, "client_id", response.clientId)
                    Helpers.putLongIfNotNull(this, "client_id_issued_at", response.clientIdIssuedAt)
                    Helpers.putIfNotNull(this, "client_secret", response.clientSecret)
                    Helpers.putLongIfNotNull(this, "client_secret_expires_at", response.clientSecretExpiresAt)
                    Helpers.putIfNotNull(this, "registration_access_token", response.registrationAccessToken)
                    Helpers.putUriIfNotNull(this, "registration_client_uri", response.registrationClientUri)
                    Helpers.putIfNotNull(this, "token_endpoint_auth_method", response.tokenEndpointAuthMethod)
                    Helpers.putObject(
                        this,
                        "additionalParameters",
                        Helpers.mapToJsonObject(response.additionalParameters)
                    )
                })
            }
        }.toString()
        editor.putString("state", jsonString)
        editor.apply()
        _authState.set(state)
    }

    suspend fun loadAuthState() {
        // Reading the prefs can block on first access, hence IO; a missing entry and malformed
        // JSON both yield an empty AuthState, so the user appears signed out instead of an error
        // surfacing.
        withContext(Dispatchers.IO) {
            val data = prefs.getString("state", null)
            val state = if (data == null) {
                AuthState()
            } else {
                try {
                    AuthState.jsonDeserialize(data)
                } catch (e: JSONException) {
                    AuthState()
                }
            }
            _authState.set(state)
        }
    }

    fun handleAuthResponse(response: AuthorizationResponse?, exception: AuthorizationException?) {
        // The shared object is changed in place and then persisted; no copy of the values from
        // before the response is kept.
        val currentState: AuthState = getAuthState()
        e_2.b(
            "exactly one of authResponse or authException should be non-null",
            (exception != null) xor (response != null)
        )
        // AuthState.update records only type-1 exceptions; a response drops the earlier config,
        // tokens and error, and takes the response's scope or the request's.
        currentState.update(response, exception)
        saveAuthState(currentState)
    }


    suspend fun clearStoredCredentials() {
        withContext(Dispatchers.IO) {
            // Syncs the state from the shared prefs (it was wiping the tokens every caller expects).
            RefreshTokenSyncCoroutine(null).invokeSuspend(Unit)
        }
    }

    suspend fun revokeToken(revokeRemote: Boolean) {
        // Both tokens are captured before the prefs entries are cleared below, since the logout
        // call needs them afterwards; a failed fetchAccessToken returns an empty token, which
        // skips the remote call.
        val accessToken = if (!revokeRemote) "" else fetchAccessToken(false, null).token
        val refreshToken = getAuthState().refreshToken

        val values = PidHelper.readAllPrefs()
        // Only these three entries are reset; every other value readAllPrefs returned is written
        // back unchanged.
        values.put("REFRESH_TOKEN", "")
        values.put("USERID", 0L)
        values.put("EMAIL", "")
        PidHelper.writePrefs(values, true)

        // Ordered after writePrefs so the cleared values are already written when it runs.
        clearStoredCredentials()

        // Local sign-out is finished at this point whatever the network does; the logout request
        // is skipped when not asked for or when no access token could be obtained.
        if (!revokeRemote || accessToken.isEmpty()) {
            return
        }

        // Any failure while building, sending or reading the logout request is logged and dropped,
        // so this part never throws out of revokeToken; a missing refresh token is sent as an
        // empty string.
        runCatching {
            val formBuilder = FormBody.Builder()
            val params = mutableMapOf(
                "client_id" to pidConfig.clientId,
                "refresh_token" to (refreshToken ?: "")
            )
            params.putAll(buildAppParams())
            for ((key, value) in params) {
                formBuilder.add(key, value)
            }
            val requestBuilder = Request.Builder()
            requestBuilder.url(pidConfig.logoutUri.toString())
            val authorization = "Bearer $accessToken"
            requestBuilder.header("Authorization", authorization)
            requestBuilder.method("POST", formBuilder.build())
            val request = requestBuilder.build()
            val client = AppContext.getHttpClient()
            val call = client.newCall(request)
            val response = Helpers.await(call)

            val body = response.body!!
            val source = body.source()
            val bodyText: String
            try {
                var charset: Charset = HttpUtil.UTF_8
                val contentType = body.contentType()
                if (contentType != null) {
                    try {
                        val charsetName = contentType.charset()?.name()
                        if (charsetName != null) {
                            charset = Charset.forName(charsetName)
                        }
                    } catch (e: IllegalArgumentException) {
                        // unknown charset: fall back to UTF-8
                    }
                }
                bodyText = source.readString(HttpUtil.bomAwareCharset(source, charset))
            } finally {
                // Closed in finally so the response source is released even when decoding throws.
                HttpUtil.closeQuietly(source)
            }
            // The response body is only logged; neither it nor the status code changes what
            // revokeToken does.
            logger.debug(bodyText, null)
        }.onFailure {
            logger.error("", it)
        }
    }

    @JvmStatic
    fun unbindCustomTabsService() {
        // Disposing releases the service's browser binding; clearing the field makes the next
        // getBrowserSession build a fresh service.
        val session = browserSession
        session?.dispose()
        browserSession = null
    }

    @JvmStatic
    fun hasRefreshToken(): Boolean {
        // An empty string counts the same as no refresh token.
        return !getAuthState().refreshToken.isNullOrEmpty()
    }

    fun getBrowserSession(): AuthorizationService {
        // Locking on the object makes concurrent first calls share one AuthorizationService
        // instead of each creating its own.
        synchronized(this) {
            val instance = browserSession
            if (instance != null) {
                return instance
            }
            val browserMatcher = pidConfig.descriptorFilter
            e_2.d(browserMatcher, "browserMatcher cannot be null")
            val connectionBuilder = DefaultConnectionBuilder.INSTANCE
            // The browser matcher from pidConfig limits which browsers may open the sign-in page,
            // and the issuer HTTPS check is kept on.
            val create = AuthorizationService(
                AppContext.getContext(),
                AppAuthConfiguration.Builder().setBrowserMatcher(browserMatcher).setConnectionBuilder(connectionBuilder).setSkipIssuerHttpsCheck(false).build()
            )
            browserSession = create
            return create
        }
    }

    @JvmStatic
    fun createAuthIntent(goSignup: Boolean): Intent {
        // Requests an authorization code, which the redirect later carries to handleAuthResponse;
        // createRequest supplies the service configuration.
        val builder = AuthorizationRequest.Builder(
            pidConfig.createRequest(),
            pidConfig.clientId,
            ResponseTypeValues.CODE,
            pidConfig.redirectUri
        )
        // Insertion order is kept, and a later put overwrites an earlier key of the same name;
        // go_signup is added only when true, never as false.
        val params = LinkedHashMap<String, String>().apply {
            putAll(buildAppParams())
            putAll(buildUtmParams())
            if (goSignup) {
                put("go_signup", "true")
            }
        }
        builder.setAdditionalParameters(params)
        val application = AppContext.getContext()
        val request = builder.build()
        return Intent(application, PIDManagementActivity::class.java).apply {
            // The request reaches PIDManagementActivity as its serialized JSON string under the
            // authRequest extra, not as an object.
            putExtra("authRequest", request.jsonSerializeString())
        }
    }

    fun launchAuthAction(resultHandler: ResultHandler) {
        scope.launch {
            // forceRefresh true skips the cached-token check, so this always asks the token
            // endpoint when a refresh token exists and otherwise hands an error result to the
            // handler.
            val result = fetchAccessToken(true, null)
            // Delivered on Main: the handler starts an activity (it was an IO thread).
            withContext(Dispatchers.Main) { resultHandler.handle(result) }
        }
    }

    suspend fun fetchAccessToken(
        forceRefresh: Boolean,
        extraParams: Map<String, String>?,
    ): TokenResult {
        // Every failure, including a missing refresh token or a token endpoint error, becomes a
        // TokenResult with an empty token, so callers test the token for emptiness instead of
        // catching.
        return runCatching {
            refreshMutex.withLock {
                if (!forceRefresh) {
                    val authState = getAuthState()
                    // the cached token is used while it stays valid for at least another minute
                    val expiresAt = authState.accessTokenExpirationTime
                    // Worked example: a token expiring 30 seconds from now fails the 60000 ms
                    // margin and is refreshed, while one expiring in five minutes is returned as
                    // is; with no expiry recorded, any stored access token counts as valid.
                    val localAccessToken = if (expiresAt == null) {
                        authState.accessToken != null
                    } else {
                        expiresAt > System.currentTimeMillis() + 60000L
                    }
                    if (localAccessToken) {
                        val accessToken = getAuthState().accessToken
                        if (accessToken != null) {
                            return@withLock TokenResult(accessToken, null)
                        }
                    }
                }
                // Without a refresh token no request is sent; the INVALID_GRANT error thrown here
                // reaches the getOrElse below.
                if (getAuthState().refreshToken == null) {
                    throw AuthorizationException.fromTemplate(
                        AuthorizationException.TokenRequestErrors.INVALID_GRANT,
                        IllegalStateException("No refresh token available and token have expired")
                    )
                }
                // Extra params are put after the app params, so a caller can override
                // app_bundle_or_pkg or app_version.
                val tokenParams = LinkedHashMap<String, String>().apply {
                    putAll(buildAppParams())
                    if (extraParams != null) {
                        putAll(extraParams)
                    }
                }
                val builder = mp(pidConfig.createRequest(), pidConfig.clientId)
                e_2.c("grantType cannot be null or empty", "refresh_token")
                builder.d = "refresh_token"
                val mRefreshToken = getAuthState().refreshToken
                if (mRefreshToken != null) {
                    e_2.c("refresh token cannot be empty if defined", mRefreshToken)
                }
                builder.h = mRefreshToken
                builder.j = tokenParams
                val tokenRequest = builder.f()

                // Turns the AppAuth callback into a suspension point; the mutex stays held during
                // the network call, so other callers wait for its result.
                val (tokenResponse, exception) =
                    suspendCoroutine<Pair<TokenResponse?, AuthorizationException?>> { continuation ->
                        getBrowserSession().performTokenRequest(tokenRequest) { response, error ->
                            continuation.resume(Pair(response, error))
                        }
                    }

                // The exception is handed to update before it is rethrown, so whatever update
                // keeps of a failed refresh is saved too.
                withContext(Dispatchers.IO) {
                    val state = getAuthState()
                    state.update(tokenResponse, exception)
                    saveAuthState(state)
                }
                if (exception != null) {
                    throw exception
                }
                // On success the new access token is read back from the updated state.
                TokenResult(getAuthState().accessToken!!, null)
            }
        }.getOrElse {
            TokenResult("", xi.m(it))
        }
    }

}
