/*
 * Collects CachedFile entries to download and refuses duplicates by target path. paths mirrors
 * elements by absolute file path, and add checks it before appending. activeCount is volatile but
 * is not changed here.
 */
package app.patch;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.patcher2.CachedFile;

import kr.co.sysavan.sscore.LogLevel;

import kr.co.sysavan.sscore.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadQueue {
    public volatile int activeCount;
    public final ArrayList elements;
    public final LinkedHashSet paths;

    public DownloadQueue() {
        this.elements = new ArrayList();
        this.paths = new LinkedHashSet();
    }

    public final void add(CachedFile cachedFile) {
        // Duplicates are keyed on the resolved absolute path, so two entries pointing at the same
        // file leave one element; the second only logs a warning.
        String absolutePath = cachedFile.resolveFile().getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getFile().absolutePath");
        Set paths = this.paths;
        // An element whose target file is already queued is rejected
        if (paths.contains(absolutePath)) {
            PatchManager manager = PatchManager.INSTANCE;
            Logger2 logger = PatchManager.getLogger();
            String message = "Adding DownloadElement failed: " + cachedFile;
            LogLevel level = Logger2.globalLevel;
            logger.warning(message, null);
            return;
        }
        // The path is recorded together with the element, which keeps the two collections in step.
        paths.add(absolutePath);
        this.elements.add(cachedFile);
    }
}
