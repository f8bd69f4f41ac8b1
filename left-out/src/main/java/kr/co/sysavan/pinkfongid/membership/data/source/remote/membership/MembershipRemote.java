package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership;

import app.membership.FetchOwnedItemsContinuation;
import app.membership.SyncReceiptsContinuation;

import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest;
import kr.co.sysavan.pinkfongid.membership.data.request.Request;
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest;

import frame.CoroutineStackFrame;

/**
 * Remote membership operations: registering and restoring receipts, fetching owned items and
 * deleting them. Each completes through its continuation.
 */
public interface MembershipRemote {
    Object registerReceipts(Request request, SyncReceiptsContinuation continuation);

    Object getOwnedItems(OwnedItemRequest request, FetchOwnedItemsContinuation continuation);

    Object restoreReceipts(Request request, CoroutineStackFrame continuation);

    Object deleteOwnedItems(DeleteOwnedItemsRequest request, CoroutineStackFrame continuation);
}
