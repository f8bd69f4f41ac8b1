/*
 * Shared service object and static helpers, where one class implements many single-method callback
 * interfaces and the companion holds one instance per role. Callers pick an instance by role and
 * call it through the matching interface. Some members do real work: reading remote settings from
 * JSON, parsing AES-GCM keys, choosing media tracks, converting preferences to and from protobuf,
 * and writing ByteBuffers to files. The static helpers deal with input editing, local broadcasts,
 * lifecycle dispatch and building ad requests. Most other overrides are no-ops or return fixed
 * values. The instances keep no state of their own, so calls can come in any order.
 */
package app.core

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.preferences.protobuf.a0_2
import androidx.datastore.preferences.protobuf.p_2
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.v0_2
import app.adclient.AdContentRatingComparator
import app.adclient.AdRequestData
import app.adclient.AdRequestParcel
import app.adclient.MobileAdsSettings
import app.adlog.AdsLog
import app.ads.AdRequestSettings
import app.ads.AdsConfigListener
import app.adsruntime.AdsRuntime
import app.bandwidth.BandwidthEstimator
import app.bitmappool.BitmapStore
import app.broadcast.LocalBroadcaster
import app.broadcast.ReceiverRecord
import app.bytes.ByteBuffers
import app.cache.CacheWriter
import app.cache.EntryTable
import app.cache.FeatureFlags
import app.collect.ImmutableSeq
import app.converter.ResponseConverter
import app.csi.CsiReporter
import app.datastore.DataCorruptedException
import app.datastore.DataSerializer
import app.datastore.UncloseableOutputStream
import app.diskcache.DiskStore
import app.dispatch.DispatchCallback
import app.encoder.CacheKey
import app.encoder.DataEncoder
import app.encoder.EncodeOptions
import app.enums.EnumOrdinals
import app.executor.ThrowableHandler
import app.extension.ExtensionConstructorSupplier
import app.extractor.InputSource
import app.extractor.SeekTable
import app.extractor.UnseekableTable
import app.gif.FrameBitmapProvider
import app.gms.ServiceClient
import app.http.HttpAuthenticator
import app.http.HttpEventListener
import app.http.HttpResponseBody
import app.json.JsonParsers
import app.json.JsonTransformer
import app.loader.DataLoader
import app.loader.FileDataLoader
import app.loader.FileDataOpener
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.nativecrash.NativeFileProvider
import app.npk.NpkPackage
import app.opener.DelegatingOpener
import app.patcher.PatcherManager
import app.patcher2.CachedFile
import app.patcher2.PatcherEvent
import app.patcher2.VersionConfig
import app.prefixes.OutputPrefixNames
import app.prefs.PreferenceKey
import app.prefs.PreferenceStore
import app.prefsproto.PreferenceMapProto
import app.prefsproto.PreferenceValueProto
import app.prefsproto.StringSetProto
import app.push.LocalPushRecord
import app.push.PushExtInfo
import app.push.SSPushManager
import app.report.ExitReport
import app.session.SessionLimits
import app.settings.RemoteSettings
import app.settings.SettingsTransform
import app.signal.SignalListener
import app.state.DefaultValueProvider
import app.trackselection.AdaptiveTrackChoice
import app.trackselection.BaseTrackChoice
import app.trackselection.SingleTrackChoice
import app.trackselection.TrackChoice
import app.trackselection.TrackChoiceDefinition
import app.trackselection.TrackChoiceFactory
import app.util.AppUtils
import app.webview.WebViewEventType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.aa1
import com.google.android.gms.internal.ads.al0
import com.google.android.gms.internal.ads.ca_2
import com.google.android.gms.internal.ads.ce
import com.google.android.gms.internal.ads.cr
import com.google.android.gms.internal.ads.d31
import com.google.android.gms.internal.ads.da_2
import com.google.android.gms.internal.ads.do0
import com.google.android.gms.internal.ads.e4_2
import com.google.android.gms.internal.ads.ep0
import com.google.android.gms.internal.ads.fa_2
import com.google.android.gms.internal.ads.g11
import com.google.android.gms.internal.ads.g2_2
import com.google.android.gms.internal.ads.g7_2
import com.google.android.gms.internal.ads.ga1
import com.google.android.gms.internal.ads.gj
import com.google.android.gms.internal.ads.gr
import com.google.android.gms.internal.ads.hj
import com.google.android.gms.internal.ads.i31
import com.google.android.gms.internal.ads.ij
import com.google.android.gms.internal.ads.ij1
import com.google.android.gms.internal.ads.jd_2
import com.google.android.gms.internal.ads.jj
import com.google.android.gms.internal.ads.k1_2
import com.google.android.gms.internal.ads.k31
import com.google.android.gms.internal.ads.l31
import com.google.android.gms.internal.ads.lh
import com.google.android.gms.internal.ads.m91
import com.google.android.gms.internal.ads.n4_2
import com.google.android.gms.internal.ads.o51
import com.google.android.gms.internal.ads.p21
import com.google.android.gms.internal.ads.pn1
import com.google.android.gms.internal.ads.q2_2
import com.google.android.gms.internal.ads.q31
import com.google.android.gms.internal.ads.sm0
import com.google.android.gms.internal.ads.sn1
import com.google.android.gms.internal.ads.sq
import com.google.android.gms.internal.ads.tn1
import com.google.android.gms.internal.ads.tu0
import com.google.android.gms.internal.ads.um
import com.google.android.gms.internal.ads.v80
import com.google.android.gms.internal.ads.x6_2
import com.google.android.gms.internal.ads.y31
import com.google.android.gms.internal.measurement.p3_2
import coroutine.context.Key
import kotlinx.coroutines.launch
import kr.co.sysavan.android_npk2.NPKApi
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.sscore.SSLogger
import kr.co.sysavan.sscore.UdidHelper
import kr.co.sysavan.sspush.SSLocalPush
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.StringTokenizer
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * No instance holds fields, so any instance can serve every interface listed here. The companion
 * instances differ only in the interface their callers use.
 */
