/*
 * Follows a gift box from the home feed through opening, the nine-grid draw and card use, with the
 * gateway stubbed for the mall list, box-open and card-use operations. The list stub carries box
 * b1 waiting to be opened, so the home page shows the received-box icon. A mark taken at that
 * point lets each check see only the calls that follow. Opening with a null argument sends
 * nothing, while tapping the icon sends b1 and shows the grid. The grid's action shows the winning
 * card c2, and using it sends c2 and shows the stub's toast.
 */
package com.snail.android.lucky.ui.giftbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.ui.ninegrid.NineGridAnimDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A gift box from the home feed is opened, the nine-grid draw lands on a card, and the card is used. */
@RunWith(RobolectricTestRunner.class)
public class GiftBoxHelperTest {
    /**
     * Operation names shared by the stub keys and the call filters.
     */
    private static final String OPEN = "alipay.mobile.aggrbillinfo.props.gift.box.open";
    private static final String USE = "alipay.mobile.aggrbillinfo.props.card.use";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    @Test
    public void boxFromTheFeedOpensToACardThatIsUsed() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.mall.list\":{\"success\":true,"
                + "\"itemVoList\":[],\"propsGiftBox\":{\"giftBoxId\":\"b1\",\"title\":\"幸运宝箱\",\"status\":\"WAIT_OPEN\"}},"
                + "\"" + OPEN + "\":{\"success\":true,\"recommendCards\":["
                + "{\"cardId\":\"c1\",\"type\":\"QUOTA\",\"title\":\"额度卡\",\"cardIcon\":\"https://x/1.png\"},"
                + "{\"cardId\":\"c2\",\"type\":\"GOLD\",\"title\":\"金币卡\",\"cardDesc\":\"10金币\",\"cardIcon\":\"https://x/2.png\",\"win\":true}]},"
                + "\"" + USE + "\":{\"success\":true,\"toastTxt\":\"金币已到账\"}}");
        Device device = new Device().launch(null);
        // Waits until the received-box icon exists, meaning the feed with the box has loaded.
        TestSupport.until(device, () -> viewShown(device, "iv_gift_box_received"));
        // Calls before this point, the feed load among them, are ignored by the checks below.
        int mark = TestSupport.mark();

        // With a null second argument, no open request goes out.
        GiftBoxHelper.openGiftBox(device.top(), null);
        device.pump(3);
        assertEquals(0, TestSupport.calls(mark, OPEN).size());

        device.tap("iv_gift_box_received");
        TestSupport.until(device, () -> TestSupport.dialog() instanceof NineGridAnimDialog);
        // The request body is a JSON array whose first object carries the box id under gitBoxId.
        assertEquals("b1", JSONArray.parseArray(TestSupport.calls(mark, OPEN).get(0).body).getJSONObject(0).getString("gitBoxId"));
        View grid = TestSupport.dialog().getWindow().getDecorView();
        assertNotNull(TestSupport.withText(grid, "恭喜你获得幸运宝箱"));

        // The grid's action leads to the card marked win true, c2, whose cardDesc "10金币" is then
        // looked for.
        TestSupport.view(grid, "tv_action").performClick();
        TestSupport.until(device, () -> TestSupport.dialog() instanceof GiftCardDialog);
        Dialog card = TestSupport.dialog();
        assertNotNull(TestSupport.withText(card.getWindow().getDecorView(), "10金币"));

        TestSupport.view(card.getWindow().getDecorView(), "tv_use").performClick();
        // Using the card closes its dialog; the use request carries c2 and the stub's toastTxt is
        // shown.
        TestSupport.until(device, () -> !card.isShowing());
        RpcGateway.Call use = TestSupport.calls(mark, USE).get(0);
        assertEquals("c2", JSONArray.parseArray(use.body).getJSONObject(0).getString("cardId"));
        assertEquals("金币已到账", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isShowing());
    }

    /**
     * device.view throws IllegalArgumentException while the id is not found, which counts here as
     * not shown yet.
     */
    private static boolean viewShown(Device device, String idName) {
        try {
            device.view(idName);
            return true;
        } catch (IllegalArgumentException notYet) {
            return false;
        }
    }
}
