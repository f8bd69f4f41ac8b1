/*
 * Product-side cache over the shared PreferenceStorage. It forwards the pre-live flag to storage,
 * and its clear() overwrites the stored interactive page entry.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local.product;

import com.google.gson.Gson;

import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage;
import kr.co.sysavan.pinkfongid.membership.data.source.local.Storage;

import app.settings.ServerConfig;

public final class ProductCacheImpl implements ProductCache {

    private final Storage storage;
    private final ServerConfig server;
    private final Gson gson;

    public ProductCacheImpl(PreferenceStorage storage, ServerConfig server) {
        this.storage = storage;
        this.server = server;
        this.gson = new Gson();
    }

    @Override
    public boolean isPreLiveMode() {
        return storage.isPreLiveMode();
    }

    @Override
    public void setPreLiveMode(boolean isPreLiveMode) {
        storage.setPreLiveMode(isPreLiveMode);
    }

    @Override
    public void clear() {
        String key = "interactive_page_v4";
        // gson.toJson of null yields the string "null", so the key keeps a non-null value instead
        // of being removed, and readers must accept "null" as an empty page.
        String val = gson.toJson((Object) null);
        storage.putString2(key, val);
    }
}
