/*
 * Exercises the comments micro-app through the device harness, with the gateway stubbed per test
 * from JSON that starts with the shared two-comment list response. The first test loads the list
 * and sends a phone number, which must be refused without a request. It then sends real text and
 * checks the new count, the new top row and a local broadcast announcing the comment. The second
 * test likes and reports a comment. It then saves a super-admin user, relaunches, deletes a
 * comment and blocks its author, each action going through the row's more menu and checked by the
 * last request body.
 */
package com.snail.android.lucky.square.ui.activities;

import static com.snail.android.lucky.base.TestSupport.clickText;
import static com.snail.android.lucky.base.TestSupport.find;
import static com.snail.android.lucky.base.TestSupport.lastBody;
import static com.snail.android.lucky.base.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.square.ui.widget.ReportDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The comments micro-app: reading and writing comments, and the actions on one comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    /**
     * Common prefix of every operation name used in the stubs and call filters below.
     */
    private static final String OP = "alipay.mobile.aggrbillinfo.share.";
    /**
     * List stub with commentTotal 2 and rows ct1 (by u2, one like, not liked) and ct2 (by u3); it
     * is a bare key-value pair, so each test wraps it in braces with its own entries.
     */
    private static final String LIST = "\"" + OP + "interaction.comment.trans.list\": {\"success\": true, \"commentTotal\": 2,"
            + " \"commentTransList\": [{\"commentTransId\": \"ct1\", \"commentId\": \"c1\", \"comment\": \"恭喜恭喜\","
            + " \"commentTime\": \"1分钟前\", \"thumbUpTotal\": 1, \"thumbUp\": false, \"status\": \"PUBLISH\","
            + " \"userShowInfoVo\": {\"userId\": \"u2\", \"nickName\": \"小明\"}},"
            + " {\"commentTransId\": \"ct2\", \"commentId\": \"c2\", \"userId\": \"u3\", \"comment\": \"沾沾喜气\", \"commentTime\": \"2分钟前\","
            + " \"userShowInfoVo\": {\"userId\": \"u3\", \"nickName\": \"小红\"}}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    /** The list loads; a phone number is refused; a comment is sent, put on top and announced. */
    @Test
    public void commentIsSentPutOnTopAndAnnouncedButAPhoneNumberIsRefused() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{" + LIST + ", \"" + OP + "interaction.comment\": {\"success\": true, \"commentTrans\":"
                + " {\"commentTransId\": \"ct9\", \"comment\": \"太幸运了\", \"commentTime\": \"刚刚\"}}}");
        Device device = new Device().launch(null);
        final List<String> heard = new ArrayList<>();
        // Records each ACTION_COMMENTED broadcast as record id, total count and whether the
        // comment JSON holds the sent text, so one send yields a single entry like "s1 3 true".
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("KEY_SHARE_RECORD_ID") + " " + intent.getLongExtra("KEY_COMMENT_TOTAL_COUNT", -1)
                        + " " + intent.getStringExtra("KEY_COMMENT_TRANS").contains("太幸运了"));
            }
        }, new IntentFilter("ACTION_COMMENTED"));

        // Calls recorded before the launch; the count below looks only at calls made after it.
        int pages = RpcGateway.calls().size();
        device.startApp("60000008", record());
        assertEquals(CommentsActivity.class, device.top().getClass());
        waitFor(device, () -> device.texts().containsAll(java.util.Arrays.asList("2条评论", "恭喜恭喜", "沾沾喜气")));
        // page 1 is asked once: the empty list's footer does not ask for it again while it loads
        assertEquals(1, RpcGateway.calls().subList(pages, RpcGateway.calls().size()).stream()
                .filter(c -> c.operationType.equals(OP + "interaction.comment.trans.list") && c.body.contains("\"pageNo\":1,")).count());
        // Comment-send calls recorded so far, kept to prove the refused phone number sent nothing.
        int comments = TestSupport.calls(0, OP + "interaction.comment").size();

        device.tap("tv_comment_edit");
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(input, "et_comment_edit")).setText("13812345678");
        find(input, "tv_send").performClick();
        device.pump(6);
        assertEquals("评论内容不能包含手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, TestSupport.calls(0, OP + "interaction.comment").size());

        device.pump(30); // a second send within 0.5 s counts as a double tap
        ((EditText) find(input, "et_comment_edit")).setText("太幸运了");
        find(input, "tv_send").performClick();
        // The header goes from the stubbed 2 to 3 comments once the send succeeds.
        waitFor(device, () -> device.texts().contains("3条评论"));
        assertTrue(lastBody(OP + "interaction.comment").contains("\"comment\":\"太幸运了\""));
        // Row 0 now holds the new comment, so it is put at the top of the list.
        assertEquals("太幸运了", ((TextView) find(row(device, 0), "commentContentView")).getText().toString());
        // Exactly one broadcast was heard, with record s1, total 3 and the sent text inside the
        // comment JSON.
        assertEquals("[s1 3 true]", heard.toString());
    }

    /** A comment is liked and reported by a user; an admin deletes it and blocks its author. */
    @Test
    public void rowActionsLikeReportDeleteAndBlock() throws Exception {
        // Stubs every row action: like, report templates with ids 3 and 4, report, delete and
        // block.
        TestSupport.gateway(folder.getRoot(),
                "{" + LIST + ", \"" + OP + "interaction.comment.trans.thumbup\": {\"success\": true},"
                + " \"" + OP + "op.comment.trans.report.template\": {\"success\": true, \"reportTemplateVoList\": ["
                + "{\"reportTemplateId\": 3, \"reportDesc\": \"广告\"}, {\"reportTemplateId\": 4, \"reportDesc\": \"辱骂\"}]},"
                + " \"" + OP + "op.comment.trans.report\": {\"success\": true},"
                + " \"" + OP + "op.comment.trans.delete\": {\"success\": true},"
                + " \"" + OP + "op.comment.trans.pull.black\": {\"success\": true}}");
        Device device = new Device().launch(null);
        device.startApp("60000008", record());
        waitFor(device, () -> device.texts().contains("恭喜恭喜"));

        // Liking ct1 takes its count from the stubbed 1 to 2.
        find(row(device, 0), "commentThumbLayout").performClick();
        waitFor(device, () -> ((TextView) find(row(device, 0), "commentThumbCount")).getText().toString().equals("2"));
        assertTrue(lastBody(OP + "interaction.comment.trans.thumbup").contains("\"commentTransId\":\"ct1\""));

        // The more button opens a popup menu; menuItem clicks an entry in the newest popup window.
        find(row(device, 0), "commentMoreLayout").performClick();
        menuItem("投诉该用户评论");
        waitFor(device, () -> ShadowDialog.getLatestDialog() instanceof ReportDialog && ShadowDialog.getLatestDialog().isShowing());
        View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picking the first template sends reportTemplateId 3 together with the row's
        // commentTransId ct1.
        clickText(report, "广告");
        find(report, "send_btn").performClick();
        waitFor(device, () -> "已成功投诉".equals(ShadowToast.getTextOfLatestToast()));
        String sent = lastBody(OP + "op.comment.trans.report");
        assertTrue(sent, sent.contains("\"reportTemplateId\":3") && sent.contains("\"commentTransId\":\"ct1\""));

        // With a super-admin user saved, the more menu offers delete and block entries after the
        // relaunch.
        SnailUserInfo admin = new SnailUserInfo();
        admin.userId = "u1";
        admin.isSuperAdmin = true;
        DataPersistence.saveSnailUserVo(RuntimeEnvironment.getApplication(), admin, "t1");
        // Relaunched after saving the user, so the new screen starts with the admin already
        // stored.
        device.startApp("60000008", record());
        waitFor(device, () -> device.texts().contains("沾沾喜气"));
        find(row(device, 1), "commentMoreLayout").performClick();
        menuItem("删除评论");
        // Each admin action asks for confirmation in a dialog before its request goes out.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(device, () -> lastBody(OP + "op.comment.trans.delete").contains("\"commentTransId\":\"ct2\""));
        find(row(device, 1), "commentMoreLayout").performClick();
        menuItem("拉黑用户");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Blocking targets the second row's author, u3 from its userShowInfoVo.
        waitFor(device, () -> lastBody(OP + "op.comment.trans.pull.black").contains("\"blackUserId\":\"u3\""));
    }

    /**
     * Launch bundle naming share record s1, which also comes back in the broadcast.
     */
    private static Bundle record() {
        Bundle bundle = new Bundle();
        bundle.putString("shareRecordId", "s1");
        return bundle;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position not yet bound, so tests call
     * this only after waiting for that row's text.
     */
    private static View row(Device device, int index) {
        RecyclerView list = (RecyclerView) device.view("recycler_view");
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Clicks the entry with the given title in the newest popup window tracked by Robolectric.
     */
    private static void menuItem(String title) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), title);
    }
}
