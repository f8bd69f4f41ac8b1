/*
 * Callback run with the store's purchase Result, turning it into an owned-items report to native
 * code. The item type captured in MembershipProxy.purchase picks the request code, so the game
 * receives a product list and a success flag under the matching purchase type.
 */
package kr.co.sysavan.cocos2dx.common;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.Result;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class PurchaseResultHandler extends Lambda implements Function1 {
    public final MembershipProxy.ItemType itemType;

    public PurchaseResultHandler(MembershipProxy.ItemType itemType) {
        super(1);
        this.itemType = itemType;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        // A null result throws here, before any report is sent.
        Intrinsics.checkNotNullParameter(result, "result");
        // NONCONSUMABLE and CONSUMABLE report as PURCHASE_INAPP, ordinal 6; SUBSCRIPTION and any
        // other type report as PURCHASE_SUBSCRIPTION, ordinal 7.
        switch (this.itemType) {
            case NONCONSUMABLE:
            case CONSUMABLE:
                // Success sends a copy of the returned id list with true; Error sends an empty
                // list with false; other Result subtypes send nothing.
                if (result instanceof Result.Success) {
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_INAPP.ordinal(), new ArrayList<>((Collection) ((Result.Success) result).getData()), true);
                } else if (result instanceof Result.Error) {
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_INAPP.ordinal(), new ArrayList<>(), false);
                }
                break;
            default:
                if (result instanceof Result.Success) {
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_SUBSCRIPTION.ordinal(), new ArrayList<>((Collection) ((Result.Success) result).getData()), true);
                } else if (result instanceof Result.Error) {
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_SUBSCRIPTION.ordinal(), new ArrayList<>(), false);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
