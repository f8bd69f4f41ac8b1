/*
 * Callback for the restore sync: it closes the progress dialog when one was shown, then reports
 * the result as RESTORE, ordinal 8, through MembershipProxy.handleOwnedItem.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.Result;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class RestoreResultHandler extends Lambda implements Function1 {
    public final boolean showProgress;
    public final MembershipProxy.ProgressDlg progressDlg;

    public RestoreResultHandler(boolean showProgress, MembershipProxy.ProgressDlg progressDlg) {
        super(1);
        this.showProgress = showProgress;
        this.progressDlg = progressDlg;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        // dismiss only launches a coroutine, so the result is reported without waiting for the
        // overlay to be removed.
        if (this.showProgress && this.progressDlg != null) {
            this.progressDlg.dismiss();
        }
        MembershipProxy.INSTANCE.handleOwnedItem(MembershipProxy.RequestType.RESTORE, result);
        return Unit.INSTANCE;
    }
}
