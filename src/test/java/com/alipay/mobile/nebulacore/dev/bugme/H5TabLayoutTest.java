/*
 * Builds the debug console's tab layout with two tabs and taps the second one's view. The first
 * tab added starts out selected, and a click on the second tab's view moves the selection to it.
 */
package com.alipay.mobile.nebulacore.dev.bugme;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a tab of the debug console's tab bar selects it. */
@RunWith(RobolectricTestRunner.class)
public class H5TabLayoutTest {
    @Test
    public void tappedTabBecomesSelected() {
        // Only the application context is needed; no activity or Device is launched for this view.
        H5TabLayout tabs = new H5TabLayout(RuntimeEnvironment.getApplication());
        tabs.addTab(tabs.newTab().setText("日志"));
        tabs.addTab(tabs.newTab().setText("网络"));
        assertEquals("日志", tabs.getSelectedTab().getText());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();

        // The tab views sit inside the layout's first child, so child 1 of it is the second tab.
        assertEquals("网络", tabs.getSelectedTab().getText());
    }
}
