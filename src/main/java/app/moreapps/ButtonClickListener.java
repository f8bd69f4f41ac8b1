/*
 * Click listener for MoreAppsView's buttons, chosen by kind. Kind 0 posts a kind-27 PostedTask
 * with no result, as the back key and a closePage without an action do. Any other kind reloads
 * startUrl in the web view.
 */
package app.moreapps;

import android.view.View;

import app.run.PostedTask;

import wendu.dsbridge.clone.DWebView;

import x8.s_2;

public final class ButtonClickListener implements View.OnClickListener {
    public final MoreAppsView moreAppsView;
    public final int kind;

    public ButtonClickListener(MoreAppsView moreAppsView, int kind) {
        this.kind = kind;
        this.moreAppsView = moreAppsView;
    }

    @Override
    public final void onClick(View view) {
        int nflags = this.kind;
        MoreAppsView moreAppsView = this.moreAppsView;
        switch (nflags) {
            case 0:
                s_2.q(moreAppsView, "this$0");
                moreAppsView.post(new PostedTask(27, moreAppsView, null));
                return;
            // Kind 1 is the retry button. It reads startUrl at click time, so a later setStartUrl
            // changes what retry loads.
            default:
                s_2.q(moreAppsView, "this$0");
                ((DWebView) moreAppsView.binding.webView).loadUrl(moreAppsView.startUrl);
                return;
        }
    }
}
