/*
 * Dispatches JSAPI tradePay twice from the top Activity of a launched device and collects each
 * callback JSON. With an order string, the test pumps before reading the answer, which carries the
 * pay client's status, memo and a result key. With an empty order, exactly one answer with an
 * empty result object is already there when dispatch returns.
 */
package com.snail.android.lucky.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page pays an order through JSAPI tradePay; the pay client here always answers "cancelled". */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

    @Test
    public void tradePayAnswersWithThePayResultAndAnEmptyOrderAtOnce() {
        Device device = new Device().launch(null);
        List<JSONObject> results = new ArrayList<>();

        H5Container.dispatch(device.top(), "tradePay", JSONObject.parseObject("{orderInfo: 'app_id=1&biz_content=x'}"), results::add);
        // Gives an answer sent after dispatch returns time to arrive; get(0) below relies on it
        // having done so.
        device.pump(5);
        JSONObject paid = results.get(0).getJSONObject("result");
        assertEquals("6001", paid.getString("resultStatus"));
        assertEquals("用户取消", paid.getString("memo"));
        assertTrue(paid.containsKey("result"));

        results.clear();
        H5Container.dispatch(device.top(), "tradePay", JSONObject.parseObject("{orderInfo: ''}"), results::add);
        // No pump here: the empty-order answer must already be in the list.
        assertEquals(1, results.size());
        assertTrue(results.get(0).getJSONObject("result").isEmpty());
    }
}
