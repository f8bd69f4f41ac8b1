/*
 * Caches owned items as a Gson JSON list in Storage and gates every read on an offline expiry
 * timestamp in seconds. getOwnedItems returns the list only while that timestamp is in the future.
 * It removes the stored list once it has expired or cannot be parsed, and rewrites it when
 * filterValid drops entries. Tokens and the token hash are plain strings under versioned keys, and
 * clear() resets all four values. Exceptions thrown by the debug logging are caught, so logging
 * never aborts a read.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.membership;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.ads.xi;
import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage;
import kr.co.sysavan.pinkfongid.membership.data.source.local.Storage;

public final class MembershipCacheImpl implements MembershipCache {

    public static final Companion Companion = new Companion();

    private final Storage storage;
    private final Gson gson;

    /**
     * The cache takes a PreferenceStorage but holds it as Storage, so only interface methods are
     * called on it; one Gson instance serves both reading and writing.
     */
    public MembershipCacheImpl(PreferenceStorage storage) {
        this.storage = storage;
        this.gson = new Gson();
    }

    public static final String OWNED_ITEM = "owned_item_v2";
    public static final String RG_TOKEN = "rg_token_v2";
    public static final String OFFLINE_EXPIRES_DATE = "offline_expires_date_v2";
    public static final String TOKEN_HASH = "token_hash_v2";

    @Override
    public ArrayList<OwnedItem> getOwnedItems() {
        boolean isExpired;
        long offlineExpiresDate = storage.getOfflineExpiresDate();
        // -1 is the no-date sentinel that clear() writes, so a cleared cache always reads as
        // expired.
        if (offlineExpiresDate == -1) {
            isExpired = true;
            try {
                xi.p("Membership").debug("[Is expired owned] null", null);
            }
            catch (Throwable th) {
                d_2.k(th);
            }
        }
        else {
            // The stored value is in seconds, so milliseconds are divided by 1000. With a stored
            // 1000 and a clock of 1,000,500 ms, now is 1000, which is not less, so the cache is
            // still valid. At 1,001,000 ms now is 1001 and the cache has expired.
            isExpired = offlineExpiresDate < (System.currentTimeMillis() / 1000);
            try {
                xi.p("Membership").debug("[Is expired owned] owned item is expired? " + isExpired, null);
            }
            catch (Throwable th) {
                d_2.k(th);
            }
        }

        if (!isExpired) {
            String data = storage.getString(OWNED_ITEM);
            // A null here means no list was ever stored or the last one was removed.
            if (data == null) {
                try {
                    xi.p("Membership").debug("[Local owned item] is null", null);
                }
                catch (Throwable th) {
                    d_2.k(th);
                }
                return null;
            }
            // Type of List<OwnedItem> for Gson
            Type type = TypeToken.getParameterized(List.class, OwnedItem.class).getType();
            List<OwnedItem> ownedItems;
            try {
                ownedItems = gson.fromJson(data, type);
                try {
                    xi.p("Membership").debug("[Local owned item] " + ownedItems, null);
                }
                catch (Throwable th) {
                    d_2.k(th);
                }
            } catch (Exception e) {
                // Unparseable JSON is removed so the next read does not fail on the same data
                // again.
                e.printStackTrace();
                storage.putString2(OWNED_ITEM, null);
                return null;
            }
            // Gson returns null for the literal "null", which is what setOwnedItems(null) and
            // clear() store.
            if (ownedItems == null) {
                return null;
            }
            ArrayList<OwnedItem> validOwnedItems = OwnedItemKt.filterValid(ownedItems);
            // If any entries were dropped, the filtered list is written back. For example, 3
            // parsed items with 2 valid leave 2 stored.
            if (ownedItems.size() != validOwnedItems.size()) {
                String json = gson.toJson(validOwnedItems);
                storage.putString2(OWNED_ITEM, json);
            }
            return validOwnedItems;
        }
        else {
            // Putting null removes the key, so an expired list cannot come back unless a new one
            // is set.
            storage.putString2(OWNED_ITEM, null);
        }
        return null;
    }

    @Override
    public void setOwnedItems(ArrayList<OwnedItem> ownedItem) {
        // A null list serializes to the string "null" rather than removing the key; getOwnedItems
        // then reads it back as null.
        String data = gson.toJson(ownedItem);
        storage.putString2(OWNED_ITEM, data);
    }


    @Override
    public void clear() {
        setOwnedItems(null);
        // Writing -1 makes later getOwnedItems calls treat the cache as expired, whatever list is
        // stored.
        setOfflineExpiresDate(-1);
        setRgToken(null);
        setTokenHash(null);
    }


    @Override
    public String getRgToken() {
        return storage.getString(RG_TOKEN);
    }

    @Override
    public void setRgToken(String rgToken) {
        storage.putString2(RG_TOKEN, rgToken);
    }

    @Override
    public void setTokenHash(String hash) {
        storage.putString2(TOKEN_HASH, hash);
    }

    @Override
    public void setOfflineExpiresDate(long date) {
        storage.setOfflineExpiresDate(date);
    }

    public static final class Companion {}
}
