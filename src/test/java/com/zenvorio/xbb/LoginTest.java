/*
 * Runs LoginActivity against the shop. A correct phone and password logs in, stores the openid in
 * Logindb and returns the caller's request code as the result. Wrong credentials or a stopped
 * server leave the screen open and show the shop's message or a connection failure. The remember
 * tick, forgot link and register link are checked last. The requestCode extra built by asked sets
 * the code that the activity answers with.
 */
package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.shop.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * LoginActivity reads the caller's code from this extra; phoneAndPasswordLogIn shows it coming
     * back as the result code.
     */
    private static Intent asked(int requestCode) {
        return new Intent().putExtra("requestCode", requestCode);
    }

    @Test
    public void phoneAndPasswordLogIn() {
        LoginActivity login = logIn(asked(1).setClass(app, LoginActivity.class), "13800000001", "123456");
        assertEquals("登录成功，欢迎您：阿明", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        // A status of 1 in the result intent marks success; 0 is only the default, used when the
        // extra is missing.
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("status", 0));
        assertTrue(LoginActivity.is_login);
        // This phone number's member in the shop has the openid oXbbMerchant.
        assertEquals("oXbbMerchant", app.getSharedPreferences("Logindb", Context.MODE_PRIVATE).getString("openid", ""));
    }

    @Test
    public void wrongCredentialsShowTheShopsMessageAndNoServerShowsConnectionFailure() {
        LoginActivity login = logIn(asked(0).setClass(app, LoginActivity.class), "13800000001", "654321");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginActivity.is_login);

        ShopServer.stop();
        // These are the same correct credentials as in the first test, so the failure message can
        // only come from the stopped server.
        logIn(asked(0).setClass(app, LoginActivity.class), "13800000001", "123456");
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginActivity.is_login);
    }

    @Test
    public void rememberToggleAndForgotAndRegisterPages() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ImageView remember = login.findViewById(R.id.img_remember);
        remember.performClick();
        // getCreatedFromResId shows which drawable the image holds; each tap switches between the
        // yes and no ticks.
        assertEquals(R.drawable.public_gou_yes, shadowOf(remember.getDrawable()).getCreatedFromResId());
        remember.performClick();
        assertEquals(R.drawable.public_gou_no, shadowOf(remember.getDrawable()).getCreatedFromResId());

        login.findViewById(R.id.tv_forgot).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), forgot.getComponent().getClassName());
        // The forgot and register pages use shop.example, while the in-app shop pages use
        // app.shop.example.
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.forget", forgot.getStringExtra("url"));
        login.findViewById(R.id.tv_registered).performClick();
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register",
                shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }
}
