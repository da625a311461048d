/*
 * Tests of the main screen cover switching tabs, leaving with a double back press, and the offer
 * to switch to the located city. locateIn supplies the located city through system properties, and
 * clearLocation removes them after each test so they do not leak into later tests in the same JVM.
 * The offer is found among the shown dialogs by the start of its text. The answer is kept in
 * AUTO_CHANGE_LOCATION and the chosen city in LOCATION_CITY, and later launches are checked
 * against both.
 */
package com.elnoria.hschefu.supplier.main;

import android.app.Dialog;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class MainTest extends AppTest {

    @After
    public void clearLocation() {
        System.clearProperty("baidu.location.city");
        System.clearProperty("baidu.location.cityCode");
    }

    private void locateIn(String city) {
        System.setProperty("baidu.location.city", city);
        // The same city code is used for every city; the tests check only the name.
        System.setProperty("baidu.location.cityCode", "289");
    }

    /** The offer to switch city on screen, or null. */
    private static Dialog prompt() {
        // getShownDialogs also lists dialogs that were dismissed, so isShowing restricts the
        // search to the one currently on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).startsWith("检测到您当前城市")) return d;
        }
        return null;
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceLeaves() {
        login(SELLER);
        device.top(MainActivity.class);
        assertTrue(screenText().contains("退出登录"));
        device.click(R.id.order_center);
        // The order tab's texts are joined with | and include its three state labels, while the
        // user-centre text is gone.
        assertTrue(screenText().contains("进行中|已完成|已废弃"));
        assertFalse(screenText().contains("退出登录"));
        device.click(R.id.find_car);
        assertFalse(screenText().contains("进行中"));
        assertTrue(device.view(R.id.iv_search).isShown());
        device.click(R.id.user_center);
        assertTrue(screenText().contains("退出登录"));
        assertFalse(device.view(R.id.iv_search).isShown());

        // The first back press only shows the toast and stays on the main screen; the second one
        // leaves, so no activity is in front.
        device.back();
        assertEquals("再按一次退出程序", toast());
        device.top(MainActivity.class);
        device.back();
        assertNull(device.top());
    }

    @Test
    public void confirmingTheLocatedCitySavesIt() {
        locateIn("上海市");
        login(SELLER);
        device.top(MainActivity.class);
        Dialog prompt = prompt();
        // The prompt names the located city, followed by its two buttons.
        assertEquals("检测到您当前城市在上海市是否自动切换到当前定位城市|取消|确定", texts(prompt.getWindow().getDecorView()));
        device.click(prompt.findViewById(R.id.ok_button));
        assertFalse(prompt.isShowing());
        // Confirming saves both the city and the AUTO_CHANGE answer.
        assertEquals("上海市", SharedPreferenceUtil.getValue("LOCATION_CITY"));
        assertEquals("AUTO_CHANGE", SharedPreferenceUtil.getValue("AUTO_CHANGE_LOCATION"));
    }

    @Test
    public void cancellingKeepsTheCityAndTheAnswerLasts() {
        locateIn("上海市");
        login(SELLER);
        device.click(prompt().findViewById(R.id.cancel_button));
        assertEquals("MANUAL_CHANGE", SharedPreferenceUtil.getValue("AUTO_CHANGE_LOCATION"));
        // Cancelling saves MANUAL_CHANGE and leaves the city unset.
        assertNull(SharedPreferenceUtil.getValue("LOCATION_CITY"));

        // Next start (stored login): no prompt again, the saved city is kept.
        device.close();
        // A different location on the next launch gets no prompt under MANUAL_CHANGE.
        locateIn("杭州市");
        device.launch().top(MainActivity.class);
        assertNull(prompt());
        assertNull(SharedPreferenceUtil.getValue("LOCATION_CITY"));

        // After AUTO_CHANGE, a new location replaces the saved city without asking.
        SharedPreferenceUtil.push("AUTO_CHANGE_LOCATION", "AUTO_CHANGE");
        // With AUTO_CHANGE stored, the next launch adopts 杭州市 without showing the prompt.
        device.close();
        device.launch().top(MainActivity.class);
        assertNull(prompt());
        assertEquals("杭州市", SharedPreferenceUtil.getValue("LOCATION_CITY"));
    }
}
