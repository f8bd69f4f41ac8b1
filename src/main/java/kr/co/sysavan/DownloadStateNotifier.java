/*
 * Holds one download progress snapshot (content id, total bytes, downloaded bytes, state). When it
 * is invoked as a zero-argument function, it forwards that snapshot to the shared
 * SSGameContentProxy instance and returns Unit.
 */
package kr.co.sysavan;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DownloadStateNotifier extends Lambda implements Function0 {
    public final String contentId;
    public final long totalBytes;
    public final long downloadedBytes;
    public final SSGameContentProxy.DownloadState downloadState;

    public DownloadStateNotifier(String contentId, long totalBytes, long downloadedBytes, SSGameContentProxy.DownloadState downloadState) {
        super(0);
        this.contentId = contentId;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.downloadState = downloadState;
    }

    @Override
    public final Object invoke() {
        SSGameContentProxy
                .INSTANCE
                .onSSGameContentProxyDownloadState(
                        contentId,
                        totalBytes,
                        downloadedBytes,
                        downloadState.ordinal()
                );

        return Unit.INSTANCE;
    }
}
