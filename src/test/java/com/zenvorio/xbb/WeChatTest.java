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

    private static final String BIND_URL = "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.bind&openid=oXbbWeChat";

    /**
     * Sends the WeChat request from LoginActivity, plays WeChat answering with that code, and
     * resumes the login screen once WXEntryActivity has finished.
     */
    private ActivityController<LoginActivity> answer(int errCode, String code) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("requestCode", 3)).setup();
        login.get().findViewById(R.id.img_weChat_login).performClick();
        login.pause();
        // WeChat's own intent can't be made here, so its answer is handed to the activity directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            awaitMain(entry::isFinishing);
        }
        // Any other answer finishes at once, without asking the shop.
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
    public void cancelDoesNothingAndAMemberWithoutMobileCannotLeaveTheBindPageUnbound() {
        LoginActivity login = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null).get();
        assertNull(WXEntryActivity.wxLoginXbb);
        assertFalse(login.isFinishing());

        ActivityController<LoginActivity> weChat = answer(BaseResp.ErrCode.ERR_OK, "wx-code-new");
        login = weChat.get();
        assertEquals("请完成手机号绑定", ShadowToast.getTextOfLatestToast());
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(BIND_URL, bind.getStringExtra("url"));
        assertFalse(LoginActivity.is_login);

        // Back asks the shop whether this member's mobile is bound.
        BindActivity page = Robolectric.buildActivity(BindActivity.class, bind).setup().get();
        assertEquals(BIND_URL, shadowOf((WebView) page.findViewById(R.id.webView_bind)).getLastLoadedUrl());
        assertEquals("oXbbWeChat", LoginActivity.openid);
        page.onBackPressed();
        awaitMain(() -> "必须先绑定手机才可使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        // After a phone login the openid is a member with a mobile, and back lets it out.
        logIn(new Intent(app, LoginActivity.class), "13800000002", "abcdef");
        page.onBackPressed();
        awaitMain(page::isFinishing);
        // Let out, the login screen goes on with the WeChat login, not the bind page again.
        weChat.pause().resume();
        assertEquals("微信登录成功，欢迎您：微信用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingOnThePageCompletesTheWeChatLogin() {
        ActivityController<LoginActivity> login = answer(BaseResp.ErrCode.ERR_OK, "wx-code-new");
        Intent bind = shadowOf(login.get()).getNextStartedActivity();
        BindActivity page = Robolectric.buildActivity(BindActivity.class, bind).setup().get();
        WebView web = page.findViewById(R.id.webView_bind);
        ((BindActivity.JsInteration) shadowOf(web).getJavascriptInterface("android")).bindSuccess();
        assertTrue(LoginActivity.is_bind);
        assertTrue(page.isFinishing());

        login.pause().resume();
        assertEquals("微信登录成功，欢迎您：微信用户", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginActivity.is_login);
        assertTrue(login.get().isFinishing());
    }
}
