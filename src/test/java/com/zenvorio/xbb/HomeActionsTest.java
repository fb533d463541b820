/*
 * Drives the home screen's entry points from MainActivity and checks which screen each one opens
 * and with which url: search, daily sign-in, and release goods for a merchant and for a buyer.
 * Logged-out taps go to LoginActivity first. The openids oXbbBuyer and oXbbMerchant come from the
 * shop after logIn or from the stored login, and they appear in the loaded urls.
 */
package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.activity.ReleaseGoodsActivity;
import com.zenvorio.xbb.activity.SignInActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.fragment.main.MainFragment;
import com.zenvorio.xbb.fragment.main.MainIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HomeActionsTest extends AppTest {

    private static String started(Intent intent) {
        // The class name of the explicit target is how each test tells which screen was started.
        return intent.getComponent().getClassName();
    }

    @Test
    public void searchOpensTheShopsSearchPage() {
        MainActivity main = startMain(null);
        // The search url arrives with the home header from the shop, so the tap is checked only
        // after the url is set.
        awaitMain(() -> MainIndexFragment.mainCategory.getSearchUrl() != null);
        MainFragment.search_view.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started(search));
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.search", search.getStringExtra("url"));
    }

    @Test
    public void signInOpensLoginFirstThenTheSignPage() {
        MainActivity main = startMain(null);
        MainFragment.tv_signIn.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started(login));

        // The buyer's login sets the openid that the sign page url carries, so the second tap
        // opens SignInActivity.
        logIn(login, "13800000002", "abcdef");
        MainFragment.tv_signIn.performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), started(signIn));
        // Building the activity runs its onCreate, which adds the url extra before WebActivity
        // loads it.
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sign&loginopenid=oXbbBuyer",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void releaseGoodsLogsInThenOpensTheMerchantsScreen() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.bottom_button3).performClick();
        // The logged-out tap asks for a login result under request code 2.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        assertEquals(LoginActivity.class.getName(), started(shadowOf(main).getNextStartedActivity()));
        LoginActivity login = logIn(asked.intent, "13800000001", "123456");
        // Hands LoginActivity's result back to MainActivity as the answer to that request. The
        // merchant check then goes to the shop, so the test waits for the next start.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        awaitMain(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent release = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseGoodsActivity.class.getName(), started(release));

        ActivityController<ReleaseGoodsActivity> screen = Robolectric.buildActivity(ReleaseGoodsActivity.class, release).setup();
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch.goods.add&loginopenid=oXbbMerchant",
                shadowOf((WebView) screen.get().findViewById(R.id.webView)).getLastLoadedUrl());
        // Recreated, as on a rotation, the screen keeps the one fragment it restores.
        assertEquals(1, screen.recreate().get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aNonMerchantIsSentToTheRegisterPage() {
        // A stored openid starts the app logged in, so the tap goes straight to the merchant
        // check.
        MainActivity main = startMain("oXbbBuyer");
        main.findViewById(R.id.bottom_button3).performClick();
        awaitMain(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("您还不是商家，请先申请", ShadowToast.getTextOfLatestToast());
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started(register));
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch.register", register.getStringExtra("url"));
    }
}
