/*
 * Checks tab badges on the HomeTabController found by the id layout_pager_tab on the launched
 * home. The message tab's count comes from the unreadCount call made in onResume. The setTabBadge
 * JSAPI, sent through dispatch, sets a count or a red dot on the tab at tabIndex, and a count also
 * sends a BADGE_COUNT_UPDATE broadcast carrying the full number for the launcher icon. Counts over
 * 99 read "99+", and a dot has empty text and clears when its tab is tapped. An index with no tab
 * is still reported handled but changes no badge.
 */
package com.snail.android.lucky.launcher.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.badge.AUBadgeView;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.launcher.ui.widget.HomeTabController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Unread badges on the tabs (from unreadCount and the setTabBadge JSAPI) and on the launcher icon. */
@RunWith(RobolectricTestRunner.class)
public class SnailLauncherPluginTest {

    @Test
    public void unreadCountAndSetTabBadgeShowOnTheTabsAndTheIcon() {
        Device device = new Device().launch(null);
        HomeTabController tabs = (HomeTabController) device.view("layout_pager_tab");
        // onResume's unreadCount (sample reply unReadNum 3, redDotNum 1) counts on the message tab
        assertEquals("3", badge(tabs, 2).getText().toString());

        dispatch(device, "{tabIndex:2, badgeCount:150}");
        // 150 is past what the badge shows, so the text caps at "99+" while the broadcast below
        // keeps 150.
        assertEquals("99+", badge(tabs, 2).getText().toString());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is read, since the icon update is the last one sent.
        Intent icon = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", icon.getAction());
        assertEquals(150, icon.getIntExtra("badge_count", 0));

        // A red point alone shows a dot, not a count of 0; tapping the tab clears it.
        dispatch(device, "{tabIndex:1, showRedPoint:true}");
        assertEquals(View.VISIBLE, badge(tabs, 1).getVisibility());
        assertEquals("", badge(tabs, 1).getText().toString());
        tabs.tabs.get(1).performClick();
        device.pump(5);
        assertEquals(View.GONE, badge(tabs, 1).getVisibility());

        // No tab 7: nothing changes.
        assertTrue(dispatch(device, "{tabIndex:7, badgeCount:5}"));
        // Every tab is checked, so the count 5 was drawn on none of them; contentEquals compares
        // the CharSequence without converting it to a String.
        for (int i = 0; i < tabs.tabs.size(); i++) {
            assertTrue(!"5".contentEquals(badge(tabs, i).getText()));
        }
    }

    /**
     * Sends setTabBadge with a null callback and pumps the device so the badge changes apply
     * before the asserts; returns whether the container handled the call.
     */
    private static boolean dispatch(Device device, String params) {
        boolean handled = H5Container.dispatch(device.top(), "setTabBadge", JSONObject.parseObject(params), null);
        device.pump(2);
        return handled;
    }

    /**
     * Returns the badge view of the tab at that index; an index with no tab throws.
     */
    private static AUBadgeView badge(HomeTabController tabs, int index) {
        return tabs.tabs.get(index).getBadgeView();
    }
}
