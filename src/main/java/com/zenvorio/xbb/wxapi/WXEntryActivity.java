package com.zenvorio.xbb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.entity.wx.xbb.WXLoginXbb;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.toast.XToast;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * WeChat starts this with its answer to LoginActivity's SendAuth request. An agreed login's code
 * is exchanged with the shop for the member, kept in wxLoginXbb for LoginActivity.onResume.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static WXLoginXbb wxLoginXbb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied: back to the login screen as it was.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        RequestParams params = new RequestParams("https://shop.example/app/ewei_shopv2_api.php?i=1&r=account.api.wxlogin");
        params.addQueryStringParameter("code", ((SendAuth.Resp) resp).code);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WXLoginXbb reply = new Gson().fromJson(result, WXLoginXbb.class);
                // A code the shop does not know gives no member. The member's openid is the app's
                // openid from here on, which the bind page's back check asks about.
                if (reply.getMember() != null) {
                    wxLoginXbb = reply;
                    LoginActivity.openid = reply.getMember().getOpenid();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToast.error(getApplicationContext(), "服务器连接失败").show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                finish();
            }
        });
    }
}
