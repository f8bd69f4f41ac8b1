/*
 * Layout that hosts the more-apps web page. The constructor inflates moreapps_view, binds its
 * children and wires the close and retry buttons, the web and chrome clients, the toolbar insets
 * and JsBridge. Attaching to a window registers a process-lifecycle observer and loads startUrl;
 * detaching removes the observer. startUrl must therefore be set before attach. The back key, the
 * close button and closePage all close the view by posting a kind-27 PostedTask to it.
 */
package app.moreapps;

import app.callbacks.MultiCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.binding.LayoutBinding;
import kotlin.Lazy;
import app.view.BindingViews;
import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.ads.lt;

import kr.co.sysavan.moreapps.MoreAppsView$ActivityOnResumeChecker;
import kr.co.sysavan.sscore.ElapsedTimer;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sscore.Market2;
import kr.co.sysavan.sscore.MarketUtils;
import kr.co.sysavan.ssgamelib.R;

import org.json.JSONObject;

import wendu.dsbridge.clone.DWebView;

import x8.s_2;

public final class MoreAppsView extends ConstraintLayout {
    public static final int DEFAULT_FLAG;
    public final LayoutBinding binding;
    /**
     * Market read once at construction. Its id prefixes per-market app-info keys and is reported
     * as "market" to the page.
     */
    public final Market2 config;
    public BravaRelDelegate bravaRelDelegate;
    public JSONObject extras;
    public final JsBridge jsBridge;
    public OnCloseHandler onCloseHandler;
    public final MoreAppsView$ActivityOnResumeChecker resumeChecker;
    public boolean shouldLoad;
    /**
     * Empty until set; loaded on each attach and on retry.
     */
    public String startUrl;
    /**
     * Shared by JsBridge's closePage, installOrLaunchApp and openUrl so that quick repeated calls
     * are dropped.
     */
    public final ElapsedTimer throttle;

    static {
        DEFAULT_FLAG = 0;
    }

    public final OnCloseHandler getOnCloseMoreAppsHandler() {
        return this.onCloseHandler;
    }

    public final BravaRelDelegate getShowBravaRelDelegate() {
        return this.bravaRelDelegate;
    }

    public final String getStartUrl() {
        return this.startUrl;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2 logger = MoreAppsLogger.logger;
        MoreAppsLogger.logger.debug("onAttachedToWindow", null);
        // The observer is added on attach and removed on detach, so it only hears lifecycle events
        // while the view is in a window. Every attach reloads startUrl, so a re-attached view
        // fetches the page again.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.resumeChecker);
        ((DWebView) this.binding.webView).loadUrl(this.startUrl);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2 logger = MoreAppsLogger.logger;
        MoreAppsLogger.logger.debug("onDetachedFromWindow", null);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this.resumeChecker);
    }

    public final void setOnCloseMoreAppsHandler(OnCloseHandler onCloseHandler) {
        this.onCloseHandler = onCloseHandler;
    }

    public final void setShowBravaRelDelegate(BravaRelDelegate delegate) {
        this.bravaRelDelegate = delegate;
    }

    public final void setStartUrl(String str) {
        s_2.q(str, "<set-?>");
        // Changes nothing on screen; the new URL is used at the next attach or retry.
        this.startUrl = str;
    }

    public MoreAppsView(Context context) {
        super(context);
        s_2.q(context, "context");
        this.throttle = new ElapsedTimer(false);
        this.jsBridge = new JsBridge(this);
        this.resumeChecker = new MoreAppsView$ActivityOnResumeChecker(this);
        Lazy lazyMarket = MarketUtils.lazyMarket;
        Market2 currentMarket = MarketUtils.currentMarket();
        this.config = currentMarket;
        this.shouldLoad = true;
        this.startUrl = "";
        // Lets the view take focus in touch mode, which it needs to receive key events such as
        // back.
        setFocusableInTouchMode(true);
        // Inflated without attaching, then added as the only child.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.moreapps_view, this, false);
        addView(rootView);
        // viewId is advanced before each lookup, so when a lookup returns null the exception names
        // that child. For example, if dwebview is absent, the chain stops with viewId set to
        // R.id.dwebview.
        int viewId = R.id.centerLayout;
        LinearLayout linearLayout = (LinearLayout) BindingViews.findChildById(rootView, R.id.centerLayout);
        if (linearLayout != null) {
            viewId = R.id.close;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) BindingViews.findChildById(rootView, R.id.close);
            if (appCompatImageButton != null) {
                viewId = R.id.dwebview;
                DWebView dWebView = (DWebView) BindingViews.findChildById(rootView, R.id.dwebview);
                if (dWebView != null) {
                    viewId = R.id.network_error_layout;
                    RelativeLayout relativeLayout = (RelativeLayout) BindingViews.findChildById(rootView, R.id.network_error_layout);
                    if (relativeLayout != null) {
                        viewId = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) BindingViews.findChildById(rootView, R.id.progressBar);
                        if (progressBar != null) {
                            viewId = R.id.retry;
                            AppCompatButton appCompatButton = (AppCompatButton) BindingViews.findChildById(rootView, R.id.retry);
                            if (appCompatButton != null) {
                                viewId = R.id.toolbar_and_divider;
                                LinearLayout linearLayout2 = (LinearLayout) BindingViews.findChildById(rootView, R.id.toolbar_and_divider);
                                if (linearLayout2 != null) {
                                    viewId = R.id.toolbarLayout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) BindingViews.findChildById(rootView, R.id.toolbarLayout);
                                    if (relativeLayout2 != null) {
                                        // With every child found, the binding is built. Close then
                                        // closes, the error layout starts hidden, and
                                        // retry reloads startUrl.
                                        this.binding = new LayoutBinding((ConstraintLayout) rootView, linearLayout, appCompatImageButton, dWebView, relativeLayout, progressBar, appCompatButton, linearLayout2, relativeLayout2);
                                        ((AppCompatImageButton) this.binding.closeButton).setOnClickListener(new ButtonClickListener(this, 0));
                                        this.binding.errorLayout.setVisibility(View.GONE);
                                        DWebView dwebview = (DWebView) this.binding.webView;
                                        // The web client hides the error layout when a real page
                                        // starts and shows it when a main-frame load fails.
                                        dwebview.setWebViewClient(new MoreAppsWebViewClient(this));
                                        // Registers jsBridge under the empty key, which is how
                                        // page script reaches the bridge methods.
                                        dwebview.F.put("", this.jsBridge);
                                        dwebview.setWebChromeClient(new lt(this, 2));
                                        ((AppCompatButton) this.binding.retryButton).setOnClickListener(new ButtonClickListener(this, 1));
                                        // Window insets for the toolbar go to a MultiCallback of
                                        // kind 6.
                                        ViewCompat.setOnApplyWindowInsetsListener((RelativeLayout) this.binding.toolbarLayout, new MultiCallback(6, this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the missing child's full
        // resource name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
