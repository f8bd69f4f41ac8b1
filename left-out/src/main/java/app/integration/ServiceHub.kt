/*
 * Gathers many small callback implementations behind one class that implements 21 interfaces, plus
 * companion helpers that check an APK's signing certificate, validate UTF-8 bytes and move or hand
 * out matching hd.a_2 entries from ds.d. Most overrides are stubs or return fixed values. The few
 * with logic are independent of each other and share no state, since ServiceHub declares no
 * properties. The companion holds a mutable currentInstance slot and a set of prebuilt instances
 * that differ only by identity. The instance helpers at the end send log lines through one level
 * check, run collected clean-ups after migrations, and register pairs of classes with f9 objects.
 */
package app.integration

import a6.x1_2

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log

import b5.z0_2

import com.google.android.gms.internal.ads.bn0
import com.google.android.gms.internal.ads.dj1
import com.google.android.gms.internal.ads.ep0
import com.google.android.gms.internal.ads.g7_2
import com.google.android.gms.internal.ads.ga1
import com.google.android.gms.internal.ads.hu
import com.google.android.gms.internal.ads.i31
import com.google.android.gms.internal.ads.iy
import com.google.android.gms.internal.ads.l11
import com.google.android.gms.internal.ads.l31
import com.google.android.gms.internal.ads.le1
import com.google.android.gms.internal.ads.m91
import com.google.android.gms.internal.ads.my
import com.google.android.gms.internal.ads.nj1
import com.google.android.gms.internal.ads.p21
import com.google.android.gms.internal.ads.pn1
import com.google.android.gms.internal.ads.rp
import com.google.android.gms.internal.ads.s51
import com.google.android.gms.internal.ads.sn1
import com.google.android.gms.internal.ads.tu0
import com.google.android.gms.internal.ads.um
import com.google.android.gms.internal.ads.vj
import com.google.android.gms.internal.ads.w3_2
import com.google.android.gms.internal.ads.y20
import com.google.android.gms.internal.measurement.i1_2

import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.net.Socket
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.text.ParseException

import kr.co.sysavan.sscore.CoreShared

import org.json.JSONException
import org.json.JSONObject

import popup.PopupDialogInfo
import popup.PopupImage

import push.BadgeMessage
import push.LocalNotification

/**
 * Every supertype is listed without a constructor call, so all of them are interfaces and
 * ServiceHub inherits no state. Any instance can therefore stand in for any of these roles.
 */
