/*
 * Tests CommonDialogHelper's three-button dialog, the showInviteScoreDialog page call, and
 * LSMemberDialogHelper. The first test shows a second dialog while one is still open and expects
 * it to be ignored. It then clicks the left area, the sub action and the right area, each on a
 * newly shown dialog, and expects the listener calls in that order. The second test checks that
 * the rate dialog's right button starts a store intent. It then checks that the member dialog
 * shows for a sign-in result and is not repeated for the same lastWeekDay. Finally it shows the
 * dialog for a new week at level 9, where badges 1 to 5 are absent.
 */
package com.snail.android.lucky.base.api.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.ui.LSCommonDialog;
import com.snail.android.lucky.ui.LSMemberLevelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The common dialog's three buttons, the rate-us dialog from a page, and the weekly member level dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogHelperTest {
    @Test
    public void threeButtonDialogReportsEachActionThenCloses() {
        Device device = new Device().launch(null);
        final List<String> clicks = new ArrayList<>();
        LSCommonDialog.ClickListener2 listener = new LSCommonDialog.ClickListener2() {
            @Override public void doAction() { clicks.add("action"); }
            @Override public void doSubAction() { clicks.add("sub"); }
            @Override public void doThirdAction() { clicks.add("third"); }
            @Override public void doCancel() { clicks.add("cancel"); }
        };
        CommonDialogHelper helper = new CommonDialogHelper(device.top());

        // The empty subtitle leaves tv_sub_title INVISIBLE, which is checked below.
        helper.showDialog("", false, null, "抽奖成功", "", "去看看", "不了", "分享", listener, true);
        // The first dialog is still showing, so this call is dropped; its title never appears.
        helper.showDialog("", false, null, "另一个", "", "好", "", "", listener, true);
        Dialog dialog = TestSupport.dialog();
        View root = dialog.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("抽奖成功") && texts.contains("去看看")
                && texts.contains("不了") && texts.contains("分享"));
        assertNull(TestSupport.withText(root, "另一个"));
        assertEquals(View.INVISIBLE, dialog.findViewById(com.snail.android.lucky.base.R.id.tv_sub_title).getVisibility());

        // root belongs to the first dialog, so the later clicks through it only reach a dialog the
        // helper shows again in that same window; rl_left carries the third action.
        TestSupport.view(root, "rl_left").performClick();
        // The click closes the dialog, so the next showDialog is not dropped.
        assertFalse(dialog.isShowing());
        helper.showDialog("", false, null, "再来", "", "去看看", "不了", "", listener, true);
        TestSupport.view(root, "tv_sub_action").performClick();
        helper.showDialog("", false, null, "再来", "", "去看看", "", "", listener, true);
        TestSupport.view(root, "rl_right").performClick();
        // One entry per click, in click order: rl_left gave third, tv_sub_action gave sub,
        // rl_right gave action; cancel is never reported.
        assertEquals("[third, sub, action]", clicks.toString());
    }

    @Test
    public void rateDialogOpensTheStoreAndMemberDialogShowsOncePerWeek() {
        Device device = new Device().launch(null);
        Activity activity = device.top();

        // This dispatch form returns the page's answer directly.
        JSONObject answer = H5Container.dispatch(activity, "showInviteScoreDialog",
                JSONObject.parseObject("{\"title\":\"喜欢几羊吗\",\"subtitle\":\"给个好评\",\"action\":\"五星好评\"}"));
        assertEquals("true", answer.getJSONObject("result").getString("success"));
        View root = TestSupport.dialog().getWindow().getDecorView();
        assertNotNull(TestSupport.withText(root, "喜欢几羊吗"));
        TestSupport.view(root, "rl_right").performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store URI carries the app's package id.
        assertEquals("market://details?id=com.snail.android.lucky", store.getDataString());

        SignInResponse signIn = new SignInResponse();
        signIn.userType = "OLD";
        signIn.levelChange = "1";
        signIn.levelName = "铂金";
        // Level 3 is expected to show the dml_badge_rl_3 badge.
        signIn.memberLevel = "3";
        signIn.levelChangeDocument = "本周升级为铂金会员";
        signIn.lastWeekDay = "20260105";
        new LSMemberDialogHelper(activity, signIn).showMemberGuideIfNeeded();
        // One pump lets the posted dialog appear.
        device.pump(1);
        Dialog member = TestSupport.dialog();
        assertTrue(member instanceof LSMemberLevelDialog);
        assertNotNull(TestSupport.view(member.getWindow().getDecorView(), "dml_badge_rl_3"));
        assertNotNull(TestSupport.withText(member.getWindow().getDecorView(), "本周升级为铂金会员"));
        member.dismiss();

        // If the shown-dialog count stays unchanged, no new dialog appeared for the same
        // lastWeekDay.
        int shown = ShadowDialog.getShownDialogs().size();
        new LSMemberDialogHelper(activity, signIn).showMemberGuideIfNeeded();
        device.pump(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A different lastWeekDay allows the dialog again; at level 9, none of badges 1 to 5 is
        // shown.
        signIn.lastWeekDay = "20260112";
        signIn.memberLevel = "9";
        new LSMemberDialogHelper(activity, signIn).showMemberGuideIfNeeded();
        device.pump(1);
        View level9 = TestSupport.dialog().getWindow().getDecorView();
        for (int i = 1; i <= 5; i++) {
            assertNull(TestSupport.view(level9, "dml_badge_rl_" + i));
        }
    }
}