class AppServices() : DefaultValueProvider, FrameBitmapProvider, DiskStore, ThrowableHandler, LoaderFactory,
    DataEncoder, FileDataOpener, SignalListener, q2_2, aa1, gr, ij, jj,
    com.google.android.gms.internal.ads.c_2, AdsConfigListener, ep0, v80, tu0, p21, d31, ij1, pn1,
    DispatchCallback, NativeFileProvider, SettingsTransform, HttpAuthenticator, HttpEventListener,
    ResponseConverter, TrackChoiceFactory, ExtensionConstructorSupplier, JsonTransformer, Key, BitmapStore,
    DataSerializer {

    constructor(variant: Int) : this()

    constructor(owner: Any?) : this()

    /**
     * Reads fields only to check that they are present. Kind 21 needs both preorder timestamps and
     * every other kind needs percentageDiscount. A missing or non-numeric field makes the
     * constructor throw JSONException, and the values read are not kept.
     */
    constructor(json: JSONObject, kind: Int) : this() {
        if (kind != 21) {
            json.getInt("percentageDiscount")
        } else {
            json.getLong("preorderReleaseTimeMillis")
            json.getLong("preorderPresaleEndTimeMillis")
        }
    }

    companion object {
        @JvmField
        var primaryInstance: AppServices? = null

        @JvmField
        var secondaryInstance: AppServices? = null

        /**
         * Each of these is a separate instance with no fields, so sharing one between threads
         * exposes no mutable state of this class. The field name records the role its users give
         * it.
         */
        @JvmField
        val bitmapStore = AppServices()

        @JvmField
        val diskStore = AppServices()

        @JvmField
        val throwableHandler = AppServices()

        @JvmField
        val loaderFactory = AppServices()

        @JvmField
        val byteBufferEncoder = AppServices()

        @JvmField
        val fileOpener = AppServices()

        @JvmField
        val trackChoiceFactory = AppServices()

        @JvmField
        val extractorsFactory = AppServices()

        @JvmField
        val flacConstructorSupplier = AppServices()

        @JvmField
        val settingsTransform = AppServices()

        @JvmField
        val preferencesSerializer = AppServices()

        @JvmField
        val nativeFileProvider = AppServices()

        @JvmField
        val seeker = AppServices()

        @JvmField
        val jsSessionReleaser = AppServices()

        @JvmField
        val responseConverter = AppServices()

        @JvmField
        val emojiHelper = AppServices()

        /**
         * Fills SessionLimits from the "session" object. An empty object gives SessionLimits(8,
         * 4), and {"max_custom_exception_events": 64} gives SessionLimits(64, 4). The second value
         * is fixed at 4 and is never read from JSON.
         */
        @JvmStatic
        fun parseSessionSettings(obj: JSONObject): SessionLimits {
            val maxCustomExceptionEvents = obj.optInt("max_custom_exception_events", 8)
            return SessionLimits(maxCustomExceptionEvents, 4)
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // The event is forwarded only when the activity owns a LifecycleRegistry. Any other
            // Lifecycle implementation, or an activity that is not a LifecycleOwner, is left alone
            // and nothing is reported.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        /**
         * Returns a new Path with one straight segment from the start point to the end point.
         */
        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): android.graphics.Path {
            return android.graphics.Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }

        /**
         * Deletes text around a collapsed cursor only when the range touches an EmojiSpan, and
         * then widens the deletion so whole emoji spans go. It returns true only when this method
         * deleted text. False means nothing changed: a null argument, a negative length, a real
         * selection, a broken surrogate pair, or no emoji span in range.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var start = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // A collapsed cursor has equal start and end that are both set. A highlighted range,
            // or text with no selection (-1), is left for other handling.
            val hasNoSelection = start != -1 && selectionEnd != -1 && start == selectionEnd
            if (!hasNoSelection) {
                return false
            }
            var end: Int
            // In code-point mode a surrogate pair counts as one unit, so beforeLength = 1 before
            // "a😀|" removes both UTF-16 chars of the emoji, not half of it.
            if (inCodePoints) {
                // Walk back over beforeLength code points; -1 marks a broken surrogate pair
                run findStart@{
                    var remaining = Math.max(beforeLength, 0)
                    if (start < 0 || editable.length < start || remaining < 0) {
                        start = -1
                        return@findStart
                    }
                    // Going backwards, the low surrogate of a pair comes first. The flag waits for
                    // the high surrogate before the code point is counted. Trace "a😀" with the
                    // cursor at 3: index 2 is low and sets the flag, index 1 is high, so the count
                    // drops to 0 and start = 1.
                    var pendingLowSurrogate = false
                    while (remaining != 0) {
                        start--
                        if (start < 0) {
                            // Reaching the start of the text is allowed and clamps to 0, unless it
                            // happens halfway through a pair, which is treated as broken.
                            start = if (pendingLowSurrogate) -1 else 0
                            return@findStart
                        }
                        val c = editable[start]
                        if (pendingLowSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                start = -1
                                return@findStart
                            }
                            remaining--
                            pendingLowSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remaining--
                        } else if (Character.isHighSurrogate(c)) {
                            // A high surrogate met without a pending low one is not followed by
                            // its low half, so the range cannot be cut cleanly.
                            start = -1
                            return@findStart
                        } else {
                            pendingLowSurrogate = true
                        }
                    }
                }
                // Walk forward over afterLength code points; -1 marks a broken surrogate pair
                end = selectionEnd
                run findEnd@{
                    var remaining = Math.max(afterLength, 0)
                    val length = editable.length
                    if (end < 0 || length < end || remaining < 0) {
                        end = -1
                        return@findEnd
                    }
                    // Going forwards, the high surrogate comes first. The end moves past it at
                    // once, and the code point is counted only when the matching low surrogate
                    // follows.
                    var pendingHighSurrogate = false
                    while (remaining != 0) {
                        if (end >= length) {
                            // Running past the last char clamps to the text length, unless that
                            // leaves a pair unfinished.
                            end = if (pendingHighSurrogate) -1 else length
                            return@findEnd
                        }
                        val c = editable[end]
                        if (pendingHighSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                end = -1
                                return@findEnd
                            }
                            remaining--
                            end++
                            pendingHighSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remaining--
                            end++
                        } else if (Character.isLowSurrogate(c)) {
                            end = -1
                            return@findEnd
                        } else {
                            end++
                            pendingHighSurrogate = true
                        }
                    }
                }
                // If either walk found a broken pair, nothing is deleted, even when the other side
                // was valid.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // In UTF-16 mode the range is plain clamped arithmetic. With the cursor at 5,
                // beforeLength 10 and afterLength 3 on text of length 6, the range is [0, 6).
                start = Math.max(start - beforeLength, 0)
                end = Math.min(selectionEnd + afterLength, editable.length)
            }
            // Each EmojiSpan overlapping the range pushes the bounds out to cover it fully. A
            // range [4, 6) that touches a span [3, 7) deletes [3, 7). With no spans, the method
            // returns false without deleting.
            val spans = editable.getSpans(start, end, EmojiSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                // The bounds are clamped again so that delete() always gets indexes inside the
                // editable.
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, editable.length)
                // The delete is wrapped in a batch edit on the connection, which groups it as one
                // edit for the input method.
                connection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                connection.endBatchEdit()
                return true
            }
            return false
        }

        @JvmStatic
        fun injectReportFragment(activity: Activity) {
            // From API 29 a v0_2 instance is also registered as activity lifecycle callbacks. The
            // report fragment below is added on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(v0_2())
            }
            val fragmentManager = activity.fragmentManager
            // The fixed tag makes the call idempotent, so calling it again for the same activity
            // never adds a second ReportFragment.
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction()
                    .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                // Runs the commit at once, so the fragment is attached before this method returns
                // rather than on a later pass.
                fragmentManager.executePendingTransactions()
            }
        }

        /**
         * Finds the receiver records whose filters match the intent and queues them as one pending
         * broadcast. Everything runs under the manager's lock, so registration changes cannot
         * interleave with matching. Delivery is left to the manager's handler, which is asked to
         * process message 1.
         */
        @JvmStatic
        fun sendLocalBroadcast(context: Context, intent: Intent) {
            val manager = LocalBroadcaster.getInstance(context)
            synchronized(manager.lock) {
                val action = intent.action
                // The MIME type is resolved through the app's content resolver, so filters with
                // data types can match content URIs.
                val type = intent.resolveTypeIfNeeded(manager.appContext.contentResolver)
                val data = intent.data
                val scheme = intent.scheme
                val categories = intent.categories
                // Setting Intent.FLAG_DEBUG_LOG_RESOLUTION on the intent turns on the verbose
                // trace of each filter decision below.
                val debug = (intent.flags and Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0
                if (debug) {
                    Log.v("LocalBroadcastManager", "Resolving type $type scheme $scheme of intent $intent")
                }
                // Only records registered for the intent's exact action are checked. An action
                // with no list ends the method without queuing anything.
                val entries = manager.actions.get(intent.action) as ArrayList<ReceiverRecord>?
                if (entries != null) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Action list: $entries")
                    }
                    var receivers: ArrayList<ReceiverRecord>? = null
                    for (i in 0 until entries.size) {
                        val record = entries[i]
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Matching against filter " + record.filter)
                        }
                        // The broadcasting flag marks a record already taken in this pass, so a
                        // record listed twice is added only once.
                        if (record.broadcasting) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter's target already added")
                            }
                        } else {
                            // IntentFilter.match returns a negative NO_MATCH_* code on failure and
                            // a positive match category on success.
                            val match = record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager")
                            if (match >= 0) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match))
                                }
                                if (receivers == null) {
                                    receivers = ArrayList()
                                }
                                receivers.add(record)
                                record.broadcasting = true
                            } else if (debug) {
                                val reason = when (match) {
                                    IntentFilter.NO_MATCH_CATEGORY -> "category"
                                    IntentFilter.NO_MATCH_ACTION -> "action"
                                    IntentFilter.NO_MATCH_DATA -> "data"
                                    IntentFilter.NO_MATCH_TYPE -> "type"
                                    else -> "unknown reason"
                                }
                                Log.v("LocalBroadcastManager", "  Filter did not match: $reason")
                            }
                        }
                    }
                    // The flags are cleared before queuing so that the next broadcast can match
                    // these same records again.
                    if (receivers != null) {
                        for (i in 0 until receivers.size) {
                            receivers[i].broadcasting = false
                        }
                        manager.pendingBroadcasts.add(p3_2(8, intent, receivers))
                        // Only one message 1 is posted at a time. Broadcasts sent before the
                        // handler runs pile up in pendingBroadcasts and are handled by that single
                        // message.
                        if (!manager.handler.hasMessages(1)) {
                            manager.handler.sendEmptyMessage(1)
                        }
                    }
                }
            }
        }

        /**
         * Copies an AdRequestData into an AdRequestParcel. Values from the request are merged with
         * the global MobileAdsSettings request settings, and the class that called loadAd is
         * detected from the current stack.
         */
        @JvmStatic
        fun buildAdRequestParcel(context: Context, request: AdRequestData): AdRequestParcel {
            val birthday = request.birthday
            // A missing birthday is encoded as -1, and an empty keyword set becomes null rather
            // than an empty list.
            val birthdayMillis = if (birthday != null) birthday.time else -1L
            val gender = request.gender
            val keywords = request.keywords
            val keywordList = if (!keywords.isEmpty()) Collections.unmodifiableList(ArrayList(keywords)) else null
            val settings = MobileAdsSettings.getInstance().requestSettings as AdRequestSettings
            val deviceId = sq.m(context)
            // The request counts as a test device when the value sq.m returns for the context
            // appears in the request's own test list or in the global one.
            val isTestDevice = request.testDevices.contains(deviceId) ||
                ArrayList(settings.testDeviceIds).contains(deviceId)
            val adMobBundle = request.networkExtras.getBundle(AdMobAdapter::class.java.name)
            val applicationContext = context.applicationContext
            val requestAgent: String?
            if (applicationContext != null) {
                var packageName = applicationContext.packageName
                val stackTrace = Thread.currentThread().stackTrace
                // Class that called loadAd on one of the SDK's ad classes
                var callerClass: String? = null
                var i = 0
                // Stopping at size - 1 keeps stackTrace[i + 1] in bounds. Only the first matching
                // loadAd frame is used.
                while (i + 1 < stackTrace.size) {
                    val element = stackTrace[i]
                    val className = element.className
                    if ("loadAd".equals(element.methodName, ignoreCase = true) &&
                        (sq.c.equals(className, ignoreCase = true) ||
                            sq.d.equals(className, ignoreCase = true) ||
                            sq.e.equals(className, ignoreCase = true) ||
                            sq.f.equals(className, ignoreCase = true) ||
                            sq.g.equals(className, ignoreCase = true) ||
                            sq.h.equals(className, ignoreCase = true))
                    ) {
                        callerClass = stackTrace[i + 1].className
                        break
                    }
                    i++
                }
                if (packageName != null) {
                    // The package name is cut to its first three dot-separated parts. For example,
                    // "com.example.game.free" becomes "com.example.game", and a two-part name
                    // stays whole.
                    val tokenizer = StringTokenizer(packageName, ".")
                    val builder = StringBuilder()
                    if (tokenizer.hasMoreElements()) {
                        builder.append(tokenizer.nextToken())
                        var remaining = 2
                        while (remaining > 0 && tokenizer.hasMoreElements()) {
                            builder.append(".")
                            builder.append(tokenizer.nextToken())
                            remaining--
                        }
                        packageName = builder.toString()
                    }
                    // The caller class is reported only when it lies outside that shortened
                    // package. A caller such as "com.example.game.ui.Main" gives null, and so does
                    // a stack with no loadAd frame.
                    requestAgent = if (callerClass == null || callerClass.contains(packageName)) null else callerClass
                } else {
                    requestAgent = null
                }
            } else {
                requestAgent = null
            }
            val isDesignedForFamilies = request.isDesignedForFamilies
            val currentSettings = MobileAdsSettings.getInstance().requestSettings as AdRequestSettings
            val childDirectedTag = currentSettings.childDirectedTag
            // The child-directed tag is the larger of the request's value and the global setting,
            // so a global 1 overrides a request value of 0 or -1.
            val tagForChildDirectedTreatment = Math.max(request.tagForChildDirectedTreatment, childDirectedTag)
            // The global under-age tag is raised to at least -1. The request carries no under-age
            // value of its own.
            val tagForUnderAgeOfConsent = Math.max(-1, currentSettings.underAgeTag)
            val maxAdContentRating = currentSettings.maxAdContentRating
            // An unset global rating is replaced with "" and compared against null with
            // AdContentRatingComparator.ORDER. The larger of the two becomes the parcel's rating.
            val ratings = arrayOf<String?>(null, maxAdContentRating ?: "")
            val maxRating = Collections.max(Arrays.asList(*ratings), AdContentRatingComparator.ORDER)
            val neighboringContentUrls = ArrayList(request.neighboringContentUrls)
            // Lists are copied into new ArrayLists, so later changes to the request's collections
            // do not reach the parcel.
            return AdRequestParcel(
                8, birthdayMillis, adMobBundle, gender, keywordList, isTestDevice, tagForChildDirectedTreatment,
                false, null, null, null, null, request.networkExtras, request.customTargeting,
                Collections.unmodifiableList(ArrayList(request.categoryExclusions)), request.contentUrl,
                requestAgent, isDesignedForFamilies, null, tagForUnderAgeOfConsent, maxRating,
                neighboringContentUrls, request.httpTimeoutMillis, null
            )
        }

        /**
         * Builds an n4_2 for the context and an fa_2 around it, and passes both to the um and k31
         * listeners. It then creates the ca_2 client on the AdsRuntime looper. The fa_2 is
         * returned as soon as connect() returns; the method does not wait for any result.
         */
        @JvmStatic
        fun connectCacheService(context: Context, request: da_2): fa_2 {
            val connection = n4_2(context)
            val future = fa_2(connection)
            val callbacks = um(connection, request, future, 2, 0)
            val failureListener = k31(5, connection, future)
            // The client is stored in c and connected while holding the lock b, so code that locks
            // b sees c set before connect() starts.
            synchronized(connection.b) {
                val client: ServiceClient =
                    ca_2(context, AdsRuntime.instance.looperProvider.getLooper(), callbacks, failureListener, 0)
                connection.c = client
                client.connect()
                return future
            }
        }

        /**
         * Flattens a header multimap into one e4_2 per value. For {"A": ["1", "2"], null: ["x"]}
         * the result is [(A, 1), (A, 2)]. The initial capacity is the number of keys, and the list
         * grows when a key has several values.
         */
        @JvmStatic
        fun toHeaderList(headers: Map<String?, List<String>>): ArrayList<e4_2> {
            val list = ArrayList<e4_2>(headers.size)
            for (entry in headers.entries) {
                val key = entry.key
                if (key != null) {
                    for (value in entry.value) {
                        list.add(e4_2(key, value))
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun configureCsi(reporter: CsiReporter, configuration: sm0) {
            if (configuration.H as Context? == null) {
                throw IllegalArgumentException("Context can't be null. Please set up context in CsiConfiguration.")
            }
            if (TextUtils.isEmpty(configuration.I as String?)) {
                throw IllegalArgumentException("AfmaVersion can't be null or empty. Please set up afmaVersion in CsiConfiguration.")
            }
            val context = configuration.H as Context
            val afmaVersion = configuration.I as String
            val adUnitId = configuration.F as String?
            val params = configuration.G as Map<String, String>
            reporter.context = context
            reporter.afmaVersion = afmaVersion
            reporter.adUnitId = adUnitId
            val writeToFile = AtomicBoolean(false)
            reporter.writeToFile = writeToFile
            // The file flag comes from ce.c.l(). The data file is set only when the flag is true
            // and external storage returns a directory, so dataFile can stay unset even with the
            // flag on.
            writeToFile.set(ce.c.l() as Boolean)
            if ((reporter.writeToFile as AtomicBoolean).get()) {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                if (externalStorageDirectory != null) {
                    reporter.dataFile = File(externalStorageDirectory, "sdk_csi_data.txt")
                }
            }
            // Configuration params are added to the existing baseParams map, so a key already
            // there is overwritten and other keys are kept.
            for (entry in params.entries) {
                (reporter.baseParams as LinkedHashMap<String, String>).put(entry.key, entry.value)
            }
            // Submits an x6_2 holding the reporter to the cr.a executor. The three paramFilters
            // entries are put after this submission.
            cr.a.execute(x6_2(8, reporter))
            val paramFilters = reporter.paramFilters as MutableMap<String, Any>
            val filter = jd_2.b
            paramFilters.put("action", filter)
            (reporter.paramFilters as MutableMap<String, Any>).put("ad_format", filter)
            (reporter.paramFilters as MutableMap<String, Any>).put("e", jd_2.c)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun readStringList(key: String, json: JSONObject) {
            val array: JSONArray? = json.optJSONArray(key)
            if (array != null) {
                val list = ArrayList<String>(array.length())
                for (i in 0 until array.length()) {
                    list.add(array.getString(i))
                }
                Collections.unmodifiableList(list)
            }
        }
    }

    /**
     * Builds a new array with new g2_2 and k1_2 instances on every call, so callers never share
     * extractor objects.
     */
    fun createExtractors(): Array<sn1> {
        return arrayOf(g2_2(), k1_2())
    }

    /**
     * Uncaught throwables from executor tasks are logged only when the "GlideExecutor" tag is
     * loggable at ERROR. Otherwise they are dropped without a trace.
     */
    override fun handle(throwable: Throwable) {
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", throwable)
        }
    }

    /**
     * Wraps a new Handler on the given looper, so the callback runs on that looper's thread.
     */
    fun createHandler(looper: Looper, callback: Handler.Callback): al0 {
        return al0(Handler(looper, callback))
    }

    override fun trimMemory(level: Int) {}

    override fun getMinidumpFile(): File? {
        return null
    }

    override fun onSignal(type: Int, payload: Any?) {}

    override fun getBinaryImagesFile(): File? {
        return null
    }

    /**
     * Opens the file read-only. A missing file makes ParcelFileDescriptor.open throw
     * FileNotFoundException. This works with close() and getDataClass() below, which both assume a
     * ParcelFileDescriptor.
     */
    override fun open(file: File): Any {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun parse(json: JSONObject): Any {
        return json
    }

    /**
     * Reads remote settings from JSON, using defaults for optional keys. The "features" object is
     * required: getJSONObject throws JSONException when it is missing. The "session" object is
     * optional and falls back to the defaults of parseSessionSettings.
     */
    override fun buildFromJson(timeProvider: AppServices, json: JSONObject): RemoteSettings {
        json.optInt("settings_version", 0)
        // Defaults apply when a key is absent: a 3600 s cache, 10.0 uploads per minute, a backoff
        // base of 1.2, and a 60 s backoff step.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val onDemandUploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDuration = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionSettings = parseSessionSettings(
            if (json.has("session")) json.getJSONObject("session") else JSONObject()
        )
        val featuresJson = json.getJSONObject("features")
        val collectReports = featuresJson.optBoolean("collect_reports", true)
        val collectAnrs = featuresJson.optBoolean("collect_anrs", false)
        val collectBuildIds = featuresJson.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        val cacheDurationSeconds = cacheDuration.toLong()
        // An explicit expires_at wins. Otherwise expiry is now plus the cache duration in ms; with
        // cache_duration 3600, that is currentTimeMillis() + 3,600,000.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDurationSeconds * 1000L + System.currentTimeMillis()
        }
        return RemoteSettings(
            expiresAt, sessionSettings, featureFlags, onDemandUploadRate, onDemandBackoffBase,
            onDemandBackoffStepDuration
        )
    }

    override fun getMetadataFile(): File? {
        return null
    }

    override fun clearCache() {}

    override fun seekTo(position: Long) {}

    override fun close(data: Any) {
        (data as ParcelFileDescriptor).close()
    }

    /**
     * Turns a serialized Tink AesGcmKey into a key object. The steps are: check the type URL,
     * parse the proto, check the version and key size, map the output prefix type, and build the
     * parameters, then the key. A wrong type URL throws IllegalArgumentException. Every other
     * rejection throws GeneralSecurityException or one of its subclasses.
     */
    override fun parseKey(serialization: l31): kotlinx.coroutines.b0_2 {
        if ((serialization as i31).F != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters")
        }
        try {
            val protoKey = o51.z(serialization.H, m91.b)
            // Only key version 0 is accepted. Any other version is rejected before the size is
            // looked at.
            if (protoKey.w() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = sm0(null as Any?)
            val keySize = protoKey.A().m()
            // The key size is the byte length of the key material. 16, 24 and 32 bytes are
            // accepted, and a 20-byte key throws InvalidAlgorithmParameterException.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        keySize
                    )
                )
            }
            parametersBuilder.F = keySize
            parametersBuilder.G = 12
            parametersBuilder.H = 16
            val outputPrefixType = serialization.J
            // Prefix ordinals 1 to 4 map to variants, and 2 and 4 both give g11.c. Any other
            // ordinal throws, and the message includes the prefix's name.
            val variant = when (EnumOrdinals.ordinal(outputPrefixType)) {
                1 -> g11.b
                2 -> g11.c
                3 -> g11.d
                4 -> g11.c
                else -> throw GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + OutputPrefixNames.nameOf(outputPrefixType)
                )
            }
            parametersBuilder.I = variant
            val parameters = parametersBuilder.c0()
            val keyBuilder = do0(null as Any?)
            keyBuilder.G = parameters
            keyBuilder.H = g7_2.j(protoKey.A().g())
            keyBuilder.I = serialization.K
            return keyBuilder.D()
        } catch (e: ga1) {
            throw GeneralSecurityException("Parsing AesGcmKey failed")
        }
    }

    /**
     * Returns an array aligned with the input by index. A null definition, or one with no tracks,
     * leaves a null slot. One track gets a fixed SingleTrackChoice. Two or more get an
     * AdaptiveTrackChoice, passed 10000, 25000 and that index's checkpoint.
     */
    fun createTrackSelections(
        definitions: Array<TrackChoiceDefinition?>,
        bandwidthEstimator: BandwidthEstimator
    ): Array<TrackChoice?> {
        // Checkpoints are built once for the whole array, and each adaptive choice takes the entry
        // at its own index.
        val checkpoints = AdaptiveTrackChoice.buildCheckpoints(definitions)
        val selections = arrayOfNulls<TrackChoice>(definitions.size)
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null) {
                val tracks = definition.tracks
                if (tracks.size != 0) {
                    val selection: BaseTrackChoice
                    if (tracks.size == 1) {
                        selection = SingleTrackChoice(tracks[0], definition.type, definition.group)
                    } else {
                        val group = definition.group
                        val type = definition.type
                        val checkpoint = checkpoints.get(i) as ImmutableSeq
                        selection = AdaptiveTrackChoice(group, tracks, type, 10000, 25000, checkpoint)
                    }
                    selections[i] = selection
                }
            }
        }
        return selections
    }

    fun getFilters(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    /**
     * An empty value is the boxed Int -1.
     */
    override fun emptyValue(): Any {
        return -1
    }

    /**
     * 7 maps to 6 and every other input maps to 3, so resolveLevel(2) and resolveLevel(8) both
     * return 3.
     */
    fun resolveLevel(value: Int): Int {
        return if (value == 7) 6 else 3
    }

    override fun createSeekMap(): com.google.android.gms.internal.ads.l_2 {
        return com.google.android.gms.internal.ads.d_2(-9223372036854775807L, 0L)
    }

    /**
     * Each request allocates a new Bitmap, and releaseBitmap recycles it at once, so bitmaps are
     * never reused.
     */
    override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Always throws IllegalStateException, whatever ResolveInfo is passed.
     */
    fun getProviderInfo(info: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    override fun serialize(value: Any): JSONObject {
        return value as JSONObject
    }

    /**
     * Asks for GET_SIGNATURES. An unknown package throws PackageManager.NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun getDataClass(): Class<*> {
        return ParcelFileDescriptor::class.java
    }

    override fun releaseBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Logs the signals with two-space indentation and returns the same object unchanged.
     */
    override fun transform(value: Any): Any {
        val signals = value as JSONObject
        AdsLog.verbose("GMS AdRequest Signals: ")
        AdsLog.verbose(signals.toString(2))
        return signals
    }

    fun isEnabled(): Boolean {
        return false
    }

    override fun read(input: tn1): Long {
        return -1L
    }

    override fun startSeek(targetGranule: Long) {}

    /**
     * Writes the whole ByteBuffer to the file. An IOException gives false rather than throwing,
     * and it is logged only when "ByteBufferEncoder" is loggable at DEBUG.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val buffer = data as ByteBuffer
        return try {
            ByteBuffers.toFile(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun read(input: InputSource): Long {
        return -1L
    }

    override fun getSessionFile(): File? {
        return null
    }

    fun queryIntentContentProviders(manager: PackageManager, intent: Intent): List<ResolveInfo> {
        return Collections.emptyList()
    }

    override fun getAppFile(): File? {
        return null
    }

    fun readPreferences(input: FileInputStream): PreferenceStore {
        // A protobuf parse error is rethrown as DataCorruptedException, so callers deal with one
        // exception type for corrupt input.
        val preferencesProto = try {
            PreferenceMapProto.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw DataCorruptedException(e)
        }
        // Entries are written into a store that is not yet frozen. checkNotFrozen must pass before
        // any set() call.
        val store = PreferenceStore(false)
        store.checkNotFrozen()
        // Each entry is converted by its value case. A null case or VALUE_NOT_SET fails the whole
        // read, so one bad entry loses every preference.
        for ((name, value) in preferencesProto.preferencesMap) {
            val key: PreferenceKey
            val converted: Any
            when (value.valueCase) {
                null -> throw DataCorruptedException("Value case is null.")
                PreferenceValueProto.ValueCase.BOOLEAN -> {
                    key = PreferenceKey(name)
                    converted = value.boolean
                }
                PreferenceValueProto.ValueCase.FLOAT -> {
                    key = PreferenceKey(name)
                    converted = value.float
                }
                PreferenceValueProto.ValueCase.DOUBLE -> {
                    key = PreferenceKey(name)
                    converted = value.double
                }
                PreferenceValueProto.ValueCase.INTEGER -> {
                    key = PreferenceKey(name)
                    converted = value.integer
                }
                PreferenceValueProto.ValueCase.LONG -> {
                    key = PreferenceKey(name)
                    converted = value.long
                }
                PreferenceValueProto.ValueCase.STRING -> {
                    key = PreferenceKey(name)
                    converted = value.string
                }
                PreferenceValueProto.ValueCase.STRING_SET -> {
                    key = PreferenceKey(name)
                    // A string list becomes a Set, so duplicate strings in the proto collapse into
                    // one element.
                    converted = value.stringSet.stringsList.toSet()
                }
                PreferenceValueProto.ValueCase.VALUE_NOT_SET -> throw DataCorruptedException("Value not set.")
            }
            store.set(key, converted)
        }
        // The result is a new store over a copy of the map, passed true. The working store used
        // for building is not returned.
        val preferencesMap = Collections.unmodifiableMap(store.preferencesMap)
        return PreferenceStore(LinkedHashMap(preferencesMap), true)
    }

    override fun put(key: CacheKey, writer: CacheWriter) {}

    override fun clearMemory() {}

    /**
     * Each call returns a new FileDataLoader whose DelegatingOpener calls back into this instance
     * for open, close and the data class.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        return FileDataLoader(0, DelegatingOpener(17, this))
    }

    fun setAllCaps(allCaps: Boolean) {}

    override fun get(key: CacheKey): File? {
        return null
    }

    fun setEnabled(enabled: Boolean) {}

    override fun createSeekTable(): SeekTable {
        return UnseekableTable(-9223372036854775807L)
    }

    fun setEmojiEnabled(enabled: Boolean) {}

    override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun setKeyListenerEnabled(enabled: Boolean) {}

    override fun convert(value: Any): Any {
        return value as HttpResponseBody
    }

    fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    override fun createEntry(): Any {
        return EntryTable()
    }

    /**
     * Converts each preference to a PreferenceValueProto by its runtime type and writes the whole
     * map to the output. Values that are not Boolean, Float, Double, Int, Long, String or Set
     * throw IllegalStateException before anything is written.
     */
    @Throws(IOException::class)
    fun writePreferences(preferences: Any, output: UncloseableOutputStream) {
        val preferencesMap = Collections.unmodifiableMap((preferences as PreferenceStore).preferencesMap)
        val builder = PreferenceMapProto.newBuilder()
        for ((key, value) in preferencesMap) {
            val name = key.name
            val valueBuilder: a0_2
            if (value is Boolean) {
                valueBuilder = PreferenceValueProto.newBuilder()
                val booleanValue: Boolean = value
                valueBuilder.d()
                PreferenceValueProto.setBoolean(valueBuilder.G as PreferenceValueProto, booleanValue)
            } else if (value is Float) {
                valueBuilder = PreferenceValueProto.newBuilder()
                val floatValue = value.toFloat()
                valueBuilder.d()
                PreferenceValueProto.setFloat(valueBuilder.G as PreferenceValueProto, floatValue)
            } else if (value is Double) {
                valueBuilder = PreferenceValueProto.newBuilder()
                val doubleValue = value.toDouble()
                valueBuilder.d()
                PreferenceValueProto.setDouble(valueBuilder.G as PreferenceValueProto, doubleValue)
            } else if (value is Int) {
                valueBuilder = PreferenceValueProto.newBuilder()
                val intValue = value.toInt()
                valueBuilder.d()
                PreferenceValueProto.setInteger(valueBuilder.G as PreferenceValueProto, intValue)
            } else if (value is Long) {
                valueBuilder = PreferenceValueProto.newBuilder()
                val longValue = value.toLong()
                valueBuilder.d()
                PreferenceValueProto.setLong(valueBuilder.G as PreferenceValueProto, longValue)
            } else if (value is String) {
                valueBuilder = PreferenceValueProto.newBuilder()
                val stringValue: String = value
                valueBuilder.d()
                PreferenceValueProto.setString(valueBuilder.G as PreferenceValueProto, stringValue)
            } else {
                if (value !is Set<*>) {
                    throw IllegalStateException(
                        "PreferencesSerializer does not support type: " + value.javaClass.name
                    )
                }
                valueBuilder = PreferenceValueProto.newBuilder()
                val stringSetBuilder = StringSetProto.newBuilder()
                // Set elements are cast to String without a check. A set holding another type
                // fails only when an element is read.
                val strings = value as Iterable<String>
                stringSetBuilder.d()
                StringSetProto.addAllStrings(stringSetBuilder.G as StringSetProto, strings)
                valueBuilder.d()
                PreferenceValueProto.setStringSet(valueBuilder.G as PreferenceValueProto, stringSetBuilder)
            }
            val valueProto = valueBuilder.b() as PreferenceValueProto
            builder.d()
            PreferenceMapProto.mutablePreferences(builder.G as PreferenceMapProto).put(name, valueProto)
        }
        val proto = builder.b() as PreferenceMapProto
        val serializedSize = proto.a()
        // The buffer size is the serialized size capped at 4096. A 100-byte proto gets a 100-byte
        // buffer, and a 10,000-byte proto gets 4096.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val codedOutput = p_2(output, bufferSize)
        proto.c(codedOutput)
        // e0() is called only when h is positive after writing.
        if (codedOutput.h > 0) {
            codedOutput.e0()
        }
    }

    override fun getDeviceFile(): File? {
        return null
    }

    override fun getApplicationExitInfo(): ExitReport? {
        return null
    }

    /**
     * Casts the key to q31, which throws ClassCastException for any other key type, then returns a
     * new y31(0).
     */
    override fun getPrimitive(key: kotlinx.coroutines.b0_2): y31 {
        key as q31
        return y31(0)
    }

    override fun teardown() {}

    /**
     * The URI and response headers do not affect the choice, so this returns the same pair of
     * extractors as the no-argument version.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<sn1> {
        return createExtractors()
    }

    /**
     * Looks up the classes by reflection. It returns the FLAC extractor's constructor that takes
     * an int only when FlacLibrary.isAvailable() returns true, and null otherwise. Class.forName
     * throws ClassNotFoundException when the classes are absent.
     */
    override fun getConstructor(): Constructor<out sn1>? {
        if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(sn1::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        }
        return null
    }

    /**
     * Unregisters every event handler stored on the session through F.e(key, value).
     */
    override fun release(session: Any) {
        val engine = session as gj
        AdsLog.verbose("Ending javascript session.")
        val jsSession = engine as hj
        val handlers = jsSession.G
        for (entry in handlers as HashSet<AbstractMap.SimpleEntry<String, lh>>) {
            AdsLog.verbose("Unregistering eventhandler: " + entry.value.toString())
            val key = entry.key
            val value = entry.value
            jsSession.F.e(key, value)
        }
        // Clearing the set after unregistering makes a second release call find nothing and do
        // nothing.
        handlers.clear()
    }
}
