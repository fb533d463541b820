/*
 * Loads the phone-binding page named by the "url" extra into a WebView and keeps the user here
 * until binding is confirmed. Confirmation arrives in one of two ways: the page calls
 * bindSuccess() through the JavaScript bridge, or Back asks the server whether the current openid
 * is bound. Either way LoginActivity.is_bind is set to true and the activity finishes. If the
 * server says the phone is not bound, Back only shows a warning and the screen stays.
 */
package com.zenvorio.xbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.entity.ismarch.IsMerch;
import com.google.gson.Gson;
import com.xuexiang.xui.widget.toast.XToast;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindActivity extends AppCompatActivity {

    private WebView webView_bind;
    /**
     * Assigned in onCreate so the JavaScript bridge object can reach runOnUiThread on the live
     * activity.
     */
    private static BindActivity bindActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);

        bindActivity = this;

        Intent intent = getIntent();
        String url_bind = intent.getStringExtra("url");

        webView_bind = findViewById(R.id.webView_bind);
        webView_bind.loadUrl(url_bind);
        // Returning true after loading the URL into the same view keeps every link inside this
        // WebView instead of handing it to a browser.
        webView_bind.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = webView_bind.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Uses a cached copy of a resource whenever one exists, even if it has expired, and goes
        // to the network only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Page scripts see JsInteration as the global object "android", so the binding page can
        // call android.bindSuccess() when it is done.
        webView_bind.addJavascriptInterface(new JsInteration(),"android");
    }

    //拦截返回键
    public void onBackPressed(){

        // super.onBackPressed() is not called, so Back never closes the screen directly; only a
        // positive server check below can close it.
        checkMobile();
    }

    private void checkMobile(){
        String checkMobileUrl = "https://shop.example/app/ewei_shopv2_api.php?i=1&r=home.index.iSmobile";
        RequestParams params = new RequestParams(checkMobileUrl);
        // The openid was set by LoginActivity during password or WeChat login.
        params.addQueryStringParameter("openid",LoginActivity.openid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                IsMerch isMerch = new Gson().fromJson(result,IsMerch.class);
                // The response is parsed into IsMerch, and result.ismerch is the bound flag. A
                // true value sets is_bind, so LoginActivity.onResume completes the login instead
                // of reopening this screen.
                if(isMerch.getResult().getIsmerch()){
                    LoginActivity.is_bind = true;
                    finish();
                }else{
                    XToast.warning(getApplicationContext(),"必须先绑定手机才可使用").show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToast.error(getApplicationContext(),"服务器连接失败").show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public class JsInteration {
        @JavascriptInterface
        public void bindSuccess(){
            // JavascriptInterface methods run on a WebView background thread, so the flag update
            // and finish() are posted to the main thread.
            bindActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("事件【网页交互】","====================手机绑定成功====================");
                    LoginActivity.is_bind = true;
                    // Because JsInteration is an inner class, this finish() is the enclosing
                    // BindActivity's.
                    finish();//此处一定要调用finish()方法
                }
            });
        }
    }
}
