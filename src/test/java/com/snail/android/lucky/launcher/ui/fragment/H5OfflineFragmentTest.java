/*
 * Opens home on tab 4 with a logged-in user and finds the mine fragment, meaning the
 * H5OfflineFragment that is not a MessageFragment. The page it builds has appId 20201119 and the
 * login's userId and token in its params. Its content view is added as the last child of
 * contentContainer only after the web side makes a call, here getSystemInfo. Each time the tab is
 * shown, the fragment sends onPageShow to the web: the first time with isFirstLoad true and the
 * start's tabParams, and later with false and no tabParams. A page that never calls back leads to
 * the error view, whose button replaces h5Page with a new page held by H5Container.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5BridgeImpl;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5PageImpl;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.ui.widget.HomeTabController;
import com.snail.android.lucky.ui.LSEmptyPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Mine (H5 app 20201119) and Messages (20200714) tabs host offline H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class H5OfflineFragmentTest {

    @Test
    public void mineTabShowsItsPageOnceTheWebAnswersAndTellsItEachShow() {
        TestSupport.logIn("u1", "t1");
        Bundle start = new Bundle();
        start.putString("tabId", "4");
        // tabParams reaches the page only with the first onPageShow.
        start.putString("tabParams", "x");
        Device device = new Device().startApp("60000001", start);
        H5OfflineFragment mine = mine(device);
        H5PageImpl page = (H5PageImpl) mine.h5Page;
        assertEquals("20201119", page.getParams().getString("appId"));
        assertEquals("u1", page.getParams().getString("userId"));
        assertEquals("t1", page.getParams().getString("token"));

        // A call from the web side is what makes the fragment show the page's content view.
        page.callFromWeb("getSystemInfo", new JSONObject(), null);
        device.pump(5);
        // The page view must be the topmost child of contentContainer.
        assertSame(page.getContentView(), mine.contentContainer.getChildAt(mine.contentContainer.getChildCount() - 1));
        assertEquals(View.VISIBLE, page.getContentView().getVisibility());
        JSONObject shown = lastSent(page);
        assertEquals("onPageShow", shown.getString("action"));
        assertEquals("true", shown.getJSONObject("data").getString("isFirstLoad"));
        assertEquals("x", shown.getJSONObject("data").getString("tabParams"));

        HomeTabController tabs = (HomeTabController) device.view("layout_pager_tab");
        // Switching to tab 0 and back to tab 3 causes a second onPageShow.
        tabs.tabs.get(0).performClick();
        tabs.tabs.get(3).performClick();
        device.pump(2);
        assertEquals("false", lastSent(page).getJSONObject("data").getString("isFirstLoad"));
        // Later shows carry no tabParams, so getString returns null.
        assertEquals(null, lastSent(page).getJSONObject("data").getString("tabParams"));
    }

    @Test
    public void pageThatNeverAnswersGivesTheErrorViewWhoseButtonBuildsANewPage() {
        TestSupport.logIn("u1", "t1");
        Bundle start = new Bundle();
        start.putString("tabId", "4");
        Device device = new Device().startApp("60000001", start);
        H5OfflineFragment mine = mine(device);
        Object first = mine.h5Page;
        assertNotNull(first);

        // With no call from the web, a long pump leaves the error view visible.
        device.pump(45);
        LSEmptyPageView error = (LSEmptyPageView) mine.getView().findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, error.getVisibility());

        error.getButton().performClick();
        device.pump(2);
        assertNotNull(mine.h5Page);
        // The button must build a new page object rather than reuse the first one.
        assertEquals(true, mine.h5Page != first);
        // The new page must be in H5Container's list of pages.
        assertEquals(true, H5Container.getPages().contains(mine.h5Page));
    }

    /**
     * Returns the newest message the bridge sent to the web; it throws if none was sent.
     */
    private static JSONObject lastSent(H5PageImpl page) {
        List<JSONObject> sent = ((H5BridgeImpl) page.getBridge()).getSentToWeb();
        return sent.get(sent.size() - 1);
    }

    /**
     * MessageFragment is excluded because it is also an H5OfflineFragment; the first other match
     * is taken as the mine tab, and finding none fails the test.
     */
    private static H5OfflineFragment mine(Device device) {
        for (Fragment f : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof H5OfflineFragment && !(f instanceof MessageFragment)) {
                return (H5OfflineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }
}
