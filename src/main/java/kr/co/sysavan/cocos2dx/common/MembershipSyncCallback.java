/*
 * Handles the result of an owned-items membership sync. It first dismisses the progress dialog if
 * asked to. It then replaces any non-success result with a success built from the product IDs of
 * the locally stored owned items, and passes the result to MembershipProxy as a SYNC_OWNED
 * request.
 */
package kr.co.sysavan.cocos2dx.common;

import billing.AppConfig;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.Result;

import x8.s_2;

import kotlin.jvm.functions.Function1;

public final class MembershipSyncCallback extends kotlin.jvm.internal.Lambda implements Function1 {
    public final boolean dismissProgress;
    public final MembershipProxy.ProgressDlg progressDlg;

    /**
     * super(1) gives this Kotlin lambda an arity of one, matching the single argument that invoke
     * receives.
     */
    public MembershipSyncCallback(boolean dismissProgress, MembershipProxy.ProgressDlg progressDlg) {
        super(1);
        this.dismissProgress = dismissProgress;
        this.progressDlg = progressDlg;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        s_2.q(result, "result");
        // The dialog is dismissed only when dismissProgress is set and a dialog was supplied; a
        // null dialog is skipped.
        if (this.dismissProgress) {
            MembershipProxy.ProgressDlg progressDlg = this.progressDlg;
            if (progressDlg != null) {
                progressDlg.dismiss();
            }
        }
        // On failure, fall back to the locally known owned items
        if (!(result instanceof Result.Success)) {
            Result.Companion companion = Result.Companion;
            membership.MembershipRepository membershipRepository = AppConfig.helper;
            // If AppConfig.helper was never set, this branch ends in an exception and nothing is
            // forwarded.
            if (membershipRepository != null) {
                result = Result.Companion.success(OwnedItemKt.toProductIds(membershipRepository.ownedItemStore.getItems()));
            } else {
                s_2.X("helper");
                throw null;
            }
        }
        // By this point result is always a Success, either the original one or the locally built
        // fallback.
        MembershipProxy.INSTANCE.handleOwnedItem(MembershipProxy.RequestType.SYNC_OWNED, result);
        return kotlin.Unit.INSTANCE;
    }
}
