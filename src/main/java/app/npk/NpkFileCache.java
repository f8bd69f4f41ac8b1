/*
 * Opens a named entry from a package file and shares open packages across calls. They are keyed by
 * absolute path and held in a map of weak references, so a package stays cached only while
 * something else references it strongly, such as an NpkEntity's pkg field. The lookup and any open
 * happen under the map's lock, so concurrent calls for one path open it at most once. The entry
 * lookup then runs outside that lock. null is returned when the path is not an existing regular
 * file, the package cannot be opened, or the entry is missing.
 */
package app.npk;

import app.core.AppServices;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import kr.co.sysavan.sscore.Logger2;

import kotlin.jvm.internal.Intrinsics;

public abstract class NpkFileCache {
    /**
     * Keys are absolute path strings and values are WeakReference wrappers around NpkPackage.
     * Entries whose referent was collected stay in the map until the same path is opened again.
     */
    public static final LinkedHashMap cache = new LinkedHashMap();

    public static final NpkEntity open(File file, String str, Integer[] numArr) {
        NpkPackage npkPackage;
        NpkEntity npkEntity;
        LinkedHashMap linkedHashMap = cache;
        synchronized (linkedHashMap) {
            if (!file.isFile() || !file.exists()) {
                npkPackage = null;
            } else {
                String absolutePath = file.getAbsolutePath();
                WeakReference weakReference2 = (WeakReference) linkedHashMap.get(absolutePath);
                if (weakReference2 == null) {
                    npkPackage = null;
                } else {
                    // A cleared reference gives null here, so that path is treated as never opened
                    // and is reopened.
                    npkPackage = (NpkPackage) weakReference2.get();
                }
                if (npkPackage == null) {
                    Logger2 logger2 = NpkPackage.LOG;
                    npkPackage = AppServices.openNpkPackage(file, numArr);
                    if (npkPackage != null) {
                        Intrinsics.checkNotNullExpressionValue(absolutePath,
                                "absPath");
                        // Only a package that opened successfully is cached; a failed open leaves
                        // the map unchanged.
                        linkedHashMap.put(absolutePath, new WeakReference(npkPackage));
                    } else {
                        npkPackage = null;
                    }
                }
            }
        }
        if (npkPackage != null) {
            npkEntity = npkPackage.getEntity(str);
        } else {
            npkEntity = null;
        }
        return npkEntity;
    }
}
