/*
 * Button listener whose action code picks the behavior. Code 0 starts a membership fetch through
 * the repository stored in AppConfig.helper and dismisses the dialog. Code 1 reports the cancel
 * ordinal and dismisses. Code 2 passes true to the callback and any other code passes false;
 * neither of those dismisses. In case 0 the callback is wrapped in an ActionHandler, which goes to
 * fetchResult inside the lambda passed to e_2.n.
 */
package app.settings;

import android.content.DialogInterface;

import billing.AppConfig;

import com.bumptech.glide.e_2;

import coroutine.state.ActionHandler;

import kotlin.jvm.functions.Function1;

import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;

import membership.FetchResultContinuationKt;
import membership.MembershipRepository;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final Function1 callback;

    public LogoutConfirmListener( Function1 callback, int action )
    {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        switch (action)
        {
            case 0:
            {
                // AppConfig.helper must be set before a confirm click; if it is null, the code
                // raises the uninitialized-property exception for helper.
                MembershipRepository membershipRepository = AppConfig.helper;
                if (membershipRepository != null)
                {
                    ActionHandler continuation = new ActionHandler( 6, callback );

                    // The lambda ignores its first argument and passes its second to fetchResult
                    // as the continuation.
                    e_2.n( membershipRepository, null, (s, c) -> FetchResultContinuationKt.fetchResult( membershipRepository, continuation, (kotlin.coroutines.Continuation) c ), 3);

                    dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException( "helper" );
                // Ends the branch so it cannot fall through into case 1.
                throw null;
            }
            case 1:
            {
                Function1 onPopupClosed = callback;
                if ( onPopupClosed != null ) {
                    onPopupClosed.invoke( LogoutResult.Cancel.ordinal() );
                }
                dialog.dismiss();
                return;
            }
            case 2:
            {
                // Cases 2 and default throw on a null callback, while case 1 skips one.
                Intrinsics.checkNotNullParameter( callback, "$onPopupClosed" );
                callback.invoke( Boolean.TRUE );
                return;
            }
            default:
            {
                Intrinsics.checkNotNullParameter( callback, "$onPopupClosed" );
                callback.invoke( Boolean.FALSE);
            }
        }
    }
}
