/*
 * Drives the home page's pull-refresh view. A page notice refreshes the quota in its floor header,
 * the empty-page view picks its message by type, and entering the second floor opens the top-up
 * web page. The header is found by walking the window's view tree. The quota text is blanked and a
 * mark taken, so the later read and the quota call can only come from the notice.
 */
package com.snail.android.lucky.ui.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.ui.LSEmptyPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home pull view's quota header refreshes on a page's notice and its second floor opens top-up. */
@RunWith(RobolectricTestRunner.class)
public class LSPullRefreshViewTest {
    /**
     * Depth-first search returning the first LSPullFloorHeaderView in the tree, or null when there
     * is none.
     */
    private static LSPullFloorHeaderView header(View view) {
        if (view instanceof LSPullFloorHeaderView) {
            return (LSPullFloorHeaderView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LSPullFloorHeaderView found = header(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void headerRefreshesOnNoticeAndSecondFloorOpensTopUp() {
        Device device = new Device().launch(null);
        TestSupport.logIn("u1", "t1");
        final TextView quota = header(device.top().getWindow().getDecorView()).findViewById(R.id.tv_available_quota);
        // Blanked so the wait below cannot pass on a value shown before the notice.
        quota.setText("");
        int mark = TestSupport.mark();

        // A collectWool userActionNotify from a web page triggers a quota request and updates the
        // header to 12.
        H5Container.dispatch(device.top(), "userActionNotify", JSONObject.parseObject("{\"type\":\"collectWool\"}"));
        TestSupport.until(device, () -> "12".contentEquals(quota.getText()));
        assertEquals("12", quota.getText().toString());
        assertFalse(TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.quota.userinfo").isEmpty());

        LSEmptyPageView empty = new LSEmptyPageView(device.top());
        // An unknown type falls back to the network-error message, while TYPE_EMPTY shows the
        // no-data message.
        empty.setType("x");
        assertEquals("网络不给力，请检查网络后重试", empty.getTextView().getText().toString());
        empty.setType(LSEmptyPageView.TYPE_EMPTY);
        assertEquals("暂无数据", empty.getTextView().getText().toString());

        ((LSPullRefreshView) device.view("lspr_home")).autoEnterSecondFloor();
        TestSupport.until(device, () -> device.top() instanceof H5ContainerActivity);
        assertTrue(((H5ContainerActivity) device.top()).getUrl().endsWith("/www/index.html#/pages/pickAmount/index"));
    }
}
