/*
 * Holds nine views of one inflated layout in final fields set once by the constructor, so callers
 * reach each view without searching the hierarchy again; every field is typed View, so
 * widget-specific calls need a cast.
 */
package app.binding;

import android.view.View;

/** The views of the more-apps layout (moreapps_view), found once by MoreAppsView. */
public final class LayoutBinding {
    public final View root;
    public final View centerLayout;
    public final View closeButton;
    public final View webView;
    public final View errorLayout;
    public final View progressBar;
    public final View retryButton;
    public final View toolbarAndDivider;
    public final View toolbarLayout;

    /**
     * Arguments bind to fields strictly by position; since all nine are View, swapping two still
     * compiles but wires the wrong view.
     */
    public LayoutBinding(View root, View centerLayout, View closeButton, View webView, View errorLayout,
            View progressBar, View retryButton, View toolbarAndDivider, View toolbarLayout) {
        this.root = root;
        this.centerLayout = centerLayout;
        this.closeButton = closeButton;
        this.webView = webView;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.toolbarAndDivider = toolbarAndDivider;
        this.toolbarLayout = toolbarLayout;
    }
}