class ServiceHub() :
        k_2,
        z0_2,
        rp,
        y20,
        t5.m_2,
        ep0,
        my,
        p21,
        tu0,
        nj1,
        pn1,
        com.google.android.gms.internal.play_billing.t0_2,
        e4.s_2,
        k0.e_2,
        sa.g_2,
        k7.a_2,
        ed.m_2,
        od.a_2,
        r2.j_2,
        r9.a_2,
        x2.u_2 {


    override fun a_6(): x1_2? {
        return null
    }

    @Throws(GeneralSecurityException::class)
    override fun N(serialization: l31): kotlinx.coroutines.b0_2 {
        // The cast to i31 throws ClassCastException for any other l31. The type URL in F must
        // match the AES-GCM-SIV key URL exactly, or an IllegalArgumentException is thrown before
        // anything is parsed.
        val key = serialization as i31
        if (!key.F.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            // s51.z parses the serialized bytes held in H using m91.b. A ga1 raised while parsing
            // is turned into a GeneralSecurityException by the catch at the end.
            val keyFormat = s51.z(key.H, m91.b)
            // Only format version 0 passes. Any other value from w() is rejected before the key
            // size is even read.
            if (keyFormat.w() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = iy(0)
            // The key size is the byte length m() of A(). Only 16 and 32 are accepted; for
            // example, 24 throws InvalidAlgorithmParameterException with 24 in its message.
            val keySize = keyFormat.A().m()
            if (keySize != 16 && keySize != 32) {
                throw InvalidAlgorithmParameterException(
                        String.format(
                                "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                keySize
                        )
                )
            }
            parametersBuilder.G = keySize
            val outputPrefixType = key.J
            // s.h_2.c maps the prefix type J to a case number. Cases 2 and 4 both give l11.c, 1
            // gives l11.b and 3 gives l11.d. Any other number fails, with a message built by
            // a2.a_2.d.
            val variant: l11 =
                    when (s.h_2.c(outputPrefixType)) {
                        1 -> l11.b
                        2 -> l11.c
                        3 -> l11.d
                        4 -> l11.c
                        else -> throw GeneralSecurityException(
                                "Unable to parse OutputPrefixType: " + a2.a_2.d(outputPrefixType)
                        )
                    }
            parametersBuilder.H = variant
            val parameters = parametersBuilder.i()
            // The object from um(15) receives three values: the built parameters in G, the key
            // bytes from A().g() wrapped by g7_2.j in H, and K from the serialized key in I. Only
            // then does n() build the returned value.
            val keyBuilder = um(15)
            keyBuilder.G = parameters
            keyBuilder.H = g7_2.j(keyFormat.A().g())
            keyBuilder.I = key.K
            return keyBuilder.n()
        } catch (e: ga1) {
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    override fun c(formatHolder: p3.k_2, buffer: d4.h_2, flags: Int): Int {
        // Ignores formatHolder and flags. Every call writes 4 into buffer.G and returns -4.
        buffer.G = 4
        return -4
    }

    override fun b() {
    }

    override fun j() {
    }

    /**
     * The parameter is non-null Any, so toString() always has a receiver and the result is never
     * null.
     */
    override fun t(value: Any): Any? {
        return value.toString()
    }

    /**
     * Works as a pair with e(). A format whose T is set gets an e4.w_2 wrapping e4.l_2 with code
     * 6001, and e() reports 1 for that same format. With T null this returns null and e() returns
     * 0.
     */
    override fun f(eventDispatcher: e4.p_2, format: a4.s0_2): e4.m_2? {
        if (format.T != null) {
            return e4.w_2(e4.l_2(6001, e4.h0_2()))
        } else {
            return null
        }
    }

    override fun d(looper: Looper, playerId: b4.y_2) {
    }

    override fun q(timeUs: Long): Int {
        return 0
    }

    override fun e(format: a4.s0_2): Int {
        if (format.T != null) {
            return 1
        } else {
            return 0
        }
    }

    override fun r(eventDispatcher: e4.p_2, format: a4.s0_2): e4.r_2 {
        return e4.r_2.q
    }

    override fun l(): Boolean {
        return true
    }

    override fun m() {
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun a(): Constructor<*> {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(sn1::class.java)
                .getConstructor()
    }

    override fun o() {
    }

    override fun a_5(): Any? {
        // Builds a new le1 on every call instead of sharing one.
        return le1()
    }

    // Software codecs rank first; on older releases the raw MTK audio decoder ranks last.
    override fun g_5(value: Any?): Int {
        // Names with neither prefix drop to 0 when bn0.a is 26 or more. Below that, only
        // OMX.MTK.AUDIO.DECODER.RAW gets -1 and every other name returns 0 at once. For example,
        // c2.android.aac.decoder ranks 1 either way.
        val name = (value as dj1).a
        var rank = 1
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (bn0.a < 26) {
                if (!name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                    return 0
                }
                rank = -1
            } else {
                rank = 0
            }
        }
        return rank
    }

    // The first strong character decides: 0 right-to-left, 1 left-to-right, 2 unknown.
    override fun i(text: CharSequence, count: Int): Int {
        // The result is also 2 when count is 0 or every scanned character is weak or neutral, such
        // as digits and spaces. The loop stops at the first strong character, so " abc" gives 1
        // after two steps. count must not exceed text.length, or text[index] throws.
        var result = 2
        var index = 0
        while (index < count && result == 2) {
            result =
                    when (Character.getDirectionality(text[index])) {
                        Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                        Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                        Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> {
                            1
                        }
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> {
                            0
                        }
                        else -> {
                            2
                        }
                    }
            index++
        }
        return result
    }

    override fun k(client: hu): Any? {
        // Unwraps client as vj, then casts its F.F to i1_2; either cast throws ClassCastException
        // for another shape. It then passes that object, a new g0_2, 0 and 500L to a2.a_2.u and
        // returns whatever comes back.
        val measurementClient = (client as vj).F.F as i1_2
        return a2.a_2.u(measurementClient, com.google.android.gms.internal.measurement.g0_2(), 0, 500L)
    }

    /**
     * Leaves the digest untouched, so neither bytes nor value add anything to it.
     */
    override fun h(bytes: ByteArray, value: Any?, digest: MessageDigest) {
    }

    @Throws(IOException::class)
    override fun n(task: k7.h_2): Any? {
        // A task whose j() is true yields its h() result as a nullable Bundle. The cast fails if
        // the result has any other type.
        if (task.j()) {
            return task.h() as Bundle?
        }
        // Level 3 is Log.DEBUG, so the message is only built when debug logging is enabled for the
        // Rpc tag. The capacity of length plus 22 fits the fixed prefix exactly.
        if (Log.isLoggable("Rpc", 3)) {
            val error = task.g().toString()
            Log.d("Rpc", StringBuilder(error.length + 22).append("Error making request: ").append(error).toString())
        }
        // Every unsuccessful task ends in an IOException with message SERVICE_NOT_AVAILABLE and
        // g() as its cause, whether or not it was logged.
        throw IOException("SERVICE_NOT_AVAILABLE", task.g())
    }

    override fun p(request: x2.a0_2): x2.t {
        return x2.d0_2.a
    }

    /**
     * Casts to a6.a_2 and calls G(); a value of any other type throws ClassCastException.
     */
    override fun g(value: Any?) {
        (value as a6.a_2).G()
    }

    companion object {
        /**
         * Mutable and starts as null. Nothing in this class assigns it.
         */
        @JvmField
        var currentInstance: ServiceHub? = null
        /**
         * Each of these fields holds its own ServiceHub. With no properties in the class they all
         * behave the same, and only a reference comparison can tell them apart.
         */
        @JvmField val instanceF: ServiceHub = ServiceHub()
        @JvmField val instanceG: ServiceHub = ServiceHub()
        @JvmField val instanceH: ServiceHub = ServiceHub()
        @JvmField val instanceI: ServiceHub = ServiceHub()
        @JvmField val instanceJ: ServiceHub = ServiceHub()
        @JvmField val instanceK: ServiceHub = ServiceHub()
        @JvmField val instanceL: ServiceHub = ServiceHub()
        @JvmField val instanceM: ServiceHub = ServiceHub()
        /**
         * The first digest checked by isSignedWithKnownCert, and it is accepted on every build
         * type. It has 32 bytes, the length SHA-256 produces, so contentEquals can match a
         * computed hash.
         */
        @JvmField
        val releaseCertHash: ByteArray =
                byteArrayOf(
                        61,
                        122,
                        18,
                        35,
                        1,
                        -102,
                        -93,
                        -99,
                        -98,
                        -96,
                        -29,
                        67,
                        106,
                        -73,
                        -64,
                        -119,
                        107,
                        -5,
                        79,
                        -74,
                        121,
                        -12,
                        -34,
                        95,
                        -25,
                        -62,
                        63,
                        50,
                        108,
                        -113,
                        -103,
                        74
                )
        /**
         * The second accepted digest, checked only when Build.TYPE is not user. It is also 32
         * bytes long.
         */
        @JvmField
        val debugCertHash: ByteArray =
                byteArrayOf(
                        -110,
                        -13,
                        -34,
                        70,
                        -83,
                        43,
                        97,
                        21,
                        -44,
                        16,
                        -54,
                        -125,
                        -28,
                        -57,
                        -125,
                        -127,
                        -7,
                        17,
                        102,
                        -69,
                        116,
                        -121,
                        -79,
                        43,
                        -13,
                        120,
                        58,
                        55,
                        -29,
                        -108,
                        95,
                        83
                )
        @JvmField val instanceP: ServiceHub = ServiceHub()
        @JvmField val instanceQ: ServiceHub = ServiceHub()
        @JvmField val instanceR: ServiceHub = ServiceHub()
        @JvmField val instanceS: ServiceHub = ServiceHub()
        @JvmField val instanceT: ServiceHub = ServiceHub()
        @JvmField val instanceU: ServiceHub = ServiceHub()
        @JvmField val instanceV: ServiceHub = ServiceHub()
        @JvmField val instanceW: ServiceHub = ServiceHub()
        @JvmField val instanceX: ServiceHub = ServiceHub()
        @JvmField val instanceZ: ServiceHub = ServiceHub()
        @JvmField val instanceA0: ServiceHub = ServiceHub()
        @JvmField val instanceB0: ServiceHub = ServiceHub()



        // Accepts the release certificate, and the debug certificate on non-user builds.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun isSignedWithKnownCert(file: File): Boolean {
            // The result of Y for the file path is indexed as entries, each holding certificates.
            // Any w3_2, IOException or RuntimeException from Y is rethrown as a
            // GeneralSecurityException with the original kept as cause.
            val signatures: Array<out Array<X509Certificate>>
            try {
                signatures = com.bumptech.glide.f_2.Y(file.absolutePath)
            } catch (e: w3_2) {
                throw GeneralSecurityException("Package is not signed", e)
            } catch (e: IOException) {
                throw GeneralSecurityException("Failed to verify signatures", e)
            } catch (e: RuntimeException) {
                throw GeneralSecurityException("Failed to verify signatures", e)
            }
            // Any entry count other than exactly one throws, including zero. Otherwise only the
            // first certificate of that single entry is hashed.
            if (signatures.size != 1) {
                throw GeneralSecurityException("APK has more than one signature.")
            }
            val signature = signatures[0][0]
            val certHash =
                    MessageDigest.getInstance("SHA-256").digest(signature.encoded)
            // A match with releaseCertHash returns true on any build. Otherwise user builds return
            // false at once, while other build types such as userdebug are checked again against
            // debugCertHash.
            if (!releaseCertHash.contentEquals(certHash)) {
                if ("user" != Build.TYPE) {
                    if (!debugCertHash.contentEquals(certHash)) {
                        return false
                    }
                } else {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isWellFormedUtf8(pos: Int, limit: Int, src: ByteArray): Boolean {
            // Skips the leading run of non-negative bytes, which are single-byte ASCII, before the
            // full check. The result is true only when utf8ErrorCode returns 0, so a sequence cut
            // off at limit also counts as invalid.
            var index = pos
            while (index < limit && src[index] >= 0) {
                index += 1
            }
            return utf8ErrorCode(index, limit, src) == 0
        }

        // Returns 0 for complete UTF-8, -1 for a malformed sequence, otherwise the state of a truncated one.
        private fun utf8ErrorCode(pos: Int, limit: Int, src: ByteArray): Int {
            var index = pos
            while (index < limit) {
                // Kotlin bytes are signed, so 0x00..0x7F are non-negative and every lead or
                // continuation byte is negative. Continuation bytes 0x80..0xBF map to -128..-65,
                // which is why each check below rejects anything above -65.
                val b0 = src[index++].toInt()
                if (b0 >= 0) {
                    continue
                }

                // Values below -32 are two-byte leads, 0xC0..0xDF. Leads below -62 (0xC0 and 0xC1)
                // can only form overlong encodings and are rejected. For example, 0xC3 0xA9 reads
                // as -61, -87, which passes, and the loop continues.
                if (b0 < -32) {
                    return when {
                        index < limit -> {
                            if (b0 < -62 || src[index++].toInt() > -65) {
                                -1
                            } else {
                                continue
                            }
                        }
                        else -> {
                            // With no byte left, the lead itself is returned as a non-zero state
                            // for the truncated sequence. It can never be -1, since it is below
                            // -32.
                            b0
                        }
                    }
                }

                // Leads from -32 to -17 start three-byte sequences (0xE0..0xEF). After 0xE0 the
                // second byte must be at least 0xA0 (-96) to rule out overlong forms. After 0xED
                // it must be below 0xA0, so surrogate code points are refused.
                if (b0 < -16) {
                    return when {
                        // This path needs both following bytes present. With fewer left, utf8Tail
                        // turns what remains into a state.
                        index < limit - 1 -> {
                            val b1 = src[index++].toInt()
                            if (b1 > -65
                                            || (b0 == -32 && b1 < -96)
                                            || (b0 == -19 && -96 <= b1)
                            ) {
                                -1
                            } else {
                                if (src[index++].toInt() > -65) {
                                    -1
                                } else {
                                    continue
                                }
                            }
                        }
                        else -> {
                            utf8Tail(b0, index, limit, src)
                        }
                    }
                }

                return when {
                    // All remaining leads start four-byte sequences. The shifted sum tests the
                    // lead and second byte together. After 0xF0, a second byte below 0x90 shifts
                    // to -1. After 0xF4, one above 0x8F shifts to 1. Leads above 0xF4 always give
                    // a non-zero result. All of these are rejected.
                    index < limit - 2 -> {
                        val b1 = src[index++].toInt()
                        if (b1 > -65
                                        || (b0 shl 28) + (b1 + 112) shr 30 != 0
                                        || src[index++] > -65
                                        || src[index++] > -65
                        ) {
                            -1
                        } else {
                            continue
                        }
                    }
                    else -> {
                        utf8Tail(b0, index, limit, src)
                    }
                }
            }
            // Reaching limit without an early return means every sequence was complete and well
            // formed.
            return 0
        }

        private fun utf8Tail(b0: Int, index: Int, limit: Int, src: ByteArray): Int {
            // The callers guard their calls so that only 0, 1 or 2 bytes remain after the lead,
            // which means the else branch is never reached from them.
            val requiredSize = limit - index
            return when (requiredSize) {
                0 -> {
                    // Leads above 0xF4 (-12) are invalid even when cut short. Otherwise the lead
                    // and any continuation bytes present are combined with xor into a state. That
                    // state is non-zero because the lead's low bits survive.
                    if (b0 > -12) {
                        -1
                    } else {
                        b0
                    }
                }
                1 -> {
                    val b1 = src[index].toInt()
                    if (b0 > -12 || b1 > -65) {
                        -1
                    } else {
                        b0 xor (b1 shl 8)
                    }
                }
                2 -> {
                    val b1 = src[index].toInt()
                    val b2 = src[index + 1].toInt()
                    if (b0 > -12 || b1 > -65 || b2 > -65) {
                        -1
                    } else {
                        b0 xor (b1 shl 8) xor (b2 shl 16)
                    }
                }
                else -> {
                    throw AssertionError()
                }
            }
        }

        // Moves the allocation over to another pooled connection that can carry it.
        @JvmStatic
        fun findReusableSocket(
                ds: ed.j_2,
                address: ed.a_2,
                streamAllocation: hd.d_2,
        ): Socket? {
            // Scans ds.d in order and acts on the first entry that meets three conditions: it
            // matches address with a null route, it has a non-null h, and it is not the object
            // streamAllocation.b() returns. An entry identical to b() is skipped.
            for (element in ds.d) {
                val candidate = element as hd.a_2
                if (candidate.g(address, null) && candidate.h != null) {
                    if (candidate !== streamAllocation.b()) {
                        // The move needs n to be null and exactly one element in j.n. Anything
                        // else throws IllegalStateException before any state changes.
                        if (streamAllocation.n != null || streamAllocation.j.n.size != 1) {
                            throw IllegalStateException()
                        }
                        // The order of steps matters. The single element is read first, then
                        // c(true, false, false) runs, and only then is j switched to the candidate
                        // and the same element added to candidate.n. The value c returned goes
                        // back to the caller.
                        val reference = streamAllocation.j.n[0]
                        val socket = streamAllocation.c(true, false, false)
                        streamAllocation.j = candidate
                        candidate.n.add(reference)
                        return socket
                    }
                }
            }
            // Returns null when no entry qualifies, and streamAllocation is left unchanged.
            return null
        }


        @JvmStatic
        fun acquireConnection(
                ds: ed.j_2,
                address: ed.a_2,
                streamAllocation: hd.d_2,
                route: ed.m0_2?,
        ) {
            // Unlike findReusableSocket, this passes the given route to g and makes no h check or
            // identity check. It stops after handing the first match to streamAllocation.a with
            // true. With no match, nothing happens.
            for (element in ds.d) {
                val candidate = element as hd.a_2
                if (candidate.g(address, route)) {
                    streamAllocation.a(candidate, true)
                    break
                }
            }
        }
    }

    // Runs the migrations, then every collected clean-up; the first clean-up failure is thrown with the later ones suppressed.
    suspend fun runMigrations(migrations: List<*>, api: t0.c0_2) {
        // The list is handed to t0.g_2 and read only after api.a returns. If api.a throws, the
        // loop below never runs.
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.a(t0.g_2(migrations, cleanUps, null))

        var exceptionInCompletion: Throwable? = null
        // Each clean-up runs in list order, even after an earlier one failed. For example, with
        // three clean-ups where the second and third throw, the second's exception is thrown and
        // carries the third as suppressed.
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e2: Throwable) {
                val firstFailure = exceptionInCompletion
                if (firstFailure == null) {
                    exceptionInCompletion = e2
                } else {
                    firstFailure.addSuppressed(e2)
                }
            }
        }

        val failure = exceptionInCompletion
        if (failure != null) {
            throw failure
        }
    }

    /**
     * Log.VERBOSE is below 4, so this writes only when verbose logging is enabled for the
     * FirebaseCrashlytics tag.
     */
    fun logVerbose(s: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
    }

    fun logInfo(s: String) {
        // Passes level 4 straight to ld.i_2.a.l, without the isLoggable gate the other helpers
        // use.
        ld.i_2.a.l(4, s, null)
    }

    fun logDebug(s: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", s, null)
        }
    }

    fun isLoggable(level: Int): Boolean {
        // Levels of 4 and above (Log.INFO, WARN and ERROR) always pass, and lower ones defer to
        // Log.isLoggable for the tag. For example, WARN (5) passes, while DEBUG (3) depends on the
        // tag setting.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    @Throws(JSONException::class)
    override fun g_4(value: Any?): Any? {
        // Throws ClassCastException for anything but a JSONObject. Writes a header line, then the
        // object indented by two spaces, through c6.c0_2.a, and returns the same object unchanged;
        // toString(2) can raise JSONException.
        val jSONObject: JSONObject = value as JSONObject
        c6.c0_2.a("Ad request signals:")
        c6.c0_2.a(jSONObject.toString(2))
        return jSONObject
    }

    fun logWarning(s: String, ex: Exception) {
        // WARN is 5, at or above 4, so isLoggable always returns true here and both the message
        // and the exception are always written.
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", s, ex)
        }
    }

    fun registerEncoders(config: o9.a_2) {
        // The cast fails for any other config type. Each f9 object's a is registered for the two
        // classes on consecutive lines, so 22 objects cover 44 classes.
        val builder = config as p9.d_2
        builder.a(f9.r1_2::class.java, f9.d_2.a)
        builder.a(f9.w_2::class.java, f9.d_2.a)
        builder.a(f9.q1_2::class.java, f9.j_2.a)
        builder.a(f9.c0_2::class.java, f9.j_2.a)
        builder.a(f9.c1_2::class.java, f9.g_2.a)
        builder.a(f9.d0_2::class.java, f9.g_2.a)
        builder.a(f9.b1_2::class.java, f9.h_2.a)
        builder.a(f9.e0_2::class.java, f9.h_2.a)
        builder.a(f9.p1_2::class.java, f9.v_2.a)
        builder.a(f9.r0_2::class.java, f9.v_2.a)
        builder.a(f9.o1_2::class.java, f9.u_2.a)
        builder.a(f9.q0_2::class.java, f9.u_2.a)
        builder.a(f9.d1_2::class.java, f9.i_2.a)
        builder.a(f9.f0_2::class.java, f9.i_2.a)
        builder.a(f9.n1_2::class.java, f9.s_2.a)
        builder.a(f9.g0_2::class.java, f9.s_2.a)
        builder.a(f9.k1_2::class.java, f9.k_2.a)
        builder.a(f9.h0_2::class.java, f9.k_2.a)
        builder.a(f9.j1_2::class.java, f9.m_2.a)
        builder.a(f9.i0_2::class.java, f9.m_2.a)
        builder.a(f9.i1_2::class.java, f9.p_2.a)
        builder.a(f9.m0_2::class.java, f9.p_2.a)
        builder.a(f9.h1_2::class.java, f9.q_2.a)
        builder.a(f9.n0_2::class.java, f9.q_2.a)
        builder.a(f9.f1_2::class.java, f9.n_2.a)
        builder.a(f9.k0_2::class.java, f9.n_2.a)
        builder.a(f9.x0_2::class.java, f9.b_2.a)
        builder.a(f9.x_2::class.java, f9.b_2.a)
        builder.a(f9.w0_2::class.java, f9.a_2.a)
        builder.a(f9.y_2::class.java, f9.a_2.a)
        builder.a(f9.g1::class.java, f9.o_2.a)
        builder.a(f9.l0_2::class.java, f9.o_2.a)
        builder.a(f9.e1_2::class.java, f9.l_2.a)
        builder.a(f9.j0_2::class.java, f9.l_2.a)
        builder.a(f9.y0_2::class.java, f9.c_2.a)
        builder.a(f9.z_2::class.java, f9.c_2.a)
        builder.a(f9.l1_2::class.java, f9.r_2.a)
        builder.a(f9.o0_2::class.java, f9.r_2.a)
        builder.a(f9.m1_2::class.java, f9.t.a)
        builder.a(f9.p0_2::class.java, f9.t.a)
        builder.a(f9.a1_2::class.java, f9.e_2.a)
        builder.a(f9.a0_2::class.java, f9.e_2.a)
        builder.a(f9.z0_2::class.java, f9.f_2.a)
        builder.a(f9.b0_2::class.java, f9.f_2.a)
    }

}
