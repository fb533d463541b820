/*
 * Reuses the WebViewFragment layout and loads the shop's add-goods page for the current openid
 * into its WebView. The WebView is given WebActivity's shared settings before the page loads.
 */
package com.zenvorio.xbb.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.fragment.WebViewFragment;

/**
 * The merchant's release-goods screen: the shop's add-goods page for the logged-in merchant.
 */
public class ReleaseGoodsFragment extends WebViewFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        WebView webView = view.findViewById(R.id.webView);
        WebActivity.setUp(webView);
        // LoginActivity.openid is read once, when the view is created. An empty openid leaves the
        // loginopenid parameter empty, and a later login does not reload this page.
        webView.loadUrl("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch.goods.add&loginopenid=" + LoginActivity.openid);
        return view;
    }
}
