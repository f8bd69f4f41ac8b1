/*
 * Runs one of several actions on a BrowserFragment, chosen by the integer kind given at
 * construction. Kind 0 destroys the fragment's WebView if it has one. Kind 2 hides the
 * swipe-to-refresh spinner. Kind 1 and every other value show it. Because this is a Runnable, it
 * can be posted to run later, once the fragment's views may have changed.
 */
package app.browser;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.ads.AdsState;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTask implements Runnable {
    /**
     * Picks the branch in run(). Only 0, 1 and 2 have their own cases, so an unknown value such as
     * 7 falls to the default branch and shows the spinner.
     */
    public final int kind;
    public final BrowserFragment target;

    public ViewTask(BrowserFragment browserFragment, int i9) {
        this.kind = i9;
        this.target = browserFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BrowserFragment browserFragment = this.target;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                WebView webView = browserFragment.webView;
                // The WebView may never have been created or may already be gone, so a null view
                // is skipped rather than destroyed.
                if (webView != null) {
                    webView.destroy();
                    return;
                }
                return;
            }
            case 1: {
                BrowserFragment browserFragment2 = this.target;
                Intrinsics.checkNotNullParameter(browserFragment2, "$this_run");
                SwipeRefreshLayout swipeRefreshLayout = browserFragment2.swipeRefreshLayout;
                // Unlike the WebView case, a missing SwipeRefreshLayout is not tolerated:
                // checkNotNull throws if the field is null when the task runs.
                Intrinsics.checkNotNull(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(true);
                return;
            }
            case 2: {
                BrowserFragment browserFragment3 = this.target;
                int i9 = AdsState.flags;
                Intrinsics.checkNotNullParameter(browserFragment3, "this$0");
                SwipeRefreshLayout swipeRefreshLayout2 = browserFragment3.swipeRefreshLayout;
                Intrinsics.checkNotNull(swipeRefreshLayout2);
                // This is the only branch that ends the refresh animation; the other layout
                // branches set it to true.
                swipeRefreshLayout2.setRefreshing(false);
                return;
            }
            default: {
                BrowserFragment browserFragment4 = this.target;
                int i10 = AdsState.flags;
                Intrinsics.checkNotNullParameter(browserFragment4, "this$0");
                SwipeRefreshLayout swipeRefreshLayout3 = browserFragment4.swipeRefreshLayout;
                Intrinsics.checkNotNull(swipeRefreshLayout3);
                swipeRefreshLayout3.setRefreshing(true);
                return;
            }
        }
    }
}
