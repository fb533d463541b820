/*
 * Runs the app's home screen. A bottom radio bar swaps four tab fragments in one container. Every
 * tab except home, and the release button, need a login first. Login state is read from stored
 * preferences at start. Without it, a tab or the button opens the login screen with a request
 * code, and onActivityResult builds the wanted fragment once the login reports success. Location
 * comes from Tencent updates that start after a GPS and permission check and stop after the first
 * fix, which feeds the weather, nearby-merchant and favorite requests whose parsed replies fill
 * static views and adapters of other fragments.
 */
package com.zenvorio.xbb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.entity.RegionWeather;
import com.zenvorio.xbb.entity.ismarch.IsMerch;
import com.zenvorio.xbb.entity.main.focus.FavoriteMerch;
import com.zenvorio.xbb.entity.main.merch.Merch;
import com.zenvorio.xbb.fragment.WebCircleFragment;
import com.zenvorio.xbb.fragment.WebMessageFragment;
import com.zenvorio.xbb.fragment.WebMyFragment;
import com.zenvorio.xbb.fragment.main.MainAreaFragment;
import com.zenvorio.xbb.fragment.main.MainFocusFragment;
import com.zenvorio.xbb.fragment.main.MainFragment;
import com.zenvorio.xbb.utils.MyApplication;
import com.zenvorio.xbb.utils.SpUtils;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as its own location listener, so the fixes requested in startTencentLocationServer
 * arrive in onLocationChanged below.
 */
public class MainActivity extends AppCompatActivity implements TencentLocationListener {

    private LocationManager lm;
    public static RadioGroup radioGroup;
    private TencentLocationManager mLocationManager;
    private static final int PRIVATE_CODE = 1315;
    //位置授权
    static final String[] LOCATIONGPS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int REQUEST_LOCATION = 100;
    private FragmentManager fManager;
    /**
     * Each tab fragment stays null until its tab is first chosen; after that the same instance is
     * hidden and shown again rather than rebuilt.
     */
    private MainFragment fg_main;
    private WebCircleFragment fg_circle;
    private WebMessageFragment fg_message;
    private WebMyFragment fg_my;
    private TextView bottom_button3;
    private RegionWeather regionWeather;
    /**
     * Empty until the first fix, when onLocationChanged stores the double coordinates as decimal
     * strings and sets is_location at the same moment.
     */
    public static String lng = "",lat = "";
    public static boolean is_location;
    /**
     * Assigned only once the first-open redirect is past, so a launch that goes to the intro
     * slides leaves it unchanged.
     */
    public static MainActivity mainActivity;
    /**
     * Each holds the last parsed reply of getMerch or getFavoriteMerch, replaced whole on every
     * successful request.
     */
    public static Merch merch;
    public static FavoriteMerch favoriteMerch;
    /**
     * While true, choosing a locked tab without a login opens the login screen; onActivityResult
     * clears it only for the moment it switches back to home.
     */
    public static boolean loginout = true;
    //读写权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",};

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first open goes through the intro slides, which come back here and clear first_open.
        if (SpUtils.getBoolean(this, "first_open", true)) {
            startActivity(new Intent(this, AppIntroActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // getDB runs before any listener is set up, so the first tab or button tap already sees a
        // stored login.
        mainActivity = this;
        // The consent dialog appears on every start until it has been accepted once.
        if (!SpUtils.getBoolean(MyApplication.getInstance(), "agree_deal", false)) {
            showCustomDialog();
        }
        getDB();
        showGPSContacts();
        fManager = getSupportFragmentManager();
        bottom_button3 = findViewById(R.id.bottom_button3);
        bottom_button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the merchant check; others log in with request
                // code 2, and a successful return runs the same check from onActivityResult.
                if (LoginActivity.is_login) {
                    checkMerch();
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("requestCode",2);
                    startActivityForResult(intent,2);
                }
            }
        });

        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change hides all existing tab fragments first, then either adds the
                // chosen one on first use or refreshes and shows it, all in one commit.
                FragmentTransaction transaction = fManager.beginTransaction();
                hideAllFragment(transaction);

