/*
 * Drives the parts of the home screen that depend on location. After a GPS fix, the weather label,
 * the area tab's nearby merchants and the focus tab's favourites all fill from the shop, and the
 * area tab takes the district's name. Every check reads static fields of MainFragment,
 * MainAreaFragment and MainFocusFragment, so it sees the fragments made by the last MainActivity
 * started. Other cases cover waiting for the permission answer, reloads on tab taps, list and grid
 * clicks that open WebActivity, and the district picker.
 */
package com.zenvorio.xbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvorio.xbb.activity.MainActivity;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.fragment.main.MainAreaFragment;
import com.zenvorio.xbb.fragment.main.MainFocusFragment;
import com.zenvorio.xbb.fragment.main.MainFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class LocationTest extends AppTest {

    /**
     * Returns the label of the indicator's tab at that index: 0 is focus, 1 is home and 2 is the
     * area tab.
     */
    private static String tab(int position) {
        return ((TextView) MainFragment.mEasyIndicator.getChildAt(position)).getText().toString();
    }

    @Test
    public void aFixFeedsWeatherNearbyAndFavouriteMerchants() {
        // Started with an openid, so the favourites arrive without the login step that
        // tabTapsReloadTheListsOnceLocated goes through.
        startMain("oXbbMerchant");
        gpsFix();
        // The three results arrive asynchronously, so a single wait covers them all; the weather
        // text begins with a space.
        awaitMain(() -> MainFocusFragment.mainFocusAdapter.getCount() == 2 && MainAreaFragment.mainMerchAdapter.getCount() == 4
                && " 26℃".equals(MainFragment.tv_weather.getText().toString()));
        assertEquals("关注", tab(0));
        assertEquals("首页", tab(1));
        assertEquals("禅城区", tab(2));
        // Filling the area tab does not move the pager, which stays on home at index 1.
        assertEquals(1, MainFragment.mViewPager.getCurrentItem());
        assertEquals("禅城鲜果", MainAreaFragment.mainMerchAdapter.getItem(0).getMerchname());
        assertEquals("祖庙烧腊", MainFocusFragment.mainFocusAdapter.getItem(0).getMerchname());
    }

    @Test
    public void theLookupWaitsForTheUsersAnswerOnLocation() {
        // In this case the permission request stays unanswered until the test answers it below.
        MainActivity main = openMain(null);
        // Nothing asks for a fix before the user has answered.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Both requested permissions are reported as granted, one result for each entry; only then
        // does the fix reach the weather label.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        gpsFix();
        awaitMain(() -> " 26℃".equals(MainFragment.tv_weather.getText().toString()));
    }

    @Test
    public void tabTapsReloadTheListsOnceLocated() {
        MainActivity main = startMain(null);
        // Before any fix the area tab asks for nothing. The login that follows still gets its
        // favourites, and its two round trips end after any answer to that tap would have come.
        MainFragment.mEasyIndicator.getChildAt(2).performClick();
        MainFragment.tv_signIn.performClick();
        logIn(shadowOf(main).getNextStartedActivity(), "13800000001", "123456");
        awaitMain(() -> MainFocusFragment.mainFocusAdapter.getCount() == 2);
        assertEquals(0, MainAreaFragment.mainMerchAdapter.getCount());

        gpsFix();
        awaitMain(() -> MainAreaFragment.mainMerchAdapter.getCount() == 4 && MainFocusFragment.mainFocusAdapter.getCount() == 2);
        // Clearing both adapters means the counts below can only come from reloads caused by the
        // tab taps.
        MainAreaFragment.mainMerchAdapter.clear();
        MainFocusFragment.mainFocusAdapter.clear();
        MainFragment.mEasyIndicator.getChildAt(0).performClick();
        awaitMain(() -> MainFocusFragment.mainFocusAdapter.getCount() == 2);
        // Tab 0 is selected at this point, so this is a plain switch to the area tab, not the
        // repeat tap that opens the district picker.
        MainFragment.mEasyIndicator.getChildAt(2).performClick();
        awaitMain(() -> MainAreaFragment.mainMerchAdapter.getCount() == 4);
    }

    @Test
    public void merchantFavouriteAndGoodsItemsOpenTheirPages() {
        MainActivity main = startMain("oXbbMerchant");
        gpsFix();
        awaitMain(() -> MainFocusFragment.mainFocusAdapter.getCount() == 2 && MainAreaFragment.mainMerchAdapter.getCount() == 4);
        ViewGroup parent = main.findViewById(R.id.list_merch);
        // getView builds row 1 with a new view. Its click is recorded on the application, so the
        // intent is read from app rather than main. Area row 1 and favourite row 0 both lead to
        // merchid 1.
        MainAreaFragment.mainMerchAdapter.getView(1, null, parent).performClick();
        Intent merchant = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch&merchid=1", merchant.getStringExtra("url"));
        MainFocusFragment.mainFocusAdapter.getView(0, null, parent).performClick();
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch&merchid=1",
                shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        SwipeRecyclerView grid = main.findViewById(R.id.wrapRecyclerView);
        awaitMain(() -> grid.getOriginAdapter().getItemCount() == 10);
        // Adapter positions count the grid's header rows, so the header count plus 2 is the third
        // goods card, whose goods id is 3.
        grid.scrollToPosition(grid.getHeaderCount() + 2);
        // Idling lets the scroll lay out the card, so that findViewHolderForAdapterPosition finds
        // its holder.
        idleMain();
        RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(grid.getHeaderCount() + 2);
        card.itemView.performClick();
        assertEquals("https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.detail&id=3",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theAreaTabTappedAgainPicksADistrict() {
        startMain(null);
        View area = MainFragment.mEasyIndicator.getChildAt(2);
        // The first tap selects the area tab. The second tap, on the tab already selected, opens
        // the picker with its province, city and district wheels.
        area.performClick();
        idleMain();
        area.performClick();
        idleMain();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker[] wheels = wheels(picker);
        // Each wheel's label is its displayed value at its current index. With no fix in this
        // test, the wheels still start on 广东省, 佛山市 and 禅城区.
        assertEquals("广东省", wheels[0].getDisplayedValues()[wheels[0].getValue()]);
        assertEquals("佛山市", wheels[1].getDisplayedValues()[wheels[1].getValue()]);
        assertEquals("禅城区", wheels[2].getDisplayedValues()[wheels[2].getValue()]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        assertEquals("禅城区", tab(2));
        // Confirming also moves the pager to the area page, index 2.
        assertEquals(2, MainFragment.mViewPager.getCurrentItem());

        // 其他 stands for the rest of the city, so the tab shows the city.
        area.performClick();
        idleMain();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        wheels = wheels(picker);
        wheels[2].setValue(3);
        assertEquals("其他", wheels[2].getDisplayedValues()[3]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        assertEquals("佛山市", tab(2));
    }

    /**
     * Takes the dialog's custom view and reads its first three children as the province, city and
     * district wheels, in that order.
     */
    private static NumberPicker[] wheels(AlertDialog picker) {
        ViewGroup row = (ViewGroup) shadowOf(picker).getView();
        return new NumberPicker[]{(NumberPicker) row.getChildAt(0), (NumberPicker) row.getChildAt(1), (NumberPicker) row.getChildAt(2)};
    }
}
