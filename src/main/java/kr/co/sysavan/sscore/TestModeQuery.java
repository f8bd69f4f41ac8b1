/*
 * Two-argument suspend lambda that works out whether test mode is on by asking other packages. Its
 * body takes the packages that SSSharedHelper.findSignedPackages returns for the SSTESTMODE action
 * and queries each one's provider for the TESTMODE.testmode key. It parses the matching row's
 * second column as a boolean. It returns that boolean, or false when nothing matches.
 */
package kr.co.sysavan.sscore;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Iterator;

public final class TestModeQuery extends SuspendLambda implements Function2<Object, Object, Object> {

    public TestModeQuery(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TestModeQuery) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TestModeQuery(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        // Starting from false means no packages, no cursor or no matching row all leave test mode
        // off.
        boolean testMode = false;
        try {
            Iterator it = SSSharedHelper.findSignedPackages("kr.co.sysavan.action.SSTESTMODE").iterator();
            // Every provider is queried; a later match overrides an earlier one.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Cursor queryActionProvider = SSSharedHelper.queryActionProvider((String) it.next(), "ss_keyvalue_v1/TESTMODE.testmode");
                if (queryActionProvider != null) {
                    try {
                        Cursor cursor = queryActionProvider;
                        // Column 0 is compared with the key and column 1 holds the value. The
                        // break stops at the first matching row of this cursor only, and the outer
                        // loop moves on to the next package.
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(0);
                            // Boolean.parseBoolean gives true only for "true" in any letter case,
                            // so null or any other text counts as false.
                            boolean parseBoolean = Boolean.parseBoolean(cursor.getString(1));
                            if (Intrinsics.areEqual("TESTMODE.testmode", string)) {
                                testMode = parseBoolean;
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // The cursor is closed on both normal and failing exits; a Throwable is
                        // rethrown after closing, and an Exception then reaches the outer handler.
                        CloseableKt.closeFinally(queryActionProvider, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(queryActionProvider, null);
                }
            }
        } catch (Exception e) {
            // Any Exception from finding or querying packages is logged and ends the scan,
            // returning the value found so far.
            SSSharedHelper sharedHelper = SSSharedHelper.INSTANCE;
            SSSharedHelper.getLogger().error("", e);
        }
        return testMode;
    }
}
