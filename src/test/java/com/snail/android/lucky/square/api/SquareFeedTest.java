/*
 * Tests the square share feed, started as app 60000006. TestSupport.gateway is given a temporary
 * folder and a JSON map from operation type to reply, and lastBody returns the last body sent for
 * an operation. The first test goes through an empty first page and its retry, then a five-record
 * page, then a page 2 request with size 20, and finally the media and goods tap targets. The
 * second test covers a like and a quick comment picked from the comment-list sheet. The third
 * drives SquareAdapter directly to show that a header row shifts the positions notified for
 * updates and comments.
 */
package com.snail.android.lucky.square.api;

import static com.snail.android.lucky.base.TestSupport.clickText;
import static com.snail.android.lucky.base.TestSupport.find;
import static com.snail.android.lucky.base.TestSupport.lastBody;
import static com.snail.android.lucky.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.mobile.beehive.service.impl.PhotoBrowseActivity;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.playbiz.ui.GoodsDetailActivity;
import com.snail.android.lucky.square.api.adapter.SquareAdapter;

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

/** The share feed of the square: paging, media and goods, likes and quick comments. */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {
    /**
     * The feed's operation type, used both as a key of the reply map and for lastBody lookups.
     */
    private static final String SQUARE = "alipay.mobile.aggrbillinfo.share.square";
    /** A record with a video, an image, a goods card, 3 likes and 2 comments. */
    private static final String RECORD = "{\"shareRecordId\": \"s1\", \"shareContent\": \"中了一个保温杯\", \"activityId\": \"a1\","
            + " \"userShowInfoVo\": {\"userId\": \"u1\", \"nickName\": \"阿福\"}, \"imageUrls\": [\"https://img/1.png\"],"
            + " \"shareVideoInfoList\": [{\"videoUrl\": \"https://v/1.mp4\", \"videoThumbnail\": \"https://img/v.png\", \"videoFileId\": \"vid-1\"}],"
            + " \"item\": {\"itemId\": \"598383265456\", \"title\": \"保温杯\", \"itemType\": \"TBK_GOODS\", \"salePrice\": \"39.9\"},"
            + " \"thumbUpInfo\": {\"thumbUpId\": \"t1\", \"thumbUpCount\": 3, \"thumbed\": false},"
            + " \"commentInfo\": {\"commentCount\": 2, \"latestComments\": [{\"comment\": \"恭喜\", \"userNickName\": \"小明\"}]}}";

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so replies given to
     * TestSupport.gateway do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        // Clears the gateway after each test so one test's replies are never served to the next.
        TestSupport.clearGateway();
    }

    /** An empty first page offers a retry; pages follow by 20; the video, image and goods open. */
    @Test
    public void emptyFirstPageRetriesThenPagesByTwentyAndOpensMediaAndGoods() throws Exception {
        // Only the feed operation has a reply, and its record list is empty, which is the case
        // that shows init_error_view.
        TestSupport.gateway(folder.getRoot(), "{\"" + SQUARE + "\": {\"success\": true, \"shareRecords\": []}}");
        Device device = new Device().launch(null);
        device.startApp("60000006", null);
        waitFor(device, () -> device.view("init_error_view").isShown());

        // Builds RECORD plus four minimal records s2 to s5, five in all, each with only an id, a
        // text and a user.
        StringBuilder records = new StringBuilder(RECORD);
        for (int i = 2; i <= 5; i++) {
            records.append(", {\"shareRecordId\": \"s").append(i).append("\", \"shareContent\": \"第").append(i)
                    .append("条晒单\", \"userShowInfoVo\": {\"userId\": \"u").append(i).append("\"}}");
        }
        TestSupport.gateway(folder.getRoot(),
                "{\"" + SQUARE + "\": {\"success\": true, \"shareRecords\": [" + records + "]}}");
        // The retry reloads the first page with the five-record reply just installed.
        device.tap("empty_page_main_btn");
        waitFor(device, () -> device.texts().contains("中了一个保温杯"));
        RecyclerView list = (RecyclerView) device.view("rv_list");

        // The reply goes back to an empty list before scrolling, so the next page ends the feed
        // and the end text appears.
        TestSupport.gateway(folder.getRoot(), "{\"" + SQUARE + "\": {\"success\": true, \"shareRecords\": []}}");
        // The call count is taken so the check below can show that scrolling to the last row sent
        // a new request.
        int before = RpcGateway.calls().size();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(device, () -> device.texts().contains("到底了，去点个赞吧"));
        String next = lastBody(SQUARE);
        assertTrue(RpcGateway.calls().size() > before);
        // Page 2 of size 20 is requested even though the first page held only five records.
        assertTrue(next, next.contains("\"pageNo\":2") && next.contains("\"pageSize\":20"));

        // Scrolling back makes the first record, the one with media and goods, child 0 again.
        list.scrollToPosition(0);
        device.pump(2);
        View first = list.getChildAt(0);
        // The video sits first in the media, so the browser's first path is the video URL, and
        // opening it must upload a body naming vid-1.
        find(first, "lsr_pic_layout").performClick();
        waitFor(device, () -> device.top() instanceof PhotoBrowseActivity);
        assertEquals("https://v/1.mp4", device.top().getIntent().getStringArrayExtra("photoBrowsePaths")[0]);
        waitFor(device, () -> lastBody("alipay.mobile.aggrbillinfo.client.data.upload").contains("vid-1"));
        device.back();

        // The goods card opens GoodsDetailActivity with the itemId from RECORD.
        find(first, "rl_goods_item").performClick();
        waitFor(device, () -> device.top() instanceof GoodsDetailActivity);
        assertEquals("598383265456", device.top().getIntent().getStringExtra("itemId"));
    }

    /** A like is sent and counted at once; a picked quick comment is published and shown. */
    @Test
    public void likeAndQuickCommentUpdateTheItem() throws Exception {
        // The comment list reply offers two templates, and the uniqueId of the picked one must
        // come back as commentTemplateId.
        TestSupport.gateway(folder.getRoot(),
                "{\"" + SQUARE + "\": {\"success\": true, \"templateModel\": true, \"shareRecords\": [" + RECORD + "]},"
                + " \"alipay.mobile.aggrbillinfo.share.interaction.thumb.up\": {\"success\": true},"
                + " \"alipay.mobile.aggrbillinfo.share.interaction.comment.list\": {\"success\": true, \"comments\": ["
                + "{\"commentId\": \"c1\", \"uniqueId\": \"tpl-1\", \"comment\": \"欧气满满\", \"commentTotalCount\": 5, \"userCommented\": false},"
                + "{\"commentId\": \"c2\", \"uniqueId\": \"tpl-2\", \"comment\": \"羡慕\", \"commentTotalCount\": 1, \"userCommented\": false}]},"
                + " \"alipay.mobile.aggrbillinfo.share.interaction.comment\": {\"success\": true}}");
        Device device = new Device().launch(null);
        device.startApp("60000006", null);
        waitFor(device, () -> device.texts().contains("中了一个保温杯"));
        View item = ((RecyclerView) device.view("rv_list")).getChildAt(0);

        find(item, "ll_thumb_up").performClick();
        // The count moves from RECORD's 3 to 4. Since thumbed was false, the request must ask for
        // thumbUp true.
        waitFor(device, () -> ((TextView) find(item, "tv_thumb_up_count")).getText().toString().equals("4"));
        assertTrue(lastBody("alipay.mobile.aggrbillinfo.share.interaction.thumb.up").contains("\"thumbUp\":true"));

        find(item, "ll_comments").performClick();
        // The comment sheet is a dialog filled after the list reply arrives, so the wait searches
        // the latest dialog's views.
        waitFor(device, () -> hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "欧气满满"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        clickText(sheet.getWindow().getDecorView(), "欧气满满");
        waitFor(device, () -> lastBody("alipay.mobile.aggrbillinfo.share.interaction.comment").contains("tpl-1"));
        String sent = lastBody("alipay.mobile.aggrbillinfo.share.interaction.comment");
        assertTrue(sent, sent.contains("\"commentTemplateId\":\"tpl-1\"") && sent.contains("\"commentStatus\":\"PUBLISH\""));
        // RECORD's commentCount is 2, so the published comment brings the row's count to 3.
        assertEquals("3", ((TextView) find(item, "tv_comments_count")).getText().toString());
        assertTrue(device.texts().toString(), device.texts().toString().contains("欧气满满"));
    }

    /** A header is an inserted row above the records, and an updated or commented record is refreshed at its own row. */
    @Test
    public void headerShiftsTheRowsThatUpdatesRefresh() {
        // The Device is only constructed, never launched; the adapter is tested without any
        // activity.
        new Device();
        SquareAdapter adapter = new SquareAdapter("hot");
        ShareRecordVo first = new ShareRecordVo();
        first.shareRecordId = "s1";
        ShareRecordVo second = new ShareRecordVo();
        second.shareRecordId = "s2";
        // The two records take adapter positions 0 and 1 before the header is set.
        adapter.addItems(new ArrayList<>(Arrays.asList(first, second)));
        final List<String> events = new ArrayList<>();
        // Only inserts and changes are logged, as + or ~ followed by the start position.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { events.add("+" + start); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("~" + start); }
        });

        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        adapter.notifyItemUpdate(second);
        adapter.notifyAddComment("s1", 1, new ShareCommentTransVo());

        // Setting the header inserts at 0. After that, s2 changes at 2 and s1 at 1, each being its
        // list index plus one for the header row.
        assertEquals("[+0, ~2, ~1]", events.toString());
    }

    /**
     * View.findViewsWithText compares case-insensitively and matches substrings, so this is true
     * if any view under root contains the text.
     */
    private static boolean hasText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
