/*
 * Static helpers, exposed through the companion, for reading and writing org.json values with
 * strict null rules, turning JSON trees into Java lists and maps, searching sorted primitive
 * arrays, closing resources while keeping a suppressed error, and running coroutine blocks under a
 * time limit. The JSON readers come in two kinds: required forms throw JSONException, and optional
 * forms return null when the key is absent. The put helpers turn a JSONException into
 * IllegalStateException. The timeout path goes from withTimeout or withTimeoutOrNull into
 * withTimeoutInternal. That method checks the block's arity through checkFunctionArity and
 * isFunctionOfArity before invoking it. Subclasses supply the abstract view, intent, cache key,
 * certificate and callback hooks.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import com.google.android.gms.internal.ads.cp0
import com.google.android.gms.internal.ads.l90

import okhttp3.OkHttpClient as HttpClient
import okhttp3.HttpUrl
import okhttp3.MediaType
import http.RealCall
import okhttp3.RequestBody

import httputil.Util

import request.RequestBuilder

import alert.AlertDialogBuilder

import app.auth.PidAuthManager

import app.patcher.CallbackContinuation

import checks.Intrinsics

import billing.AppConfig

import continuations.BaseContinuation
import continuations.ContinuationImpl
import continuations.StackFrame

import core.Function
import kotlin.Pair

import kotlin.coroutines.Continuation
import coroutine.context.CoroutineContext
import coroutines.EmptyContext

import folds.CopyingFold

import functions.Function0
import functions.Function1
import kotlin.jvm.functions.Function2
import functions.Function3

import kotlin.coroutines.intrinsics.CoroutineSingletons
import intrinsics.FunctionContinuation
import intrinsics.RestrictedFunctionContinuation

import app.types.FunctionBase
import jvm.ObjectRef

import keys.ContextKeys

import coroutine.state.ActionHandler
import lambdas.ContextFolds

import app.permission.PermissionRationaleChecker

import platform.ApiVersion

import reflection.AddSuppressed

import tasks.TimedTask

import java.io.Closeable
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.cert.Certificate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.a2_2
import kotlinx.coroutines.c2_2
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.d2_2
import kotlinx.coroutines.g0_2
import kotlinx.coroutines.i0_2
import kotlinx.coroutines.l_2
import kotlinx.coroutines.n0_2
import kotlinx.coroutines.u_2
import kotlinx.coroutines.y1_2
import kotlinx.coroutines.z1_2

import kr.co.sysavan.exoplayer_npk.TimeoutBlock
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.ssgamelib.R

import membership.dialog.StateDialogClickListener
import membership.dialog.StateParams

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppUtils {

    //region abstract members

    abstract fun isAttached(): Boolean

    abstract fun findViewById(id: Int): View?

    abstract fun buildIntent(): Intent?

    abstract fun getCacheKey(): String


    /**
     * Takes the host and the peer's certificate list and returns a certificate list; an
     * implementation may reject the peer by throwing SSLPeerUnverifiedException, which the
     * annotation declares for Java callers.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanCertificateChain(host: String, certificates: List<Certificate>): List<Certificate>


    abstract fun submitWithCallback(`in`: ArrayList<*>, output: PermissionRationaleChecker): Any

    //endregion

    companion object {

        @JvmField
        val smallPool = cp0(9)
        @JvmField
        val largePool = cp0(27)
        @JvmField
        val taskPool = l90(15)
        @JvmField
        val EMPTY_BYTES = ByteArray(0)
        @JvmField
        val CHANNEL_COUNTS = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)
        @JvmField
        val SAMPLE_RATES =
            intArrayOf(-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1)
        @JvmField
        val BIT_RATES = intArrayOf(
            64,
            112,
            128,
            192,
            224,
            256,
            384,
            448,
            512,
            640,
            768,
            896,
            1024,
            1152,
            1280,
            1536,
            1920,
            2048,
            2304,
            2560,
            2688,
            2816,
            2823,
            2944,
            3072,
            3840,
            4096,
            6144,
            7680
        )
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)
        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

        /**
         * Returns null only when the key is absent. A present key must hold a JSONArray, because
         * getJSONArray throws JSONException otherwise, and each element becomes its toString text
         * through toStringList.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optStringList(str: String, json: JSONObject): ArrayList<String>? {
            if (!json.has(str)) {
                return null
            }
            val jsonArray = json.getJSONArray(str)
            if (jsonArray == null) {
                throw JSONException("field \"$str\" is mapped to a null value")
            }
            return toStringList(jsonArray)
        }

        /**
         * An absent key gives an empty map, not null, unlike optStringList; the keys keep the
         * order that keys() yields because a LinkedHashMap collects them.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optStringMap(str: String, json: JSONObject?): LinkedHashMap<String, String> {
            val linkedHashMap = LinkedHashMap<String, String>()
            // A null json is rejected with NullPointerException before any lookup, the same check
            // most readers below make.
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            if (!json.has(str)) {
                return linkedHashMap
            }
            val mapObject = json.getJSONObject(str)
            val keys = mapObject.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                // getString throws JSONException when it cannot produce a string for the nested
                // key, which aborts the whole map.
                val string = mapObject.getString(next)
                com.bumptech.glide.e_2.d(string, "additional parameter values must not be null")
                linkedHashMap[next] = string
            }
            return linkedHashMap
        }

        /**
         * Required read: a missing key makes getString throw JSONException, and the text found is
         * handed to Uri.parse.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getUri(str: String, json: JSONObject?): Uri {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            val str2 = json.getString(str)
            if (str2 != null) {
                return Uri.parse(str2)
            }
            throw JSONException("field \"$str\" is mapped to a null value")
        }

        /**
         * Returns null for an absent key; a present key goes through getUri, so a present but
         * unusable value still throws instead of giving null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optUri(str: String, json: JSONObject?): Uri? {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            return if (!json.has(str)) {
                null
            } else getUri(str, json)
        }

        /**
         * A ContinuationImpl is replaced by the result of its intercepted(); any other
         * continuation comes back unchanged.
         */
        @JvmStatic
        fun unwrapIntercepted(continuation: Continuation): Continuation {
            val impl = continuation as? ContinuationImpl
            return if (impl != null) impl.intercepted() else continuation
        }

        /**
         * Works out the arity from FunctionBase.arity first, then from which of Function0 to
         * Function3 the object implements, and uses -1 for anything else. For example, a plain
         * Function2 with i = 2 gives true, while a non-Function object is false for every i.
         * Because FunctionBase is checked first, its arity wins over any FunctionN interface it
         * also implements.
         */
        @JvmStatic
        fun isFunctionOfArity(i: Int, obj: Any?): Boolean {
            return obj is Function && (if (obj is FunctionBase) obj.arity else if (obj is Function0) 0 else if (obj is Function1) 1 else if (obj is Function2) 2 else if (obj is Function3) 3 else -1) == i
        }

        /**
         * Sizes 0, 1 and 2 map to i + 1; larger sizes map to i / 0.75 + 1 truncated, so 3 gives 5
         * and 12 gives 17. From 2^30 upward the result is Int.MAX_VALUE, so the float math never
         * produces a value past the Int range.
         */
        @JvmStatic
        fun hashMapCapacity(i: Int): Int {
            if (i >= 0) {
                return when (i) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> if (i < 1073741824) (i / 0.75f + 1.0f).toInt() else Integer.MAX_VALUE
                }
            }
            // Negative counts come back unchanged rather than being clamped.
            return i
        }

        /**
         * The result is an immutable map holding exactly the pair's first as key and second as
         * value.
         */
        @JvmStatic
        fun singletonMapOf(pair: Pair): Map<Any?, Any?> {
            return Collections.singletonMap(pair.first, pair.second)
        }

        /**
         * Each entry is written through putString, so a null key or value ends with
         * NullPointerException, possibly after earlier entries were already stored in json.
         */
        @JvmStatic
        fun toJsonObject(map: Map<String, String>): JSONObject {
            val json = JSONObject()
            for ((key, value) in map) {
                com.bumptech.glide.e_2.d(key, "map entries must not have null keys")
                com.bumptech.glide.e_2.d(value, "map entries must not have null values")
                putString(json, key, value)
            }
            return json
        }


        @JvmStatic
        fun putInt(json: JSONObject, str: String, i: Int) {
            com.bumptech.glide.e_2.d(i, "value must not be null")
            try {
                json.put(str, i)
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract, ex")
            }

        }

        /**
         * Both field and value are required; either being null raises NullPointerException before
         * anything is written, which leaves the object untouched.
         */
        @JvmStatic
        fun putString(json: JSONObject, str: String?, str2: String?) {
            if (str == null) {
                throw NullPointerException("field must not be null")
            }
            if (str2 == null) {
                throw NullPointerException("value must not be null")
            }
            try {
                json.put(str, str2)
            } catch (e: JSONException) {
                throw IllegalStateException(
                    "JSONException thrown in violation of contract",
                    e
                )
            }

        }

        /**
         * A null array is passed straight to put, and org.json then removes any existing mapping
         * for the key instead of storing a value.
         */
        @JvmStatic
        fun putJsonArray(json: JSONObject, str: String, jsonArray: JSONArray?) {
            try {
                json.put(str, jsonArray)
            } catch (e: JSONException) {
                throw IllegalStateException(
                    "JSONException thrown in violation of contract",
                    e
                )
            }

        }

        /**
         * Unlike putJsonArray, this helper refuses a null value with NullPointerException, so it
         * never removes an existing field.
         */
        @JvmStatic
        fun putJsonObject(json: JSONObject, str: String, value: JSONObject?) {
            if (value == null) {
                throw NullPointerException("value must not be null")
            }
            try {
                json.put(str, value)
            } catch (e: JSONException) {
                throw IllegalStateException(
                    "JSONException thrown in violation of contract",
                    e
                )
            }

        }

        /**
         * A null Uri is skipped, which leaves any existing value for the key in place; otherwise
         * the Uri is stored as its toString text, the form getUri later reads back with Uri.parse.
         */
        @JvmStatic
        fun putUri(json: JSONObject, str: String, uri: Uri?) {
            if (uri != null) {
                try {
                    json.put(str, uri.toString())
                } catch (e: JSONException) {
                    throw IllegalStateException(
                        "JSONException thrown in violation of contract",
                        e
                    )
                }

            }
        }

        /**
         * Null means nothing is written; otherwise the value is unboxed and stored as a JSON
         * number.
         */
        @JvmStatic
        fun putLong(json: JSONObject, str: String, l: Long?) {
            if (l != null) {
                try {
                    json.put(str, l.toLong())
                } catch (e: JSONException) {
                    throw IllegalStateException(
                        "JSONException thrown in violation of contract",
                        e
                    )
                }

            }
        }

        /**
         * The optional counterpart of putString: a null value is skipped silently instead of
         * throwing.
         */
        @JvmStatic
        fun putOptionalString(json: JSONObject, str: String, str2: String?) {
            if (str2 != null) {
                try {
                    json.put(str, str2)
                } catch (e: JSONException) {
                    throw IllegalStateException(
                        "JSONException thrown in violation of contract",
                        e
                    )
                }

            }
        }

        @JvmStatic
        fun buildUrlWithQuery(httpUrl: HttpUrl): String {
            val encodedPath = httpUrl.encodedPath()
            val encodedQuery = httpUrl.encodedQuery()
            return if (encodedQuery != null) "$encodedPath?$encodedQuery" else encodedPath
        }

        /**
         * Runs the block under the limit held by timeoutCoroutine and turns the outcome into
         * COROUTINE_SUSPENDED, a value, or a thrown exception; both withTimeout and
         * withTimeoutInternal's other caller, withTimeoutOrNull, end here.
         */
        @JvmStatic
        fun withTimeoutInternal(timeoutCoroutine: z1_2, block: Function2): Any? {
            // The context's INTERCEPTOR element is used for the r call only when it is a g0_2;
            // otherwise d0_2.a takes its place. The handle that r returns is passed to
            // timeoutCoroutine.I, wrapped in n0_2, before the block starts.
            val interceptor = timeoutCoroutine.H.context.get(ContextKeys.INTERCEPTOR)
            val delay = if (interceptor is g0_2) interceptor else null
            val handle = (delay ?: d0_2.a).r(timeoutCoroutine.I, timeoutCoroutine, timeoutCoroutine.G)
            timeoutCoroutine.I(n0_2(0, handle))
            var result: Any?
            try {
                // The arity check throws ClassCastException for a block that is not a two-argument
                // function. That exception, like any the block throws, is caught and wrapped as
                // u_2(e, false) instead of escaping here.
                checkFunctionArity(2, block)
                result = block.invoke(timeoutCoroutine, timeoutCoroutine)
            } catch (e: Throwable) {
                result = u_2(e, false)
            }
            // A block that suspended makes this method return COROUTINE_SUSPENDED unchanged; only
            // a finished result or a wrapped failure is passed to E.
            var returned: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result !== returned) {
                val state = timeoutCoroutine.E(result)
                // When E answers with com.bumptech.glide.c_2.n, the method still returns
                // COROUTINE_SUSPENDED.
                if (state !== com.bumptech.glide.c_2.n) {
                    if (state is u_2) {
                        val cause = state.a
                        // only the timeout raised by this coroutine itself is swallowed
                        if (cause !is y1_2 || cause.F !== timeoutCoroutine) {
                            throw cause
                        }
                        // If the coroutine's own timeout is the failure and the block itself had
                        // failed, the block's exception is thrown; a block that finished normally
                        // has its raw result returned.
                        if (result is u_2) {
                            throw result.a
                        }
                    } else {
                        // Any state other than u_2 is passed through com.bumptech.glide.c_2.R, and
                        // that value is returned.
                        result = com.bumptech.glide.c_2.R(state)
                    }
                    returned = result
                }
            }
            return returned
        }

        /**
         * Stores every element as its toString text, so numbers and nested objects lose their JSON
         * type; a null list or a null element raises NullPointerException.
         */
        @JvmStatic
        fun toJsonArray(list: List<*>?): JSONArray {
            if (list == null) {
                throw NullPointerException("objects cannot be null")
            }
            val jsonArray = JSONArray()
            for (obj in list) {
                jsonArray.put(obj!!.toString())
            }
            return jsonArray
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toList(jsonArray: JSONArray?): ArrayList<Any> {
            if (jsonArray == null) {
                throw NullPointerException("jsonArray must not be null")
            }
            val arrayList = ArrayList<Any>()
            var i = 0
            while (i < jsonArray.length()) {
                var obj = jsonArray.get(i)
                if (obj is JSONArray) {
                    obj = toList(obj)
                } else if (obj is JSONObject) {
                    obj = toMap(obj)
                }
                arrayList.add(obj)
                i++
            }
            return arrayList
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toMap(json: JSONObject?): HashMap<String, Any> {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            val hashMap = HashMap<String, Any>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                var value = json.get(next)
                if (value is JSONArray) {
                    value = toList(value)
                } else if (value is JSONObject) {
                    value = toMap(value)
                }
                hashMap.put(next, value)
            }
            return hashMap
        }

        /**
         * Keeps only the first entry in insertion order, as an immutable single-entry map; an
         * empty map makes iterator().next() throw NoSuchElementException.
         */
        @JvmStatic
        fun firstEntryMap(linkedHashMap: LinkedHashMap<String, String>): Map<String, String> {
            val next = linkedHashMap.entries.iterator().next()
            return Collections.singletonMap(next.key, next.value)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toStringList(jsonArray: JSONArray?): ArrayList<String> {
            val arrayList = ArrayList<String>()
            if (jsonArray != null) {
                var i = 0
                while (i < jsonArray.length()) {
                    arrayList.add(jsonArray.get(i).toString())
                    i++
                }
            }
            return arrayList
        }

        /**
         * Returns null unless the continuation is a StackFrame and the context holds an element
         * under d2_2.F. It then walks callerFrame links upward from the continuation's caller. The
         * walk stops at the first c2_2, at an i0_2 frame, or at a frame with no caller, and the
         * starting frame itself is never the result.
         */
        @JvmStatic
        fun findTimeoutCoroutine(
            continuation: Continuation,
            coroutineContext: CoroutineContext,
            obj: Any?
        ): c2_2? {
            if (continuation !is StackFrame) {
                return null
            }
            if (coroutineContext.get(d2_2.F) == null) {
                return null
            }
            var frame: StackFrame = continuation
            var undispatched: c2_2? = null
            while (frame !is i0_2) {
                frame = frame.callerFrame ?: break
                if (frame is c2_2) {
                    undispatched = frame
                    break
                }
            }
            if (undispatched != null) {
                undispatched.I.set(Pair(coroutineContext, obj))
            }
            return undispatched
        }

        /**
         * A limit of zero or less throws y1_2 at once, without running the block; a positive limit
         * builds a z1_2 from j and the caller's continuation and hands it to withTimeoutInternal.
         */
        @JvmStatic
        fun withTimeout(
            j: Long,
            block: TimeoutBlock,
            continuation: Continuation
        ): Any? {
            if (j <= 0L) {
                throw y1_2("Timed out immediately", null)
            }
            return withTimeoutInternal(z1_2(j, continuation), block)
        }

        /**
         * Works as an explicit suspend state machine over the a2_2 frame. Label 0 is the first
         * call and label 1 is the resumption after the block suspended, and frame.F keeps the
         * ObjectRef to the coroutine between the two.
         */
        @JvmStatic
        fun withTimeoutOrNull(
            j: Long,
            block: TimedTask,
            continuation: Continuation
        ): Any? {
            // a frame whose label carries the sign bit is being resumed and is reused
            val frame = if (continuation is a2_2 && (continuation.H and Int.MIN_VALUE) != 0) {
                // Clearing the sign bit restores the real label, so the when below picks the right
                // branch.
                continuation.H -= Int.MIN_VALUE
                continuation
            } else {
                a2_2(continuation)
            }
            val result = frame.G
            val coroutineRef: ObjectRef
            val timeout: y1_2
            when (frame.H) {
                0 -> {
                    com.bumptech.glide.d_2.F(result)
                    // A non-positive limit yields null at once, without creating a coroutine or
                    // running the block, whereas withTimeout throws in that case.
                    if (j <= 0L) {
                        return null
                    }
                    coroutineRef = ObjectRef()
                    timeout = try {
                        // The label and the coroutine reference are stored in the frame before the
                        // block runs, so a later resume enters branch 1 and can still tell which
                        // coroutine this call started.
                        frame.F = coroutineRef
                        frame.H = 1
                        val timeoutCoroutine = z1_2(j, frame)
                        coroutineRef.element = timeoutCoroutine
                        // This may return COROUTINE_SUSPENDED, which is passed up unchanged.
                        return withTimeoutInternal(timeoutCoroutine, block)
                    } catch (e: y1_2) {
                        e
                    }
                }
                1 -> {
                    coroutineRef = frame.F
                    timeout = try {
                        com.bumptech.glide.d_2.F(result)
                        return result
                    } catch (e: y1_2) {
                        e
                    }
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A y1_2 from either branch becomes null only when its F is the coroutine created
            // here; a timeout that belongs to another coroutine is rethrown.
            if (timeout.F !== coroutineRef.element) {
                throw timeout
            }
            return null
        }

        /**
         * Attaches th2 as suppressed by th; the same object is skipped because
         * Throwable.addSuppressed refuses to let a throwable suppress itself. When
         * ApiVersion.value is unknown or at least 19, the method is called directly. Below 19 it
         * is called through AddSuppressed.method by reflection, and if that method is null, th2 is
         * dropped.
         */
        @JvmStatic
        fun addSuppressedException(th: Throwable, th2: Throwable) {
            if (th !== th2) {
                val apiVersion = ApiVersion.value
                if (apiVersion == null || apiVersion >= 19) {
                    th.addSuppressed(th2)
                } else {
                    val method: Method? = AddSuppressed.method
                    if (method != null) {
                        method.invoke(th, th2)
                    }
                }
            }
        }

        /**
         * Steps through 0 to 14 and wraps around. Each input from 0 to 13 gives the next integer,
         * so 13 gives 14, while 14 and every other value, negatives included, give 0.
         */
        @JvmStatic
        fun nextSequenceNumber(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                8 -> 9
                9 -> 10
                10 -> 11
                11 -> 12
                12 -> 13
                13 -> 14
                else -> 0
            }
        }


        /**
         * A null obj always passes. Any other object whose arity, as isFunctionOfArity computes
         * it, differs from i raises ClassCastException with a message such as "Foo cannot be cast
         * to kotlin.jvm.functions.Function2". Before the throw, the exception is passed to
         * Intrinsics.sanitizeStackTrace together with this class's name.
         */
        @JvmStatic
        fun checkFunctionArity(i: Int, obj: Any?) {
            if (obj != null && !isFunctionOfArity(i, obj)) {
                throw ClassCastException(StringBuilder().apply {
                    append(obj::class.java.name)
                    append(" cannot be cast to ")
                    append("kotlin.jvm.functions.Function")
                    append(i)
                }.toString()).also {
                    Intrinsics.sanitizeStackTrace(AppUtils::class.java.name, it)
                }
            }
        }

        /**
         * Binary search for i2 among the first i elements of iArr, which must be sorted ascending.
         * A hit returns its index, and with duplicates that may be any of the equal ones. A miss
         * returns the bitwise inverse of the insertion point, which is always negative. For [1, 3,
         * 5] with i = 3 and i2 = 4, the range narrows to index 2 and the result is inv(2) = -3.
         */
        @JvmStatic
        fun binarySearchInt(i: Int, i2: Int, iArr: IntArray): Int {
            var i3 = i - 1
            var i0 = 0
            while (i0 <= i3) {
                // The unsigned shift keeps the midpoint correct even when i0 + i3 overflows Int.
                val i4 = (i0 + i3) ushr 1
                val i5 = iArr[i4]
                if (i5 < i2) {
                    i0 = i4 + 1
                } else if (i5 <= i2) {
                    return i4
                } else {
                    i3 = i4 - 1
                }
            }
            return i0.inv()
        }

        /**
         * Performs the same search as binarySearchInt over a LongArray, but the array comes first,
         * the element count second and the key last. A miss likewise returns the inverted
         * insertion point, so an empty range (i = 0) gives -1.
         */
        @JvmStatic
        fun binarySearchLong(jArr: LongArray, i: Int, j: Long): Int {
            var hi = i - 1
            var i0 = 0
            while (i0 <= hi) {
                val i2 = (i0 + hi) ushr 1
                val p = jArr[i2]
                if (p < j) {
                    i0 = i2 + 1
                } else if (p <= j) {
                    return i2
                } else {
                    hi = i2 - 1
                }
            }
            return i0.inv()
        }

        /**
         * A null closeable does nothing. With no prior error, a failing close throws normally.
         * With a prior error th, a close failure is recorded as suppressed on th and this call
         * does not throw.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, th: Throwable?) {
            if (closeable != null) {
                if (th == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()

                    } catch (closeException: Throwable) {
                        addSuppressedException(th, closeException)
                    }

                }
            }
        }

        /**
         * A BaseContinuation builds its own continuation through create(obj, completion).
         * Otherwise the wrapper depends on completion's context: RestrictedFunctionContinuation
         * for EmptyContext.INSTANCE, and FunctionContinuation, which also receives the context,
         * for any other context.
         */
        @JvmStatic
        fun createCoroutineUnintercepted(
            obj: Any?,
            completion: Continuation,
            block: Function2
        ): Continuation {
            return if (block is BaseContinuation) {
                block.create(obj, completion)
            } else {
                val context = completion.context
                if (context === EmptyContext.INSTANCE) {
                    RestrictedFunctionContinuation(obj, completion, block)
                } else {
                    FunctionContinuation(completion, context, block, obj)
                }
            }
        }

        /**
         * Fast path: when neither context has an element that the HAS_COPYABLE fold detects, the
         * result is simply coroutineContext plus coroutineContext2. Otherwise the first context is
         * folded through CopyingFold, which receives leftover (initially the second context) and
         * the flag z. Whatever leftover holds afterwards is folded with COPY_FOR_CHILD if the
         * second context had such elements, then added after the folded first context.
         */
        @JvmStatic
        fun mergeContext(
            coroutineContext: CoroutineContext,
            coroutineContext2: CoroutineContext,
            z: Boolean
        ): CoroutineContext {
            val hasCopyable = coroutineContext.fold(false, ContextFolds.HAS_COPYABLE) as Boolean
            val hasCopyable2 = coroutineContext2.fold(false, ContextFolds.HAS_COPYABLE) as Boolean
            if (!hasCopyable && !hasCopyable2) {
                return coroutineContext.plus(coroutineContext2)
            }
            val leftover = ObjectRef()
            leftover.element = coroutineContext2
            val empty = EmptyContext.INSTANCE
            val folded = coroutineContext.fold(empty, CopyingFold(2, leftover, z)) as CoroutineContext
            if (hasCopyable2) {
                leftover.element = (leftover.element as CoroutineContext).fold(empty, ContextFolds.COPY_FOR_CHILD)
            }
            return folded.plus(leftover.element as CoroutineContext)
        }


        /**
         * An absent key gives null. A present key whose value is not a JSONObject, such as 5 or
         * JSON null, makes optJSONObject return null, so the method throws JSONException instead
         * of returning null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optJsonObject(str: String, json: JSONObject?): JSONObject? {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            if (!json.has(str)) {
                return null
            }
            val value = json.optJSONObject(str)
            if (value == null) {
                throw JSONException("field \"$str\" is mapped to a null value")
            }
            return value
        }

        /**
         * Lenient read: an absent key, JSON null, or a value that getLong cannot turn into a long
         * all give null, because the JSONException is swallowed.
         */
        @JvmStatic
        fun optLong(str: String, json: JSONObject?): Long? {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            if (json.has(str) && !json.isNull(str)) {
                try {
                    return java.lang.Long.valueOf(json.getLong(str))
                } catch (e: JSONException) {
                }

            }
            return null
        }

        /**
         * Strict read: a missing key throws JSONException with a "not found" message, which
         * differs from the "mapped to a null value" message used when getString yields null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getString(str: String, json: JSONObject?): String {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            if (json.has(str)) {
                val str2 = json.getString(str)
                if (str2 != null) {
                    return str2
                }
                throw JSONException("field \"$str\" is mapped to a null value")
            }
            throw JSONException("field \"$str\" not found in json object")
        }

        /**
         * Behaves like getString, except that an absent key returns null instead of throwing.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun optString(str: String, json: JSONObject?): String? {
            if (json == null) {
                throw NullPointerException("json must not be null")
            }
            return if (!json.has(str)) {
                null
            } else {
                val string = json.getString(str)
                if (string != null) {
                    return  string
                }
                throw JSONException("field \"$str\" is mapped to a null value")
            }
        }

        /**
         * The "aud" field is required and must be an array, since getJSONArray throws
         * JSONException for any other value. Its elements come back as strings through
         * toStringList, so a single string value is rejected rather than wrapped in a list.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getAudience(json: JSONObject): ArrayList<String> {
            if (json.has("aud")) {
                return toStringList(json.getJSONArray("aud"))
            }
            throw JSONException("field \"aud\" not found in json object")
        }
    }

}
