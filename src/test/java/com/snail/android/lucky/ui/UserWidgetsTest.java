/*
 * Checks small user widgets built directly on the launched home activity. These are the
 * lottery-code cells, the name view's truncation, the gender view's visibility, the title bar's
 * asset values after a refresh, and the avatar's click through to a member page. Each widget is
 * fed data and read back through its own views, and this test sets up no gateway stub of its own.
 */
package com.snail.android.lucky.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSGenderView;
import com.snail.android.lucky.ui.user.LSNameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lottery-code cells, the user's avatar, name and gender, and the asset chips of the title bar. */
@RunWith(RobolectricTestRunner.class)
public class UserWidgetsTest {
    /**
     * Joins the tv_code text of every child cell in order, so seven cells holding 1 to 7 read back
     * as "1234567".
     */
    private static String cells(LSLotteryCodeList codes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < codes.getChildCount(); i++) {
            text.append(((TextView) codes.getChildAt(i).findViewById(com.snail.android.lucky.base.R.id.tv_code)).getText());
        }
        return text.toString();
    }

    @Test
    public void widgetsShowTheUserAndTheCode() {
        Device device = new Device().launch(null);
        Activity activity = device.top();

        LSLotteryCodeList codes = new LSLotteryCodeList(activity);
        codes.setLotteryCode("1234567", 40, 2);
        // A second, shorter code does not replace the first; the cells still read 1234567.
        codes.setLotteryCode("765432", 40, 2);
        assertEquals("1234567", cells(codes));

        LSNameView name = new LSNameView(activity);
        UserShowInfoVo user = new UserShowInfoVo();
        user.userId = "m1";
        user.nickName = "小蜗牛";
        name.setUserName(user);
        assertEquals("小蜗牛", name.getText().toString());
        // A long nickname is cut short and ends with an ellipsis.
        user.nickName = "一只特别幸运的小蜗牛呀";
        name.setUserName(user);
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("…"));

        LSGenderView gender = new LSGenderView(activity);
        gender.setGender("F");
        assertEquals(View.VISIBLE, gender.getVisibility());
        // An empty gender hides the view instead of showing a default.
        gender.setGender("");
        assertEquals(View.GONE, gender.getVisibility());

        LSTitleBar titleBar = new LSTitleBar(activity);
        activity.addContentView(titleBar, new FrameLayout.LayoutParams(-1, -2));
        titleBar.refreshQuota();
        // The quota arrives asynchronously, so the test polls until it reads 12 and reads cash
        // only after that.
        TestSupport.until(device, () -> "12".contentEquals(titleBar.getQuotaView().getText()));
        assertEquals("30", titleBar.getCashView().getText().toString());

        LSAvatarView avatar = new LSAvatarView(activity);
        avatar.updateView(user);
        // Tapping the avatar opens a web page that gets the user's id, m1, as memberUserId.
        avatar.performClick();
        device.pump(3);
        H5ContainerActivity page = (H5ContainerActivity) device.top();
        assertEquals("m1", page.getIntent().getStringExtra("memberUserId"));
    }
}
