/*
 * Opens the optional-code panel from a GOING_LOTTERY_OPTIONAL page and checks how the panel
 * handles the code returned by lottery.optional.random. openPanel registers both replies, signs
 * in, starts app 60000003, taps the draw button and waits for the panel to exist. A seven-digit
 * code is loaded onto the wheels and is paid first by ad, then with gold after a confirmation
 * dialog. A five-digit code leaves the wheels at 0000000.
 */
package com.snail.android.lucky.playbiz.ui.view;

import static com.snail.android.lucky.playbiz.Play.dialogTexts;
import static com.snail.android.lucky.playbiz.Play.extras;
import static com.snail.android.lucky.playbiz.Play.tapInDialog;
import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.snail.android.lucky.Device;
import com.snail.android.lucky.playbiz.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "自选码" offers a random code on seven wheels, paid by an ad or with gold. */
@RunWith(RobolectricTestRunner.class)
public class OptionalCodeTest {
    private static final String INFO = "{success:true, activityId:'A1', userLotteryInfoStatus:'GOING_LOTTERY_OPTIONAL', hasOptional:true,"
            + " lotteryRecord:{lotteryRecordId:'R1'}, item:{itemId:'I1', title:'保温杯', salePrice:'39.9', itemType:'TBK_GOODS'}}";
    /**
     * The template has one %s, for the code. discountGold 10 is the price quoted later in the gold
     * confirmation text.
     */
    private static final String RANDOM = "{success:true, lotteryCode:'%s', codeType:'REWARD', codeId:'c1', discount:'5折', oldGold:20, discountGold:10}";

    @After
    public void tearDown() {
        Play.close();
    }

    /**
     * Takes the caller's Play, so a test can register more replies, such as
     * lottery.optional.payment, before the device launches.
     */
    private static Device openPanel(Play gateway, String code) throws Exception {
        gateway.reply("lottery.info", INFO).reply("lottery.optional.random", String.format(RANDOM, code));
        Device device = new Device().launch(null);
        Play.signIn();
        device.startApp("60000003", extras("itemId", "I1", "activityId", "A1"));
        until(device, () -> device.texts().contains("自选码"));
        device.tap("share_button_rt");
        until(device, () -> !Play.all(device, "optional_code_panel_layout").isEmpty());
        return device;
    }

    @Test
    public void randomCodeIsPaidByAdThenWithGold() throws Exception {
        Play gateway = new Play().reply("lottery.optional.payment", "{success:true}");
        Device device = openPanel(gateway, "1234567");
        OptionalLotteryCodePanel panel = (OptionalLotteryCodePanel) device.view("optional_code_panel_layout");
        assertEquals("1234567", panel.getLotteryCode());
        // The random-code request is tied to record R1 from the info reply.
        assertEquals("R1", gateway.sent("lottery.optional.random").get(0).getString("lotteryRecordId"));

        device.tap("ls_optional_shake_guide");
        until(device, () -> ShadowToast.getTextOfLatestToast() != null); // no ad is ever served here
        // Although no ad is shown, the first payment request still goes out with paymentType AD.
        assertEquals("AD", gateway.sent("lottery.optional.payment").get(0).getString("paymentType"));

        // This 20004 failure carries a JSON dialog spec as its message; the 羊奶不足 title waited for
        // below shows the page turned it into a dialog.
        gateway.reply("lottery.optional.payment", Play.failure("20004", "{\"title\":\"羊奶不足\",\"content\":\"去赚羊奶\","
                + "\"confirmButtonText\":\"去赚\",\"cancelButtonText\":\"算了\",\"clientConfirmUrl\":\"\"}"));
        device.pump(40); // taps 500 ms apart
        device.tap("ls_optional_code_container");
        // The confirmation text quotes discountGold 10 from the random reply.
        assertEquals("兑换号码将消耗10羊奶，兑换后将无法再修改号码", dialogTexts().get(0));
        tapInDialog(device, "rl_right");
        until(device, () -> dialogTexts().contains("羊奶不足"));
        assertEquals("GOLD", gateway.sent("lottery.optional.payment").get(1).getString("paymentType"));
        // The gold payment sends the code loaded on the wheels, 1234567.
        assertEquals("1234567", gateway.sent("lottery.optional.payment").get(1).getString("lotteryCode"));
    }

    @Test
    public void codeOfOtherLengthLeavesTheWheelsAlone() throws Exception {
        Device device = openPanel(new Play(), "12345");
        device.pump(10);

        OptionalLotteryCodePanel panel = (OptionalLotteryCodePanel) device.view("optional_code_panel_layout");
        // The five-digit code is not loaded, so the wheels keep their initial 0000000, and the
        // price label below does not take the gold text either.
        assertEquals("0000000", panel.getLotteryCode());
        assertNotEquals("10羊奶兑换", panel.originalPriceText.getText().toString());
    }
}
