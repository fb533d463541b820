/*
 * Covers MainActivity's bottom bar and its web tabs. Buttons 2, 4 and 5 need a login: tapped while
 * logged out, they start LoginActivity for a result. The code that comes back picks the page to
 * show, and a cancelled login falls back to home. Other cases check a stored openid, recreation, a
 * web page's links and back key, and two ways to log out. One is the mine page's JavaScript
 * interface; the other is a WebActivity opened from mine that finishes with result code 9.
 */
package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.fragment.WebMyFragment;
import com.zenvorio.xbb.fragment.main.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.stream.Collectors;

public class TabsTest extends AppTest {

    /** Opens the mine tab of a logged-in app and returns its page. */
    private static WebView openMine(MainActivity main) {
        // Button 5 is the mine tab. A login must already be in place here, or LoginActivity would
        // start instead of the page.
        main.findViewById(R.id.bottom_button5).performClick();
        idleMain();
        return main.findViewById(R.id.webView_my);
    }

    /** The mine page's own logout, as the page calls it. */
    private static void logOut(WebView mine) {
        ((WebMyFragment.JsInteration) shadowOf(mine).getJavascriptInterface("android")).loginout();
    }

    @Test
    public void loginOnlyTabsOpenAfterLoginAndRefreshWhenReselected() {
        MainActivity main = startMain(null);
        // The three arrays run in parallel: tab i shows page i and asks for login with code i, so
        // mine uses 0, message 1 and circle 3.
        int[] tabs = {R.id.bottom_button5, R.id.bottom_button4, R.id.bottom_button2};
        int[] pages = {R.id.webView_my, R.id.webView_message, R.id.webView_circle};
        int[] codes = {0, 1, 3};
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) {
                // Logged out from the mine page, so that the next tab asks for login again.
                logOut(openMine(main));
            }
            main.findViewById(tabs[i]).performClick();
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
            assertEquals(codes[i], asked.requestCode);
            LoginActivity login = logIn(asked.intent, "13800000002", "abcdef");
            // LoginActivity answers with the same request code, and main uses it to choose which
            // page to show.
            assertEquals(codes[i], shadowOf(login).getResultCode());
            // Robolectric does not pass results between activities by itself, so the login's
            // result is handed to main here.
            shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            idleMain();
            assertTrue(main.findViewById(pages[i]).isShown());
        }
        // With a web tab showing, the home pager is hidden.
        assertFalse(main.findViewById(R.id.view_pager).isShown());

        main.findViewById(R.id.bottom_button1).performClick();
        // Going to home and back to the circle tab returns to a page that has already loaded, and
        // it is reloaded exactly once.
        main.findViewById(R.id.bottom_button2).performClick();
        idleMain();
        assertEquals(1, shadowOf((WebView) main.findViewById(R.id.webView_circle)).getReloadInvocations());
    }

    @Test
    public void aRecreatedScreenHoldsOneFragmentForEachOpenTab() {
        // oXbbBuyer is a stored login, so the mine tab opens without LoginActivity.
        MainActivity main = startMain("oXbbBuyer");
        openMine(main);
        // recreate builds a new activity. The checks read it through the static
        // MainActivity.mainActivity, because main still points to the old one.
        main.recreate();
        idleMain();
        // The restored fragments go; home starts anew and the bar's restored check reopens mine.
        assertEquals(Arrays.asList(MainFragment.class, WebMyFragment.class),
                MainActivity.mainActivity.getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList()));
        assertTrue(MainActivity.mainActivity.findViewById(R.id.webView_my).isShown());
    }

    @Test
    public void withoutLoginTheBarFallsBackToHome() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.bottom_button4).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        // A cancelled result with no intent, as if the login screen were left without logging in.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        idleMain();
        assertEquals("请先完成登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.bottom_button1, ((RadioGroup) main.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertTrue(main.findViewById(R.id.view_pager).isShown());
    }

    @Test
    public void storedLoginIsRestoredAndOpensTabsDirectly() {
        MainActivity main = startMain("oXbbBuyer");
        assertTrue(LoginActivity.is_login);
        assertEquals("oXbbBuyer", LoginActivity.openid);
        main.findViewById(R.id.bottom_button2).performClick();
        idleMain();
        // The circle page's URL carries the stored openid as loginopenid.
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sns.community&loginopenid=oXbbBuyer",
                shadowOf((WebView) main.findViewById(R.id.webView_circle)).getLastLoadedUrl());
    }

    @Test
    public void webTabsOpenLinksGoBackAndLoadTwiceAtFirst() throws Exception {
        MainActivity main = startMain("oXbbBuyer");
        main.findViewById(R.id.bottom_button4).performClick();
        idleMain();
        WebView message = main.findViewById(R.id.webView_message);
        shadowOf(message).getWebViewClient().onPageFinished(message, shadowOf(message).getLastLoadedUrl());
        // The first finished load causes one reload; the second causes none, so the count stays at
        // 1.
        shadowOf(message).getWebViewClient().onPageFinished(message, shadowOf(message).getLastLoadedUrl());
        assertEquals(1, shadowOf(message).getReloadInvocations());

        String link = "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.news.detail&id=7";
        // A link from the message page opens in WebActivity rather than in the tab's own WebView.
        shadowOf(message).getWebViewClient().shouldOverrideUrlLoading(message, link);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));

        // Back reaches the page's key listener, as the focused view's would.
        shadowOf(message).setCanGoBack(true);
        // The key listener is private inside View's ListenerInfo, so reflection reads
        // mListenerInfo and then its mOnKeyListener.
        Field listenerInfo = View.class.getDeclaredField("mListenerInfo");
        listenerInfo.setAccessible(true);
        Object listeners = listenerInfo.get(message);
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        // Once canGoBack is set, onKey returns true: back is used up by the page's history and
        // does not reach the activity.
        assertTrue(((View.OnKeyListener) onKey.get(listeners)).onKey(message, KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idleMain();
        assertEquals(1, shadowOf(message).getGoBackInvocations());
    }

    @Test
    public void logOutFromTheMinePage() {
        MainActivity main = startMain("oXbbBuyer");
        logOut(openMine(main));
        idleMain();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginActivity.is_login);
        assertEquals("", app.getSharedPreferences("Logindb", Context.MODE_PRIVATE).getString("openid", ""));
        assertTrue(main.findViewById(R.id.view_pager).isShown());
    }

    @Test
    public void aPageOpenedFromMineCanLogOutAndSendTheAppHome() {
        MainActivity main = startMain("oXbbBuyer");
        WebView mine = openMine(main);
        String link = "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.info";
        // A link from the mine page starts WebActivity for a result, so that its logout can reach
        // MainActivity.
        shadowOf(mine).getWebViewClient().shouldOverrideUrlLoading(mine, link);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();

        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened.intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // While the page has history, back goes back within it and leaves the activity open.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        ((WebActivity.JsInteration) shadowOf(web).getJavascriptInterface("android")).loginout();
        assertTrue(page.isFinishing());
        // Once passed back to main below, result code 9 clears the login and brings the home pager
        // back.
        assertEquals(9, shadowOf(page).getResultCode());
        shadowOf(main).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idleMain();
        assertFalse(LoginActivity.is_login);
        assertTrue(main.findViewById(R.id.view_pager).isShown());
    }
}