                switch (checkedId) {
                    //首页
                    case R.id.bottom_button1:
                        if (fg_main == null) {
                            fg_main = new MainFragment();
                            transaction.add(R.id.fragment_content, fg_main);
                        } else {
                            transaction.show(fg_main);
                        }
                        break;
                    //圈子
                    case R.id.bottom_button2:
                        // Without a login the commit still hides every tab and shows none, while
                        // the login screen opens with this tab's code (3 here, 1 for messages, 0
                        // for my page).
                        if (LoginActivity.is_login){
                            if (fg_circle == null) {
                                fg_circle = new WebCircleFragment();
                                transaction.add(R.id.fragment_content, fg_circle);
                            } else {
                                fg_circle.refresh();
                                transaction.show(fg_circle);
                            }
                        } else {
                            if (loginout){
                                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                                intent.putExtra("requestCode",3);
                                startActivityForResult(intent,3);
                            }
                        }
                        break;
                    //消息
                    case R.id.bottom_button4:
                        if (LoginActivity.is_login){
                            if (fg_message == null) {
                                fg_message = new WebMessageFragment();
                                transaction.add(R.id.fragment_content, fg_message);
                            } else {
                                fg_message.refresh();
                                transaction.show(fg_message);
                            }
                        } else {
                            if (loginout){
                                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                                intent.putExtra("requestCode",1);
                                startActivityForResult(intent,1);
                            }
                        }
                        break;
                    //我的
                    case R.id.bottom_button5:
                        if (LoginActivity.is_login){
                            if (fg_my == null) {
                                fg_my = new WebMyFragment();
                                transaction.add(R.id.fragment_content, fg_my);
                            } else {
                                fg_my.refresh();
                                transaction.show(fg_my);
                            }
                        } else {
                            if (loginout){
                                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                                intent.putExtra("requestCode",0);
                                startActivityForResult(intent,0);
                            }
                        }
                        break;

                }
                transaction.commit();
            }
        });
        FragmentTransaction transaction = fManager.beginTransaction();
        // A recreated activity gets back the tab fragments it had, which no field points at, so
        // they go and the tabs start again as on a first open.
        for (Fragment restored : fManager.getFragments()) {
            transaction.remove(restored);
        }
        fg_main = new MainFragment();
        transaction.add(R.id.fragment_content, fg_main);
        transaction.show(fg_main);
        transaction.commit();
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        // Null checks skip tabs never opened; only hide operations are queued, and the caller
        // commits them.
        if (fg_main != null) {
            transaction.hide(fg_main);
        }
        if (fg_circle != null) {
            transaction.hide(fg_circle);

        }
        if (fg_message != null) {
            transaction.hide(fg_message);

        }
        if (fg_my != null) {
            transaction.hide(fg_my);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A status extra of 1 marks a successful login. resultCode then picks the target: 0 my
        // page, 1 messages, 2 merchant check, 3 circle, the same numbers the tabs and release
        // button send as request codes, and 9 returns to the home tab. Missing data or another
        // status, with no login, sends the user to the home tab with a warning.
        if (data != null){
            if(data.getIntExtra("status",0) == 1){
                FragmentTransaction transaction = fManager.beginTransaction();
                // For example, a resultCode of 0 builds a new my-page fragment, adds it to the
                // container and shows it in its own commit.
                if (resultCode == 0){
                    fg_my = new WebMyFragment();
                    transaction.add(R.id.fragment_content, fg_my);
                    transaction.show(fg_my);
                    transaction.commit();
                } else if (resultCode == 1) {
                    fg_message = new WebMessageFragment();
                    transaction.add(R.id.fragment_content, fg_message);
                    transaction.show(fg_message);
                    transaction.commit();
                } else if (resultCode == 2) {
                    checkMerch();
                } else if (resultCode == 3) {
                    fg_circle = new WebCircleFragment();
                    transaction.add(R.id.fragment_content, fg_circle);
                    transaction.show(fg_circle);
                    transaction.commit();
                } else if (resultCode == 9){
                    radioGroup.check(R.id.bottom_button1);
                }
            } else {
                if (!LoginActivity.is_login){
                    loginout = false;
                    radioGroup.check(R.id.bottom_button1);
                    loginout = true;
                    XToast.warning(getApplicationContext(), "请先完成登录").show();
                }
            }
        } else {
            // A login screen closed without returning data lands here; the home tab is checked
            // again so the user never stays on a locked tab.
            if (!LoginActivity.is_login){
                loginout = false;
                radioGroup.check(R.id.bottom_button1);
                loginout = true;
                XToast.warning(getApplicationContext(), "请先完成登录").show();
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Only the first fix is used: the coordinates are published in the static fields, three
        // requests go out with them, and the updates are removed right after.
        lng = String.valueOf(tencentLocation.getLongitude());
        lat = String.valueOf(tencentLocation.getLatitude());
        is_location = true;
        getLocation(lng, lat);
        getMerch(lng, lat);
        // Favorites are keyed by the openid, so they are fetched only when a login exists.
        if (LoginActivity.is_login){
            getFavoriteMerch(LoginActivity.openid,lng, lat);
        }
        stopTencentLocationServer();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * 腾讯位置服务开始
     */
    private void startTencentLocationServer() {
        // The manager is kept in a field so that stopTencentLocationServer and onDestroy
        // unregister the same listener that was registered here.
        mLocationManager = TencentLocationManager.getInstance(MainActivity.this);
        // 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create()
                // 设置定位周期(位置监听器回调周期)为30s
                .setInterval(30 * 1000)
                .setRequestLevel(1);
        // With this activity as the listener, each fix is delivered to onLocationChanged.
        mLocationManager.requestLocationUpdates(request,this);
    }

    /**
     * 腾讯位置服务结束
     */
    private void stopTencentLocationServer() {
        mLocationManager.removeUpdates(this);
    }

    /**
     * 检测GPS是否打开
     */
    public void showGPSContacts() {
        lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider decides; with it off a toast is shown, no updates start, and lng
        // and lat stay empty.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Below Android 6 location permission is granted at install, so updates start
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //未授权时请求定位权限
                    int checkLocationPermission = ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        // The lookup starts in onRequestPermissionsResult, once the user allows it.
                        ActivityCompat.requestPermissions(MainActivity.this, LOCATIONGPS, REQUEST_LOCATION);
                    }else {
                        startTencentLocationServer();
                    }
            } else {
                startTencentLocationServer();
            }
        } else {
            Toast.makeText(this, "系统检测到未开启GPS定位服务,定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // LOCATIONGPS asks for coarse first, which either precise or approximate location grants.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startTencentLocationServer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A lookup still waiting for its first fix is stopped with the activity.
        if (mLocationManager != null) {
            stopTencentLocationServer();
        }
    }

    private void getLocation(String lng,String lat){
        // Sends the coordinates as query parameters; the reply is parsed into RegionWeather, its
        // district becomes the third tab title and its temperature is shown after a leading space.
        // Failures leave the titles as they were.
        RequestParams requestParams = new RequestParams("https://app.mall.example/app/ewei_shopv2_api.php?i=1&r=weather.getRegionWeather");
        requestParams.addQueryStringParameter("lng",lng);
        requestParams.addQueryStringParameter("lat",lat);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                regionWeather = gson.fromJson(result, RegionWeather.class);
                MainFragment.mEasyIndicator.setTabTitles(new String[]{"关注","首页",regionWeather.getDistrict()});
                // After the titles change, the pager ends on index 1, the middle tab.
                MainFragment.mViewPager.setCurrentItem(0);
                MainFragment.mViewPager.setCurrentItem(1);
                MainFragment.tv_weather.setText(" "+regionWeather.getTemperature());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //检查是否是商家
    private void checkMerch() {
        RequestParams requestParams = new RequestParams("https://app.mall.example/app/ewei_shopv2_api.php?i=1&r=home.index.iSmerch");
        // Uses the openid from LoginActivity, so it is only reached after a login. A true ismerch
        // flag opens the release screen; otherwise a warning shows and the registration URL from
        // the reply opens in a web screen.
        requestParams.addQueryStringParameter("openid",LoginActivity.openid);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                IsMerch isMerch = gson.fromJson(result, IsMerch.class);
                if (isMerch.getResult().getIsmerch()){
                    Intent intent = new Intent(MainActivity.this,ReleaseGoodsActivity.class);
                    startActivity(intent);
                } else {
                    XToast.warning(getApplicationContext(), "您还不是商家，请先申请").show();
                    Intent intent1 = new Intent(MyApplication.getInstance(), WebActivity.class);
                    intent1.putExtra("url",isMerch.getResult().getRegisterurl());
                    startActivity(intent1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getMerch(String lng,String lat) {
        // Static, so it uses no instance state. The list adapter is cleared before being refreshed
        // with the new list, so entries from an earlier location do not stay behind.
        RequestParams requestParams = new RequestParams("https://app.mall.example/app/ewei_shopv2_api.php?i=1&r=changce.merch.get_list");
        requestParams.addQueryStringParameter("lng",lng);
        requestParams.addQueryStringParameter("lat",lat);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                merch = gson.fromJson(result, Merch.class);
                MainAreaFragment.mainMerchAdapter.clear();
                MainAreaFragment.mainMerchAdapter.refresh(merch.getList());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static void getFavoriteMerch(String openid,String lng,String lat){
        // Sent by POST, unlike the GET requests elsewhere here; the reply's favorite list replaces
        // the focus adapter's contents the same way getMerch fills the area list.
        RequestParams requestParams = new RequestParams("https://app.mall.example/app/ewei_shopv2_api.php?i=1&r=home.index.getFavoriteMerch");
        requestParams.addParameter("openid",openid);
        requestParams.addParameter("lng",lng);
        requestParams.addParameter("lat",lat);
        x.http().request(HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                favoriteMerch = gson.fromJson(result,FavoriteMerch.class);
                MainFocusFragment.mainFocusAdapter.clear();
                MainFocusFragment.mainFocusAdapter.refresh(favoriteMerch.getMerchlistfavorite());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取当前登录的账户
     */
    private void getDB() {

        // A non-empty openid in the Logindb preferences restores the login; an empty or missing
        // value leaves is_login and openid unchanged.
        String openid = getSharedPreferences("Logindb", MODE_PRIVATE).getString("openid", "");
        if (!"".equals(openid)) {
            LoginActivity.is_login = true;
            LoginActivity.openid = openid;
        }
    }

    private void showCustomDialog() {
        View customView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.dialog_custom, null);
        // Builds the consent text with two clickable ranges that open the service agreement and
        // privacy articles in a web screen.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款,包括但不限于为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在“我的”中查看、变更、删除个人信息并管理你的授权。\n你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        ClickableSpan serviceProtocolSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", "https://app.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=article&aid=21");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#009ad6"));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", "https://app.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=article&aid=22");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#009ad6"));
            }
        };
        // The span bounds are fixed character offsets into the appended text, so any edit to that
        // text moves the links and the offsets must be counted again.
        spannableString.setSpan(serviceProtocolSpan, 111, 117, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, 118, 124, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tvDialog = customView.findViewById(R.id.tv_dialog);
        tvDialog.setText(spannableString);//加载内容
        // LinkMovementMethod is what routes taps on the spans to their onClick handlers.
        tvDialog.setMovementMethod(LinkMovementMethod.getInstance());//设置可以点击

        new MaterialDialog.Builder(this)
                .customView(customView, true)
                .title("服务协议和隐私政策")
                .positiveText("同意")
                .negativeText("暂不使用")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Declining stores false and ends the whole process, so the dialog comes
                        // back on the next start.
                        SpUtils.putBoolean(MyApplication.getInstance(), "agree_deal", false);
                        System.exit(0);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Accepting stores true, which is the value onCreate checks to skip the
                        // dialog from then on.
                        SpUtils.putBoolean(MyApplication.getInstance(), "agree_deal", true);
                    }
                })
                .show();
    }

}
