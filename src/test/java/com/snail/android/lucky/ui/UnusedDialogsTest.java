/*
 * Builds each standalone dialog and view on the launched home activity. It shows each one, checks
 * one piece of content and closes it through its own button. A shared list records which listeners
 * fire: the push dialog's confirm and then the upgrade dialog's click, while cancel is never
 * pressed. The two views are only attached, checked for visibility or a child, and drawn onto a
 * bitmap so their drawing code runs.
 */
package com.snail.android.lucky.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The dialogs and views nothing opens yet still show and close. */
@RunWith(RobolectricTestRunner.class)
public class UnusedDialogsTest {
    @Test
    public void eachShowsItsContentAndCloses() {
        Device device = new Device().launch(null);
        Activity activity = device.top();
        final List<String> clicks = new ArrayList<>();

        // setContent returns the dialog, so it chains off the constructor.
        LSShareDialog share = new LSShareDialog(activity).setContent("一起来抽奖");
        share.show();
        assertNotNull(TestSupport.withText(share.getWindow().getDecorView(), "一起来抽奖"));
        TestSupport.view(share.getWindow().getDecorView(), "iv_close").performClick();
        assertFalse(share.isShowing());

        LSTurnPushOnDialog push = new LSTurnPushOnDialog(activity, "打开通知", "不错过开奖", "去打开", "算了");
        push.setClickListener(new LSTurnPushOnDialog.ClickListener() {
            @Override public void doConfirm() { clicks.add("confirm"); }
            @Override public void doCancel() { clicks.add("cancel"); }
        });
        push.show();
        assertTrue(TestSupport.texts(push.getWindow().getDecorView()).contains("不错过开奖"));
        // Clicking the confirm text records "confirm" and closes the dialog.
        TestSupport.withText(push.getWindow().getDecorView(), "去打开").performClick();
        assertFalse(push.isShowing());

        // The listener passed in is the one the confirm button triggers, recorded as "upgrade".
        LSMemberUpgradeDialog upgrade = new LSMemberUpgradeDialog(activity, v -> clicks.add("upgrade"));
        upgrade.show();
        TestSupport.view(upgrade.getWindow().getDecorView(), "hmud_confirm_btn").performClick();
        assertFalse(upgrade.isShowing());

        GoodsInfoDialog goods = new GoodsInfoDialog.Builder(activity).setConText1("保温杯").setConText2("价值 99 元")
                .setOkButtonText("知道了").buildDialog();
        goods.show();
        assertNotNull(TestSupport.withText(goods.getWindow().getDecorView(), "价值 99 元"));
        TestSupport.view(goods.getWindow().getDecorView(), "close_bt").performClick();
        assertFalse(goods.isShowing());

        LSUserGuideView guide = new LSUserGuideView(activity);
        LSQuotaProgressBarMaskView mask = new LSQuotaProgressBarMaskView(activity);
        activity.addContentView(guide, new FrameLayout.LayoutParams(-1, -1));
        // Given a fixed 100 by 20 size to match the bitmap it is drawn onto below.
        activity.addContentView(mask, new FrameLayout.LayoutParams(100, 20));
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNotNull(guide.findViewById(com.snail.android.lucky.base.R.id.ugm_farm_wrap));
        // Drawing straight onto a bitmap runs the mask's drawing code with no pixel check; passing
        // means it did not throw.
        mask.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 20, android.graphics.Bitmap.Config.ARGB_8888)));

        // The order proves confirm fired before upgrade and that cancel was never called.
        assertEquals("[confirm, upgrade]", clicks.toString());
    }
}
