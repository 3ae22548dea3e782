/*
 * Calls PlaybizRpcService.sendRequest against gateway replies written by Play, then checks the
 * callback result, the request body the gateway saw and the sign-in state. The result lists are
 * CopyOnWriteArrayLists so that until can read them while callbacks add to them. The first test
 * shows that a 1010 failure on the info call signs the user out but stays on the main screen,
 * while the same failure on a draw also ends on LoginActivity. The second test shows that a
 * request of the wrong class answers null without reaching the gateway.
 */
package com.snail.android.lucky.playbiz.rpc;

import static com.snail.android.lucky.playbiz.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.MainActivity;
import com.snail.android.lucky.playbiz.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Play actions are called on the server by name; an expired sign-in (1010) signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class PlaybizRpcServiceTest {
    @After
    public void tearDown() {
        // Unpoints the gateway from this test's data file.
        Play.close();
    }

    @Test
    public void expiredSignInSignsOutAndOnlyActionsAskToSignInAgain() throws Exception {
        // Both operations answer with business code 1010 through Play.failure, so the info call
        // and the draw each meet an expired sign-in.
        Play gateway = new Play()
                .reply("lottery.info", Play.failure("1010", "登录失效"))
                .reply("lottery.lottery", Play.failure("1010", "登录失效"));
        Device device = new Device().launch(null);
        Play.signIn();
        List<BaseRpcResponse> results = new CopyOnWriteArrayList<>();
        LotteryInfoRequest info = new LotteryInfoRequest();
        info.itemId = "I1";

        new PlaybizRpcService().sendRequest("lotteryInfo", info, results::add);
        until(device, () -> results.size() == 1);
        // Extra pumps let work queued behind the callback finish, and the size check then shows
        // that no second result came.
        device.pump(5);
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof LotteryInfoResponse);
        assertEquals("1010", results.get(0).errorCode);
        // The body carries userId u1, the id that Play.signIn logs in with.
        assertEquals("u1", gateway.sent("lottery.info").get(0).getString("userId"));
        assertFalse(TestSupport.account().isLogin());
        assertEquals(MainActivity.class, device.top().getClass());

        // Signs in again, because the first 1010 signed the user out.
        Play.signIn();
        new PlaybizRpcService().sendRequest("lottery", new LotteryRequest(), results::add);
        until(device, () -> results.size() == 2 && device.top() instanceof LoginActivity);
        assertFalse(TestSupport.account().isLogin());
    }

    @Test
    public void requestOfTheWrongClassAnswersNull() throws Exception {
        Play gateway = new Play().reply("lottery.lottery", "{success:true, lotteryCode:'1234567'}");
        Device device = new Device().launch(null);
        List<Object> results = new CopyOnWriteArrayList<>();

        // The lottery operation is given a LotteryInfoRequest; its null result is recorded as the
        // text null.
        new PlaybizRpcService().sendRequest("lottery", new LotteryInfoRequest(), r -> results.add(r == null ? "null" : r));
        until(device, () -> !results.isEmpty());
        device.pump(5);

        assertEquals("[null]", results.toString());
        // Empty since this Play was made: the mismatched request never reaches the gateway, even
        // though a success reply is waiting.
        assertTrue(gateway.sent("lottery.lottery").isEmpty());
    }
}
