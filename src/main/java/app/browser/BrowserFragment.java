package app.browser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.constants.WebViewEvent;
import app.core.AppServices;

/**
 * The web browser screen (FinestWebView's activity): shows the page of the FinestWebViewConfig in
 * the "FinestWebView" extra in a WebView under a pull-to-refresh layout. Back goes back in the page
 * history, then closes; on close the listeners registered under its key are told to unregister.
 */
public class BrowserFragment extends AppCompatActivity {
    public int key;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinestWebViewConfig config = (FinestWebViewConfig) getIntent().getSerializableExtra("FinestWebView");
        key = config.key;
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        webView = new WebView(this);
        swipeRefreshLayout.addView(webView);
        setContentView(swipeRefreshLayout);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setDownloadListener(new DownloadBroadcastListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                swipeRefreshLayout.post(new ViewTask(BrowserFragment.this, 1));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.post(new ViewTask(BrowserFragment.this, 2));
            }
        });
        swipeRefreshLayout.setOnRefreshListener(webView::reload);
        if (config.data != null) {
            webView.loadData(config.data, "text/html", "UTF-8");
        } else {
            webView.loadUrl(config.url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).sendBroadcast(AppServices.createWebViewEventIntent(key, WebViewEvent.UNREGISTER));
        webView.onPause();
        // The WebView is destroyed once its zoom controls could have gone.
        new Handler(Looper.getMainLooper()).postDelayed(new ViewTask(this, 0), ViewConfiguration.getZoomControlsTimeout() + 1000L);
    }
}
