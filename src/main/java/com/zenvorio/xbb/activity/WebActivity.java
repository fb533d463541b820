/*
 * Loads the shop page named by the "url" extra into a WebView prepared by the shared setUp, which
 * web tabs and fragments also call. The "android" bridge is attached before loadUrl, so the first
 * page can already call loginout. That call resets the static login state held in LoginActivity
 * and WXEntryActivity, then closes the screen with a result for the caller.
 */
package com.zenvorio.xbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.wxapi.WXEntryActivity;

/**
 * Shows the shop's page at the "url" extra. The page gets the same "android" bridge as the mine
 * tab: a logout there clears the stored login and returns result 9 with status 1, which sends
 * MainActivity to the home tab.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * Kept so onBackPressed can step back through the page history.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        webView = findViewById(R.id.webView);
        setUp(webView);
        webView.addJavascriptInterface(new JsInteration(), "android");
        // Subclasses such as SignInActivity put this extra before calling super.onCreate, so it is
        // already set when it is read here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The settings of the web tabs; links load in the same view.
     */
    public static void setUp(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A cached copy is shown even when it is stale; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    //返回时先在网页内后退
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public class JsInteration {
        @JavascriptInterface
        public void loginout() {
            // WebView calls bridge methods off the main thread, so the reset and finish are moved
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // commit writes synchronously, so the stored login is gone before the result
                    // reaches the caller.
                    getSharedPreferences("Logindb", MODE_PRIVATE).edit().clear().commit();
                    LoginActivity.is_login = false;
                    LoginActivity.is_wx_login = false;
                    WXEntryActivity.wxLoginXbb = null;
                    LoginActivity.openid = "";
                    LoginActivity.login = null;
                    Intent intent = new Intent();
                    intent.putExtra("status", 1);
                    setResult(9, intent);
                    finish();
                }
            });
        }
    }
}
