/*
 * Two-argument suspend lambda that loads a shared device id from other packages. It goes through
 * the packages that SSSharedHelper.findSignedPackages returns for the SSIPDP action and queries
 * each provider for the SSUDID.ssudid key. It accepts the first value that UdidHelper.isValidUdid
 * approves. The scan stops at the first package that yields an accepted value, and the result is
 * that value or an empty string.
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

public final class UdidLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public UdidLoader(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UdidLoader) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UdidLoader(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        // The empty string means nothing was found yet; the loop checks its length to decide
        // whether to stop.
        String str = "";
        try {
            Iterator it = SSSharedHelper.findSignedPackages("kr.co.sysavan.action.SSIPDP").iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String packageName = (String) it.next();
                Cursor queryActionProvider = SSSharedHelper.queryActionProvider(packageName, "ss_keyvalue_v1/SSUDID.ssudid");
                if (queryActionProvider != null) {
                    try {
                        Cursor cursor = queryActionProvider;
                        while (cursor.moveToNext()) {
                            // An Exception while reading a row is logged and stops reading this
                            // cursor, but the outer loop still tries the next package.
                            try {
                                String string = cursor.getString(0);
                                String value = cursor.getString(1);
                                if (Intrinsics.areEqual("SSUDID.ssudid", string)) {
                                    UdidHelper udidHelper = UdidHelper.INSTANCE;
                                    // A row with the right key but an invalid value is skipped,
                                    // and reading goes on with the next row.
                                    if (udidHelper.isValidUdid(value)) {
                                        str = value;
                                        // This break leaves only the row loop; the length check
                                        // below ends the package loop.
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                SSSharedHelper sharedHelper = SSSharedHelper.INSTANCE;
                                SSSharedHelper.getLogger().error("", e);
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(queryActionProvider, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(queryActionProvider, null);
                }
                // A package with no cursor is skipped. After a cursor, a non-empty result stops
                // the scan, so packages earlier in the list take priority.
                if (queryActionProvider == null) {
                    continue;
                } else if ((((CharSequence) str).length() > 0 ? 1 : 0) != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            // Failures outside row reading, such as finding or querying packages, are logged and
            // end the scan with whatever was found.
            SSSharedHelper sharedHelper = SSSharedHelper.INSTANCE;
            SSSharedHelper.getLogger().error("", e);
        }
        return str;
    }
}
