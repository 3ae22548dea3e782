/*
 * Exercises the home lottery tab on a launched Device, checking RpcGateway's recorded calls
 * against replies scripted per test through TestSupport.gateway and reset after each. Scrolling
 * far down the goods feed asks mall.list for page 2 with the current category's paramStr p1, and
 * tapping the first card opens GoodsDetailActivity for that item. An empty category reply shows
 * the empty page, and its button repeats sign.infoList exactly once. A NEW_USER reply shows the
 * quota dialog after the privacy dialog, and the guide overlay leads to the first goods with
 * showNewUserGuide set. The last test records the observer events GoodsAdapter sends as its header
 * and footer come and go.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.ui.widget.GuideOverlayLayout;
import com.snail.android.lucky.ui.LSEmptyPageView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lottery tab: categories, the goods feed with its pages, cards, the new user's quota dialog and guide. */
@RunWith(RobolectricTestRunner.class)
public class LotteryGoodsFragmentTest {
    private static final String MALL_LIST = "alipay.mobile.aggrbillinfo.mall.list";
    /**
     * sign.infoList supplies the categories, their configs and the first items, as the scripted
     * replies below show.
     */
    private static final String SIGN_LIST = "alipay.mobile.aggrbillinfo.sign.infoList";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void feedLoadsTheNextPageAtTheBottomAndACardOpensTheGoodsDetail() {
        Device device = new Device().launch(null);
        RecyclerView feed = (RecyclerView) device.view("goods_list_view");

        // A very large scroll reaches the end of the list, which must ask for the next page.
        feed.scrollBy(0, 100000);
        device.pump(10);
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals(MALL_LIST)
                && c.body.contains("\"pageNo\":2") && c.body.contains("\"paramStr\":\"p1\"")));

        // The list returns to the top so that the first card is a laid-out child before it is
        // clicked.
        feed.scrollToPosition(0);
        device.pump(2);
        feed.getChildAt(0).performClick();
        device.pump(10);
        assertEquals("com.snail.android.lucky.playbiz.ui.GoodsDetailActivity", device.top().getClass().getName());
        // itemId and activityId come from the gateway's unscripted first-page reply.
        assertEquals("598383265456", device.top().getIntent().getStringExtra("itemId"));
        assertEquals("2021031800035382200", device.top().getIntent().getStringExtra("activityId"));
    }

    @Test
    public void noCategoriesShowTheEmptyPageWhoseButtonAsksAgain() throws Exception {
        // Both categories and cateConfs are empty, and this reply is what shows the empty page.
        TestSupport.gateway(folder.getRoot(), "{'" + SIGN_LIST + "': {success: true, categories: [], cateConfs: []}}");
        Device device = new Device().launch(null);
        LSEmptyPageView empty = (LSEmptyPageView) device.view("emptyView");
        // Takes the count before the tap so the assert checks for exactly one new call.
        long asked = RpcGateway.calls().stream().filter(c -> c.operationType.equals(SIGN_LIST)).count();

        empty.getButton().performClick();
        device.pump(5);

        assertEquals(asked + 1, RpcGateway.calls().stream().filter(c -> c.operationType.equals(SIGN_LIST)).count());
    }

    @Test
    public void newUserGetsTheQuotaDialogThenTheGuideToTheFirstGoods() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'" + SIGN_LIST + "': {success: true, showDivination: true, userType: 'NEW_USER', loginQuota: 5,"
                + " categories: [{name: '精选'}], cateConfs: [{title: '精选', indexTabConfVos: [{paramStr: 'p1'}]}],"
                + " itemVoList: [{itemId: '1', activityId: 'A', title: '保温杯', itemType: 'TBK_GOODS'}]},"
                + " '" + MALL_LIST + "': {success: true, itemVoList: []}}");
        Device device = new Device().launch(null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog comes first, and only after it is confirmed does the quota dialog
        // become the latest.
        privacy.findViewById(com.snail.android.lucky.base.R.id.btn_privacy_confirm).performClick();
        device.pump(5);

        Dialog quota = ShadowDialog.getLatestDialog();
        assertTrue(quota.isShowing());
        // quota_num shows loginQuota 5 from the reply.
        assertEquals("5", ((TextView) quota.findViewById(com.snail.android.lucky.launcher.R.id.quota_num)).getText().toString());

        // The overlay is looked up by type, searching the whole decor view tree rather than a view
        // id.
        GuideOverlayLayout guide = find(device.top().getWindow().getDecorView(), GuideOverlayLayout.class);
        // Child 1 of the overlay is the target that leads to the first goods, 保温杯.
        guide.getChildAt(1).performClick();
        device.pump(10);
        assertEquals("com.snail.android.lucky.playbiz.ui.GoodsDetailActivity", device.top().getClass().getName());
        assertTrue(device.top().getIntent().getBooleanExtra("showNewUserGuide", false));
    }

    /**
     * Searches depth-first: it returns the view itself if it matches, otherwise the first match
     * among the children in order, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A header or footer that comes or goes is reported as an inserted or removed row. */
    @Test
    public void headerAndFooterAreInsertedAndRemovedRows() {
        // Two rows come before any header or footer, so once a header exists the footer row sits
        // at position 3.
        GoodsAdapter adapter = new GoodsAdapter();
        adapter.addItems(Arrays.asList(new IndexItemVo(), new IndexItemVo()));
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { events.add("+" + start); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("-" + start); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("~" + start); }
        });
        // The same View serves as both header and footer; passing null removes one.
        View view = new View(RuntimeEnvironment.getApplication());

        // Trace of the events: the first header is inserted at 0 (+0); the footer goes after the
        // header and two rows, at 3 (+3); setting a header where one exists is a change at 0 (~0);
        // dropping the footer removes row 3 (-3); dropping the header removes row 0 (-0).
        adapter.setHeaderView(view);
        adapter.setFooterView(view);
        adapter.setHeaderView(view);
        adapter.setFooterView(null);
        adapter.setHeaderView(null);

        assertEquals("[+0, +3, ~0, -3, -0]", events.toString());
    }
}
