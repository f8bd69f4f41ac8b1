package com.google.android.gms.internal.ads;

import java.util.Iterator;

import org.json.JSONObject;

import app.core.AppServices;
import app.patch.DownloadQueue;
import app.patcher2.ListData;
import kr.co.sysavan.SSGamePatcher;

/**
 * The patcher's list-data check (app code R8 placed in this package): for each file named in the
 * list data, the game answers onCheckToBeUpdatedFile with the file's download entry as JSON
 * ({url, checksum, localpath}), or with "" when the file needs no update; each entry is queued.
 */
public final class ml {
    public static final ml W = new ml();

    public final void G(ListData listData, DownloadQueue queue) {
        Iterator<String> names = listData.jsonData.keys();
        while (names.hasNext()) {
            String entry = SSGamePatcher.onCheckToBeUpdatedFile(names.next());
            if (entry == null || entry.isEmpty()) continue;
            try {
                queue.add(AppServices.parseCachedFile(new JSONObject(entry)));
            } catch (Exception e) {
                app.patch.PatchManager.getLogger().error("onCheckToBeUpdatedFile: " + entry, e);
            }
        }
    }
}
