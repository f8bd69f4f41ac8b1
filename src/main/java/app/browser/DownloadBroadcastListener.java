/*
 * Turns each WebView download request into a local broadcast tagged with the owning fragment's key
 * and the DOWNLOADED_START event.
 */
package app.browser;

import android.content.Intent;
import android.webkit.DownloadListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.constants.WebViewEvent;
import app.core.AppServices;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadBroadcastListener implements DownloadListener {
    public final BrowserFragment owner;

    public DownloadBroadcastListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BrowserFragment fragment = this.owner;
        // Throws if owner is null, before any intent is built.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // forward the download request as a broadcast carrying all download details
        Intent intent = AppServices.createWebViewEventIntent(fragment.key, WebViewEvent.DOWNLOADED_START)
                .putExtra("EXTRA_URL", url)
                .putExtra("EXTRA_USER_AGENT", userAgent)
                .putExtra("EXTRA_CONTENT_DISPOSITION", contentDisposition)
                .putExtra("EXTRA_MIME_TYPE", mimeType)
                .putExtra("EXTRA_CONTENT_LENGTH", contentLength);
        Intrinsics.checkNotNullExpressionValue(intent, "getBaseIntent(key, Type.…NT_LENGTH, contentLength)");
        // The fragment is passed as the Context. Local broadcasts reach only receivers registered
        // in the same process, and those receivers must read the extras under the exact EXTRA_
        // keys above, with the content length as a long.
        LocalBroadcastManager.getInstance(fragment).sendBroadcast(intent);
    }
}
