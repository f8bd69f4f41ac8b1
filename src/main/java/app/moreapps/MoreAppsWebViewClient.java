package app.moreapps;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import wendu.dsbridge.clone.DWebView;

import x8.s_2;

public final class MoreAppsWebViewClient extends WebViewClient {
    public final MoreAppsView moreAppsView;

    public MoreAppsWebViewClient(MoreAppsView moreAppsView) {
        this.moreAppsView = moreAppsView;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // about:blank is what errors load, so its start must not hide the error layout again. Any
        // other page hides it.
        if (!s_2.c(str, "about:blank")) {
            this.moreAppsView.binding.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // A failed main-frame request swaps in a blank page and shows the error layout;
        // subresource failures are ignored.
        if (!webResourceRequest.isForMainFrame()) {
            return;
        }
        MoreAppsView view = this.moreAppsView;
        ((DWebView) view.binding.webView).loadUrl("about:blank");
        view.binding.errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * false lets the WebView load every link itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
