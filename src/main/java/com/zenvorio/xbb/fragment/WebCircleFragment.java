/*
 * Shows the shop's community page in a WebView inside a fragment. onCreateView picks the address
 * from LoginActivity's static login flag, adding the openid as a query value when logged in. It
 * then installs a client that keeps one address in place and sends other links to WebActivity, a
 * back-key listener that steps back through page history via a Handler, and the page settings.
 * refresh reloads whatever page is current.
 */
package com.zenvorio.xbb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.utils.MyApplication;

public class WebCircleFragment extends Fragment  {

    private WebView webView_circle;

    /**
     * Holds the logged-in address once it is built; stays empty when the user is not logged in.
     */
    private String url_login="";

    /**
     * Message 1 makes the WebView step back one page; any other message code is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                webView_circle.goBack();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_circle_web,container,false);

        webView_circle=view.findViewById(R.id.webView_circle);

        // The flag is read only when the view is built, so logging in or out later changes nothing
        // here until the view is created again.
        if (LoginActivity.is_login){
            url_login="https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sns.community&loginopenid="+LoginActivity.openid;
            webView_circle.loadUrl(url_login);
        }else {
            webView_circle.loadUrl("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sns.community");
        }

        webView_circle.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only a request for exactly the guest community address loads here. Every other
                // address, including the logged-in one with its openid, opens in WebActivity with
                // the address in the url extra.
                if ("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sns.community".equals(url)) {
                    view.loadUrl(url);
                }else {
                   Intent intent=new Intent(MyApplication.getInstance(), WebActivity.class);
                   intent.putExtra("url",url);
                   startActivity(intent);
                }


                // Returning true tells the WebView the request was handled here, so it does not
                // load the address itself.
                return true;
            }
        });

        webView_circle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // When there is history, the press is consumed and the step back is posted to the
                // Handler; with none, false lets the host handle back normally.
                if (keyCode==KeyEvent.KEYCODE_BACK&&webView_circle.canGoBack()){
                    handler.sendEmptyMessage(1);
                    return true;
                }else {
                    return false;
                }

            }
        });

        //WebSettings 基本类，用来自定义webview的各种属性
        WebSettings webSettings = webView_circle.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用JavaScript
        webSettings.setUseWideViewPort(true); //使用宽视口
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setSupportZoom(true); //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);//设置是否使用内置的缩放机制
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        return view;
    }

    /**
     * Needs onCreateView to have run first, since webView_circle is null before that.
     */
    public void refresh(){
        webView_circle.reload();
    }

}
