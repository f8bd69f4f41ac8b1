/*
 * A single class whose behaviour depends on which constructor built it: each object carries a
 * kind, an int level and an untyped target, and each interface method casts target to the type it
 * expects. The no-argument constructor makes a tag-filtered Android logger, reached through the
 * static getInstance singleton and the logDebug and logWarning helpers. Other constructors give an
 * int[10] limit table whose level is a bitmask, a JPEG encoder used by transform, or a phrase
 * hasher used by computeHash. Calling a method on an object built for a different role fails its
 * cast.
 */
package app.logging;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;

import membership.MembershipFragment;

import com.google.android.gms.internal.ads.d50;
import com.google.android.gms.internal.ads.ff1;
import com.google.android.gms.internal.ads.g5_2;
import com.google.android.gms.internal.ads.hg1;
import com.google.android.gms.internal.ads.k5_2;
import com.google.android.gms.internal.ads.k9_2;
import com.google.android.gms.internal.ads.l9_2;
import com.google.android.gms.internal.ads.m9_2;
import com.google.android.gms.internal.ads.qd0;
import com.google.android.gms.internal.ads.u91;
import com.google.android.gms.internal.ads.us0;
import com.google.android.gms.internal.ads.vw;
import com.google.android.gms.internal.ads.wg;
import com.google.android.gms.internal.ads.x81;
import com.google.android.gms.internal.ads.xf1;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.core.AppServices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.PriorityQueue;

import tasks.ProductItem;

import settings.Settings;

import billing2.NetworkHelper;

import options.Options;

import resources.Resource;

import text.Tokenizer;

public final class AppAuthLogger implements handlers.ClickHandler, tasks.ResultAcceptor, qd0, Settings {
    /**
     * Created lazily by getInstance; stays null until the first logging call.
     */
    public static AppAuthLogger instance;

    public AppAuthLogger() {
        AppServices logWrapper = AppServices.INSTANCE;
        this.kind = 0;
        this.target = logWrapper;
        // Lowest priority that is still loggable for the "AppAuth" tag
        int minLevel;
        // Walks down from 7 (ASSERT) and stops at the first priority the tag does not allow. For
        // example, if the tag allows INFO (4) and above, the loop breaks at 3 and level becomes 4.
        // If every priority is allowed, it ends at 1, giving 2.
        for (minLevel = 7; minLevel >= 2; minLevel--) {
            logWrapper.getClass();
            if (!Log.isLoggable("AppAuth", minLevel)) {
                break;
            }
        }
        // Moves back up from the first rejected priority to the lowest accepted one. If 7 itself
        // is rejected, level becomes 8, so logAtLevel drops every message.
        minLevel++;
        this.level = minLevel;
    }

    public AppAuthLogger(Object target, int level, int kind) {
        this.kind = kind;
        this.target = target;
        this.level = level;
    }

    public AppAuthLogger(int level, Object target, int kind) {
        this.kind = kind;
        this.level = level;
        this.target = target;
    }

    public static void logDebug(String message, Object... args) {
        getInstance().logAtLevel(3, null, message, args);
    }

    /**
     * Synchronized so that concurrent first calls share one logger instead of each building its
     * own.
     */
    public static synchronized AppAuthLogger getInstance() {
        if (instance == null) {
            instance = new AppAuthLogger();
        }
        return instance;
    }

    public static void logWarning(String message, Object... args) {
        getInstance().logAtLevel(5, null, message, args);
    }

    public final int getLimit() {
        // Bit 7 of level is set only by setLimitAt(7, ...); until then the default 65535 is
        // returned.
        return (level & 128) != 0 ? ((int[]) target)[7] : 65535;
    }

    public final void logAtLevel(int level, Exception exception, String message, Object... messageArgs) {
        // Messages below the minimum priority worked out in the constructor are dropped before any
        // formatting is done.
        if (this.level > level) return;
        // Formatting runs only when arguments are given, so a message with a literal '%' and no
        // arguments is printed as written.
        if (messageArgs.length >= 1) {
            message = String.format(message, messageArgs);
        }
        // This cast works only for an instance built by the no-argument constructor.
        AppServices logger = (AppServices) target;

        if (exception != null) {
            logger.getClass();

            String stackTrace = Log.getStackTraceString(exception);
            message = message + "\n" + stackTrace;
        }

        logger.getClass();

        Log.println(level, "AppAuth", message);
    }

    public final void setLimitAt(int index, int value) {
        if (index >= 0) {
            int[] limits = (int[]) target;
            if (index < limits.length) {
                // Records in the level bitmask that this slot has been set. Indexes outside the
                // array are ignored and leave both the mask and the array unchanged.
                this.level = (1 << index) | this.level;
                limits[index] = value;
            }
        }
    }

    public AppAuthLogger(int level) {
        this.kind = 3;
        this.target = new l9_2();
        this.level = level;
    }

    /**
     * The reserved argument is unused; only type 9 selects the limit table, and every other value
     * selects JPEG output.
     */
    public AppAuthLogger(int type, int reserved) {
        if (type != 9) {
            // JPEG compression at full quality
            this.kind = 2;
            this.target = Bitmap.CompressFormat.JPEG;
            this.level = 100;
        } else {
            this.kind = type;
            // level stays 0 here, so no limit slot counts as set yet.
            this.target = new int[10];
        }
    }

