package com.zenvorio.xbb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.entity.login.Login;
import com.zenvorio.xbb.shop.ShopServer;
import com.zenvorio.xbb.utils.MyApplication;
import com.zenvorio.xbb.utils.SpUtils;
import com.zenvorio.xbb.utils.TestMyApplication;
import com.zenvorio.xbb.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs each test with the shop stand-in up, the app's static login state reset, and helpers to
 * wait for the shop's answers and to find views by their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public abstract class AppTest {

    protected MyApplication app;

    @Before
    public void setUpApp() throws Exception {
        ShopServer.start();
        app = MyApplication.getInstance();
        LoginActivity.is_login = false;
        LoginActivity.is_bind = false;
        LoginActivity.is_wx_login = false;
        LoginActivity.openid = "";
        LoginActivity.login = new Login();
        WXEntryActivity.wxLoginXbb = null;
        MainActivity.is_location = false;
        MainActivity.lng = "";
        MainActivity.lat = "";
        MainActivity.loginout = true;
    }

    /** Past the intro and the consent dialog, location allowed; logged in as openid unless it is null. */
    protected MainActivity startMain(String openid) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return openMain(openid);
    }

    /** As startMain, with GPS on but location not yet allowed unless a test allowed it. */
    protected MainActivity openMain(String openid) {
        SpUtils.putBoolean(app, "first_open", false);
        SpUtils.putBoolean(app, "agree_deal", true);
        if (openid != null) {
            app.getSharedPreferences("Logindb", Context.MODE_PRIVATE).edit().putString("openid", openid).commit();
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in, remembered, on the LoginActivity that the intent starts, through the shop, and returns it. */
    protected LoginActivity logIn(Intent intent, String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.img_remember).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** Hands the location stand-in a GPS fix in 禅城区. */
    protected void gpsFix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.010);
        location.setLongitude(113.121);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, as the shop's answers arrive there. */
    protected static void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper, such as a fragment transaction or a posted tap. */
    protected static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root whose text is the given text, or null. */
    protected static View withText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown());
    }

    /** The first view under root, depth first, that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
