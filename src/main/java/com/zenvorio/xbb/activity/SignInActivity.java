package com.zenvorio.xbb.activity;

import android.os.Bundle;

/**
 * The logged-in user's daily sign-in: the shop's sign page for that user.
 */
public class SignInActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sign&loginopenid=" + LoginActivity.openid);
        super.onCreate(savedInstanceState);
    }
}
