package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zenvorio.xbb.activity.BindActivity;
import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTest {

    /** Sends the WeChat request from LoginActivity, then plays WeChat answering with that code. */
    private ActivityController<LoginActivity> answer(int errCode, String code) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("requestCode", 3)).setup();
        login.get().findViewById(R.id.img_weChat_login).performClick();
        login.pause();
        WXEntryActivity entry = Robolectric.setupActivity(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        awaitMain(() -> errCode != BaseResp.ErrCode.ERR_OK || WXEntryActivity.wxLoginXbb != null);
        assertTrue(entry.isFinishing());
        return login.resume();
    }

    @Test
    public void weChatsCodeIsExchangedWithTheShopAndLogsIn() {
        LoginActivity login = answer(BaseResp.ErrCode.ERR_OK, "wx-code-ming").get();
        assertEquals("微信登录成功，欢迎您：阿明", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginActivity.is_wx_login);
        assertEquals("oXbbMerchant", LoginActivity.openid);
        assertEquals(3, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aMemberWithoutMobileMustBindFirstAndCancelDoesNothing() {
        LoginActivity login = answer(BaseResp.ErrCode.ERR_OK, "wx-code-new").get();
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.bind&openid=oXbbWeChat",
                bind.getStringExtra("url"));
        assertFalse(LoginActivity.is_login);

        WXEntryActivity.wxLoginXbb = null;
        login = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null).get();
        assertNull(WXEntryActivity.wxLoginXbb);
        assertFalse(login.isFinishing());
    }

    @Test
    public void bindPageFinishesOnBindSuccessAndBackAsksTheShop() {
        String url = "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.bind&openid=oXbbWeChat";
        Intent intent = new Intent(app, BindActivity.class).putExtra("url", url);
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        WebView page = bind.findViewById(R.id.webView_bind);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        ((BindActivity.JsInteration) shadowOf(page).getJavascriptInterface("android")).bindSuccess();
        assertTrue(LoginActivity.is_bind);
        assertTrue(bind.isFinishing());

        LoginActivity.openid = "oXbbWeChat";
        BindActivity unbound = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        unbound.onBackPressed();
        awaitMain(() -> "必须先绑定手机才可使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unbound.isFinishing());

        LoginActivity.openid = "oXbbBuyer";
        BindActivity bound = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        bound.onBackPressed();
        awaitMain(bound::isFinishing);
    }
}