    @Override
    public final boolean onClick(View view) {

        BottomSheetBehavior behavior =
                (BottomSheetBehavior) target;

        // Passes level to the behavior as set by whichever constructor built this object.
        behavior.C(level);

        return true;
    }

    @Override
    public final void accept(Object event) {
        // kind 5 hands level alone to the event; every other kind also passes target, cast to wg.
        switch (kind) {
            case 5:
                int flags = ff1.W;

                vw source = ((xf1) target).a;
                ((hg1) event)
                        .B(level);
                break;
            default:
                flags = ff1.W;

                ((hg1) event)
                       .I((wg) target, level);
                break;

        }
    }

    /**
     * Lowercases every input string and splits the result back into lines. Each line is broken
     * into words and hashed over six-word windows. The queue, sized by level, collects the
     * candidates, and each kept entry is encoded through target and written as Base64.
     */
    public final String computeHash(ArrayList input) {

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < input.size(); i++) {
            builder.append(
                    ((String) input.get(i)).toLowerCase(Locale.US)
            ).append('\n');
        }

        String[] lines = builder.toString().split("\n");

        // Splitting drops trailing empty strings, so input made only of empty strings leaves no
        // lines and returns an empty string.
        if (lines.length == 0) return "";

        d50 result = new d50(7);

        PriorityQueue queue = new PriorityQueue(level, new x81(2));

        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {

            String[] words = Tokenizer.splitWords(lines[lineIndex], false);

            if (words.length == 0) continue;

            int n = words.length;
            int windowSize = level;

            // A line shorter than six words is hashed once, as a single phrase covering all its
            // words.
            if (n < 6) {
                long h =
                        NetworkHelper.polyHash(n, words);
                String phrase = NetworkHelper.joinWords(0, n, words);
                NetworkHelper.offerEntry(windowSize, h, phrase, n, queue);
                continue;
            }

            long hash =
                    NetworkHelper.polyHash(6, words);
            String firstPhrase = NetworkHelper.joinWords(0, 6, words);

            NetworkHelper.offerEntry(windowSize, hash, firstPhrase, 6, queue);

            // Rolling hash over every six-word window
            for (int start = 1;
                 start < words.length - 5;
                 start++) {

                int out =
                        Tokenizer.parseHash(words[start - 1]);

                int in =
                        Tokenizer.parseHash(words[start + 5]);

                String phrase =
                        NetworkHelper.joinWords(start, 6, words);

                long power =
                        NetworkHelper.powMod(5, 16785407L);

                // Polynomial rolling update modulo 1073807359 with base 16785407. It removes the
                // outgoing word's term, scaled by power, then shifts by the base and adds the
                // incoming word. Each word value is first offset by 2147483647 so it becomes
                // non-negative, and the modulus is added before the remainder so the subtraction
                // cannot go below zero.
                hash =
                        (
                                (
                                        hash
                                                + 1073807359L
                                                - ((long) out + 2147483647L) % 1073807359L * power % 1073807359L
                                ) % 1073807359L
                                        * 16785407L % 1073807359L
                                        + ((long) in + 2147483647L) % 1073807359L
                        ) % 1073807359L;

                NetworkHelper.offerEntry(
                        windowSize,
                        hash,
                        phrase,
                        n,
                        queue
                );
            }
        }

        // A PriorityQueue iterator returns entries in heap order, not priority order, so the
        // written order can differ between runs.
        for (Object obj : queue) {
            m9_2 entry = (m9_2) obj;
            try {
                ((Base64OutputStream) result.H).write(((k9_2) target).b(entry.b));
            } catch (IOException e) {
                MembershipFragment.logError("Error while writing hash to byteStream", e);
                // Stops at the first failed write; whatever was already written is still returned.
                break;
            }
        }

        return result.toString();
    }

    @Override
    public final Resource transform(
            Resource resource,
            Options options
    ) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        ((Bitmap) resource.get()).compress(
                (Bitmap.CompressFormat) target,
                level,
                stream
        );

        // Recycled only after compress has finished reading the bitmap. level is the JPEG quality,
        // 100 by default.
        resource.recycle();

        return new bytes.BytesResource(stream.toByteArray());
    }

    @Override
    public final Object uploadLog(ProductItem logTask) {
        u91 manager = (g5_2) target;
        int logData = level;

        Boolean logSuccess;

        // A failed task returns FALSE without reading its result.
        if (logTask.isSuccessful()) {
            us0 clearcutLogger = (us0) logTask.getResult();

            k5_2 logRequest = (k5_2) manager.d();
            byte[] data = logRequest.e();
            String logName = "GASS";

            try {
                clearcutLogger.getClass();

                // The payload is sent only when the logger's flag is set. A RemoteException is
                // logged under the "GASS" tag and swallowed, so TRUE is still returned.
                if (clearcutLogger.b) {

                    clearcutLogger.a.P2(data);
                    clearcutLogger.a.O0(0);
                    clearcutLogger.a.A(logData);

                    clearcutLogger.a.x1();

                    clearcutLogger.a.d();
                }
            } catch (RemoteException e) {
                Log.d(logName, "Clearcut log failed", e);
            } catch (Throwable e) {
                throw e;
            }

            logSuccess = Boolean.TRUE;
        } else {
            logSuccess = Boolean.FALSE;
        }

        return logSuccess;
    }

    /**
     * The meaning of level depends on the role: the minimum log priority, a bitmask of set limits,
     * a JPEG quality, a queue size, or a value passed on to click and event calls.
     */
    public int kind, level;
    public final Object target;
}
