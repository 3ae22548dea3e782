/*
 * Tests the home page's top bar and sign-in area on a launched Device, with replies scripted per
 * test through TestSupport.gateway and cleared after each. The top bar shows quota 12 and gold 30,
 * and the flipper's hint remains when the sheep.speak call fails. A logged-out tap on the quota
 * box goes to LoginActivity, a logged-in one opens H5 app 20201119, and search opens app 20200714.
 * Sign-in is measured by counting signIn calls in RpcGateway: a double tap sends one call, and the
 * reply's propsGiftBox moves the action button from the divination to opening box B1. The
 * scheduled alarm carrying ACTION_AUTO_SIGN_IN must lead to another signIn.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.base.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** L4 (top bar: quota, gold, sheep speak, top-up and search) and L5 (daily sign-in, divination, gift box). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String SIGN_IN = "alipay.mobile.aggrbillinfo.sign.signIn";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearGateway() {
        TestSupport.clearGateway();
    }

    @Test
    public void topBarShowsQuotaAndGoldAndOpensTopUpAfterLoginAndSearch() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'alipay.mobile.aggrbillinfo.sheep.speak': {'$error': {'code': 1002, 'msg': 'busy'}}}");
        Device device = new Device().launch(null);

        // Quota 12 and gold 30 come from replies that are not scripted in this test.
        assertEquals("12", ((TextView) device.view("tv_quota")).getText().toString());
        assertEquals("30", ((TextView) device.view("tv_gold_num")).getText().toString());
        ViewFlipper flipper = (ViewFlipper) device.view("view_flipper");
        assertEquals("快来收羊毛~", ((TextView) flipper.getChildAt(0)).getHint().toString());

        // Logged out, the quota box goes to login instead of top-up.
        device.tap("rl_quota_box");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.top().finish();
        device.pump(5);
        // The user logs in after the login screen is closed, so the same tap now opens H5 app
        // 20201119.
        TestSupport.logIn("u1", "t1");
        device.tap("rl_quota_box");
        assertEquals(H5ContainerActivity.class, device.top().getClass());
        assertEquals("20201119", device.top().getIntent().getStringExtra("appId"));
        // Back closes the H5 page so that the search icon is on the top activity again.
        device.back();

        device.tap("iv_search");
        assertEquals("20200714", device.top().getIntent().getStringExtra("appId"));
    }

    @Test
    public void signInShowsTheDivinationThenOpensTheGiftBox() throws Exception {
        TestSupport.gateway(folder.getRoot(),
                "{'" + SIGN_IN + "': {success: true, giftHighestInfo: '最高得10元', propsGiftBox: {giftBoxId: 'B1',"
                + " status: 'WAIT_OPEN', divination: {yaoCi: '初九', guaCi: '乾为天地', revelation1: '宜', revelation2: '忌'}}}}");
        TestSupport.logIn("u1", "t1");
        Device device = new Device().launch(null);
        // The privacy dialog shown at launch is confirmed before the sign-in taps.
        agreePrivacy(device);

        // Sign-ins are counted as a difference, since the gateway's list also holds calls made
        // before this point.
        int before = signIns();
        device.view("iv_sign_in").performClick();
        device.view("iv_sign_in").performClick(); // a fast second tap is ignored
        device.pump(10);
        assertEquals(before + 1, signIns());

        assertEquals("摇一摇，测运势", ((TextView) device.view("action_button")).getText().toString());
        device.tap("action_button");
        // Pumping after the tap lets the button's text change to the gift-box action.
        device.pump(40);
        assertEquals("开宝箱，试运气", ((TextView) device.view("action_button")).getText().toString());
        device.tap("action_button");
        // The open call must carry the box id B1 under the key gitBoxId.
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals("alipay.mobile.aggrbillinfo.props.gift.box.open")
                && c.body.contains("\"gitBoxId\":\"B1\"")));
    }

    @Test
    public void theMidnightAlarmSignsInAgain() throws Exception {
        TestSupport.logIn("u1", "t1");
        Device device = new Device().launch(null);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The launch must have scheduled an alarm whose PendingIntent carries the auto sign-in
        // action.
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals("com.snail.android.action.ACTION_AUTO_SIGN_IN", shadowOf(alarm).getSavedIntent().getAction());

        int before = signIns();
        // Sends the alarm's intent as the system would when the alarm goes off.
        alarm.send();
        device.pump(5);
        // (">": home pages of earlier tests in this process hear the same local broadcast)
        assertTrue(signIns() > before);
    }

    /**
     * Counts the signIn calls the gateway has recorded so far.
     */
    private static int signIns() {
        return (int) RpcGateway.calls().stream().filter(c -> c.operationType.equals(SIGN_IN)).count();
    }

    /**
     * Confirms the privacy dialog, taken to be the most recently shown dialog.
     */
    private static void agreePrivacy(Device device) {
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.snail.android.lucky.base.R.id.btn_privacy_confirm).performClick();
        device.pump(5);
    }
}
