/*
 * Contract for locally cached membership state: owned items, the rg token, its hash and the
 * offline expiry, which clear() resets together.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.membership;

import java.util.ArrayList;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;

public interface MembershipCache {

    ArrayList<OwnedItem> getOwnedItems();

    void setOwnedItems(ArrayList<OwnedItem> ownedItems);

    String getRgToken();

    void setTokenHash(String tokenHash);

    void setRgToken(String rgToken);

    void setOfflineExpiresDate(long date);

    void clear();
}
