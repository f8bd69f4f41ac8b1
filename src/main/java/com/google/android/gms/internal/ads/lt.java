package com.google.android.gms.internal.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.moreapps.MoreAppsView;

/**
 * An app WebChromeClient R8 merged into this class. Kind 2 (the only one made): the more-apps
 * page's progress bar shows while the page loads and hides when it is done.
 */
public final class lt extends WebChromeClient {
    private final Object target;

    public lt(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ((MoreAppsView) target).binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
