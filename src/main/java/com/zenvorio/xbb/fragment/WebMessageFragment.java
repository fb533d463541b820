/*
 * Shows the member news page in a WebView inside a fragment. The address is picked from
 * LoginActivity's static login flag, with the openid added as a query value when logged in. Links
 * stay in place only when they equal the logged-in address and otherwise open in WebActivity. The
 * first finished page is reloaded once. Back presses step through page history via a Handler, and
 * onKeyDown offers the same step for a host that forwards keys.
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

public class WebMessageFragment extends Fragment {

    public WebView webView_message;

    /**
     * Belongs to the fragment, not the view, so only the first page finish after the fragment is
     * created triggers the extra reload, even if the view is rebuilt.
     */
    private boolean is_first_load=true;

    private String url_login="";

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                webView_message.goBack();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_message_web,container,false);

        webView_message=view.findViewById(R.id.webView_message);

        if (LoginActivity.is_login){
            url_login="https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.news&loginopenid="+LoginActivity.openid;
            webView_message.loadUrl(url_login);
        }else {
            webView_message.loadUrl("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.news");
        }
        webView_message.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // When not logged in, url_login is empty, so no address matches and every link
                // opens in WebActivity. When logged in, only the exact logged-in address stays in
                // this view.
                if (url_login.equals(url)) {
                    view.loadUrl(url);
                }else {
                    Intent intent=new Intent(MyApplication.getInstance(), WebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The reload finishes a page again, but the flag is already false by then, so the
                // page loads exactly twice.
                if (is_first_load){
                    webView_message.reload(); //要刷新两次
                    is_first_load=false;
                }
            }
        });

        webView_message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode==KeyEvent.KEYCODE_BACK&& webView_message.canGoBack()){
                    handler.sendEmptyMessage(1);
                    return true;
                }else {
                    return false;
                }

            }
        });


        //WebSettings 基本类，用来自定义webview的各种属性
        WebSettings webSettings = webView_message.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用JavaScript
        webSettings.setUseWideViewPort(true); //使用宽视口
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setSupportZoom(true); //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);//设置是否使用内置的缩放机制
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        return view;
    }

    /**
     * Needs onCreateView to have run first, since webView_message is null before that.
     */
    public void refresh(){
        webView_message.reload();
    }

    /**
     * Fragment has no key callback of its own, so this runs only when the host calls it. It goes
     * back directly, without the Handler, and returns true only when it did.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && webView_message.canGoBack()) {
            webView_message.goBack();
            return true;
        }

        return false;
    }
}
