/*
 * Dialog cancel listener whose action code decides what the callback gets. Code 0 passes the
 * ordinal of LogoutResult.Cancel and skips a null callback. Any other code passes false and
 * requires a non-null callback.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutCancelListener implements DialogInterface.OnCancelListener
{
    public final int action;
    public final Function1 callback;

    public LogoutCancelListener(Function1 callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onCancel( DialogInterface dialog )
    {
        switch (action)
        {
            case 0:
            {
                Function1 onPopupClosed = callback;
                if (onPopupClosed != null) {
                    onPopupClosed.invoke( LogoutResult.Cancel.ordinal() );
                }
                return;
            }
            default:
            {
                // Throws if the callback is null, unlike case 0, which just skips it.
                Intrinsics.checkNotNullParameter(callback, "$onPopupClosed");
                callback.invoke(Boolean.FALSE );
            }
        }
    }
}
