/*
 * Login screen offering phone-and-password login against the shop API or WeChat authorisation
 * through the WeChat Open SDK, plus web pages for registering and recovering a password. Login
 * state lives in public static fields (is_login, login, openid, is_wx_login, is_bind) that other
 * activities read and write. Password login completes in the POST callback. WeChat login completes
 * in onResume, once WXEntryActivity.wxLoginXbb is filled in, and accounts with no mobile number
 * are routed through BindActivity first. Both paths end in loginSuccess(), which saves the openid
 * only when "remember" is ticked, returns a result code echoing the caller's "requestCode" extra,
 * and finishes.
 */
package com.zenvorio.xbb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.entity.login.Login;
import com.zenvorio.xbb.utils.MyApplication;
import com.zenvorio.xbb.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.toast.XToast;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends AppCompatActivity {

    private TextView tv_forgot, tv_registered; //找回密码
    private ImageView img_remember, img_weChat_login;
    private EditText et_phone, et_password;
    private RoundButton btn_login;
    /**
     * Toggled by img_remember; decides whether saveDB keeps the openid or writes an empty string.
     */
    private boolean is_remember = false;

    public static boolean is_login = false; //是否登录
    public static Login login = new Login(); //登录的相关数据
    public static boolean login_flag = true;
    public static boolean is_wx_login = false;
    public static String openid = "";
    /**
     * Set to true by BindActivity; onResume checks it so a confirmed binding is not asked for
     * again.
     */
    public static boolean is_bind = false; //是否绑定手机号

    private IWXAPI api;
    /**
     * Kept as a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver wxRefreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Runs before the click listeners are set, so api is ready before the WeChat button can be
        // pressed.
        regToWx();

        init();

        img_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips both the icon and the flag so they always match; the default is unticked
                // (false).
                if (is_remember) {
                    img_remember.setImageResource(R.drawable.public_gou_no);
                    is_remember = false;
                } else {
                    img_remember.setImageResource(R.drawable.public_gou_yes);
                    is_remember = true;
                }
            }
        });

        //忘记密码
        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MyApplication.getInstance(), WebActivity.class);
                i.putExtra("url", "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.forget");
                startActivity(i);
            }
        });

        //注册
        tv_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyApplication.getInstance(), WebActivity.class);
                i.putExtra("url", "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register");
                startActivity(i);
            }
        });

        //微信登录
        img_weChat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // Hands the authorisation request to WeChat. The response goes to WXEntryActivity,
                // and this screen picks it up in onResume when it returns to the foreground.
                api.sendReq(req);
            }
        });

        //登录
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //获取内容
                String mobile = et_phone.getText().toString();
                String pwd = et_password.getText().toString();

                String login_url = "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.api.login";
                RequestParams params = new RequestParams(login_url);
                // Fields are sent exactly as typed, including empty strings, and the server's
                // status decides success.
                params.addParameter("mobile", mobile);
                params.addParameter("pwd", pwd);
                x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        login = new Gson().fromJson(result,Login.class);
                        // Status 1 means success and result carries the openid and nickname. Any
                        // other status shows the server's result.message.
                        if (login.getStatus()==1){
                            is_wx_login = false;
                            openid = login.getResult().getOpenid();
                            // Once the openid is known, MainActivity's favourites are loaded using
                            // its stored longitude and latitude.
                            MainActivity.getFavoriteMerch(openid, MainActivity.lng, MainActivity.lat);
                            XToast.success(getApplicationContext(),"登录成功，欢迎您："+login.getResult().getNickname()).show();
                            loginSuccess();
                        }else{
                            XToast.error(getApplicationContext(),login.getResult().getMessage()).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        XToast.error(getApplicationContext(),"服务器连接失败").show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    private void init() {
        tv_forgot = findViewById(R.id.tv_forgot);
        tv_registered = findViewById(R.id.tv_registered);
        img_remember = findViewById(R.id.img_remember);
        img_weChat_login = findViewById(R.id.img_weChat_login);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //建议动态监听微信启动广播进行注册到微信
        wxRefreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //将应用的appId注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");

            }
        };
        // Re-registers the app id whenever WeChat broadcasts its refresh action, so registration
        // still holds if WeChat starts after this screen.
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in regToWx; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wxRefreshReceiver);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Null until the WeChat flow has filled it in, so ordinary resumes, such as returning from
        // the register page, do nothing.
        if (WXEntryActivity.wxLoginXbb != null) {

            // An empty mobile with is_bind still false opens BindActivity. When BindActivity
            // finishes with is_bind true, this method runs again on resume and takes the else
            // branch to complete the login.
            if ("".equals(WXEntryActivity.wxLoginXbb.getMember().getMobile()) && !is_bind) {
                XToast.warning(getApplicationContext(), "请完成手机号绑定").show();
                Intent i = new Intent(MyApplication.getInstance(), BindActivity.class);
                i.putExtra("url", WXEntryActivity.wxLoginXbb.getMember().getBindappurl());
                startActivity(i);

            } else {
                is_wx_login = true;
                openid = WXEntryActivity.wxLoginXbb.getMember().getOpenid();
                MainActivity.getFavoriteMerch(openid, MainActivity.lng, MainActivity.lat);
                XToast.success(getApplicationContext(), "微信登录成功，欢迎您：" + WXEntryActivity.wxLoginXbb.getMember().getNickname()).show();
                loginSuccess();
            }
        }
    }

    private void loginSuccess(){
        is_login = true;
        saveDB();
        Intent i = new Intent();
        i.putExtra("status",1);
        // The caller's "requestCode" extra is echoed as the result code, for example 2 gives
        // setResult(2). A missing extra defaults to -1, the value of RESULT_OK, while 0 equals
        // RESULT_CANCELED.
        int requestCode = getIntent().getIntExtra("requestCode",-1);
        if(requestCode==0){
            setResult( 0, i);
        }else if(requestCode==1){
            setResult( 1, i);
        }else if(requestCode==2){
            setResult( 2, i);
        }else if(requestCode==3){
            setResult( 3, i);
        }else{
            setResult( -1, i);
        }

        finish();
    }

    private void saveDB(){
        //步骤1：获取SharedPreferences对象
        SharedPreferences sp = getSharedPreferences("Logindb",MODE_PRIVATE);
        //步骤2： 实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        //步骤3：写入openid，不记住时清空
        editor.putString("openid",is_remember ? openid : "");
        //步骤4：提交
        editor.commit();
    }
}
