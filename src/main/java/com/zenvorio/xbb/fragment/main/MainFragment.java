/*
 * Builds the main screen: a search box and a sign-in label that open other activities, and a
 * ViewPager of three child fragments driven by a tab indicator that starts on the middle tab.
 * Clicks on the first and third tabs ask MainActivity to fetch data when a location is known.
 * Tapping the third tab while it is already showing loads a province, city and area table from
 * assets once, then opens a three-level picker whose choice becomes that tab's title. The views
 * live in static fields that are set anew on each onCreateView.
 */
package com.zenvorio.xbb.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.activity.LoginActivity;
import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.activity.SignInActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.component.MyEasyIndicator;
import com.zenvorio.xbb.data.ContentPage;
import com.zenvorio.xbb.entity.ProvinceInfo;
import com.zenvorio.xbb.utils.MyApplication;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.resource.ResourceUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {
    /**
     * True once province.json has been parsed into the three option lists; it stops a second
     * parse.
     */
    boolean isLoaded;
    public static SearchView search_view;
    public static TextView tv_weather;
    public static TextView tv_signIn;
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    /**
     * Picker data aligned by index: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) the areas of city c in that province.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Index of the page last scrolled to or tapped; starts at 1 to match setCurrentItem(1).
     */
    private int prevItem = 1;
    public static MyEasyIndicator mEasyIndicator;
    public static ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        tv_weather = view.findViewById(R.id.tv_weather);
        tv_signIn = view.findViewById(R.id.tv_signIn);
        mEasyIndicator = view.findViewById(R.id.easy_indicator);
        mViewPager = view.findViewById(R.id.view_pager);
        search_view = view.findViewById(R.id.search_view);

        // Both the search-icon expansion and a plain click open WebActivity with the search URL
        // read from MainIndexFragment.mainCategory, so that must be set before the user taps.
        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", MainIndexFragment.mainCategory.getSearchUrl());
                startActivity(intent);
            }
        });
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getInstance(), WebActivity.class);
                intent.putExtra("url", MainIndexFragment.mainCategory.getSearchUrl());
                startActivity(intent);
            }
        });
        tv_signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-in users go straight to SignInActivity; everyone else is sent to
                // LoginActivity.
                if (LoginActivity.is_login) {
                    Intent intent = new Intent(MyApplication.getInstance(), SignInActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                    intent.putExtra("requestCode", -1);
                    // Request code -1 is sent both as an extra and to startActivityForResult;
                    // Android delivers no result back for a negative request code.
                    startActivityForResult(intent, -1);
                }
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MainFocusFragment());
        fragmentList.add(new MainIndexFragment());
        fragmentList.add(new MainAreaFragment());

        // The third title is a placeholder that the picker later replaces with the chosen city or
        // area.
        String[] tabTitles = {"关注", "首页", "未定位"};
        mEasyIndicator.setTabTitles(tabTitles);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        mEasyIndicator.setViewPager(mViewPager, fragmentAdapter);
        // Opens on the middle page, matching prevItem's starting value of 1.
        mViewPager.setCurrentItem(1);
        // Keeps up to ContentPage.size()-1 pages on each side of the current one alive, so
        // neighbouring child fragments keep their views instead of being destroyed on swipes.
        mViewPager.setOffscreenPageLimit(ContentPage.size()-1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // During a scroll, i is the leftmost visible page, so once the pager settles on
                // the third page prevItem is 2; the tab handler uses this to tell a repeat tap on
                // the third tab from a first tap.
                prevItem=i;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mEasyIndicator.setOnTabClickListener(new EasyIndicator.onTabClickListener() {
            @Override
            public void onTabClick(String tabName, int position) {
                // Fetches run only when MainActivity has a location and use its lng and lat; the
                // first tab also passes LoginActivity.openid.
                if (position == 0 && MainActivity.is_location) {
                    MainActivity.getFavoriteMerch(LoginActivity.openid, MainActivity.lng, MainActivity.lat);
                }
                if (position == 2 && MainActivity.is_location) {
                    MainActivity.getMerch(MainActivity.lng, MainActivity.lat);
                }
                // A tap on the third tab while already on it opens the picker, loading the data
                // first if needed; from the home tab the first tap only switches pages because
                // prevItem is still 1.
                if (position == 2 && prevItem == 2){
                    if (isLoaded) {
                        showPickerView(false);
                    }else {
                        loadData();
                    }
                }
                // Updated last, so the check above sees the page shown before this tap.
                prevItem = position;
            }
        });
        return view;
    }
    /**
     * 加载数据
     */
    private void loadData() {
        // Runs at most once; the lists below are appended to without clearing and stay aligned
        // only because of this guard.
        if (isLoaded) {
            ToastUtils.toast("已加载！");
            return;
        }

        String cityStr = ResourceUtils.readStringFromAssert("province.json");
        // The TypeToken carries the generic List<ProvinceInfo> type into Gson; a null result is
        // treated as a failed read or parse.
        List<ProvinceInfo> list = JsonUtil.fromJson(cityStr, new TypeToken<List<ProvinceInfo>>() {
        }.getType());
        if (list == null) {
            isLoaded = false;
            ToastUtils.toast("加载失败！");
            return;
        }
        options1Items = list;
        for (ProvinceInfo provinceInfo : list) {
            List<String> cityName = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<List<String>>();
            for (ProvinceInfo.City city : provinceInfo.getCityList()) {
                cityName.add(city.getName());
                List<String> area = new ArrayList<String>();
                // A city without areas gets one empty string, so every city has at least one
                // third-level entry and picker indices stay valid; choosing that entry gives an
                // empty tab title.
                if (city.getArea() == null || city.getArea().size() == 0){
                    area.add("");
                }else{
                    area.addAll(city.getArea());
                }
                areaList.add(area);
            }
            options2Items.add(cityName);
            options3Items.add(areaList);
        }
        isLoaded = true;
        // The first successful load opens the picker straight away.
        showPickerView(false);
    }

    /**
     * 弹出省市选择器
     */
    private void showPickerView(boolean isDialog) {
        if (!isLoaded) {
            ToastUtils.toast("请先加载数据！");
            return;
        }
        int[] defaultCity = getDefaultCity();

        // onOptionsSelect receives indices into the three lists; when the chosen area is the
        // literal "其他", the city name becomes the tab title, otherwise the area name does.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2,
                                        int options3, View v) {
                if ("其他".equals(options3Items.get(options1).get(options2).get(options3))){
                    String[] tabTitles = {"关注", "首页", options2Items.get(options1).get(options2)};
                    mEasyIndicator.setTabTitles(tabTitles);
                }else{
                    String[] tabTitles = {"关注", "首页", options3Items.get(options1).get(options2).get(options3)};
                    mEasyIndicator.setTabTitles(tabTitles);
                }
                // Moving to page 0 and then to page 2 makes the pager change page and settle on
                // the third tab, even if it was already there.
                mViewPager.setCurrentItem(0);
                mViewPager.setCurrentItem(2);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(isDialog)
                .setSelectOptions(defaultCity[0], defaultCity[1], defaultCity[2])
                .build();

        // The three lists are passed together; the picker relies on the index alignment built in
        // loadData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Finds the indices of a fixed province, city and area to preselect in the picker; each search
     * stops at its first match, and any level not found stays 0, e.g. a match on province 5 and
     * city 2 but not on the area gives {5, 2, 0}.
     */
    private int[] getDefaultCity() {
        // 获取position
        int[] defaultCity = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfo provinceInfo = options1Items.get(i);
            if ("广东省".equals(provinceInfo.getName())) {
                defaultCity[0] = i;
                List<ProvinceInfo.City> cityList = provinceInfo.getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    ProvinceInfo.City city = cityList.get(j);
                    if ("佛山市".equals(city.getName())) {
                        defaultCity[1] = j;
                        List<String> area = city.getArea();
                        for (int k = 0; k < area.size(); k++) {
                            if ("禅城区".equals(area.get(k))) {
                                defaultCity[2] = k;
                                break;
                            }
                        }
                        break;
                    }

                }
                break;
            }
        }
        return defaultCity;
    }
}
