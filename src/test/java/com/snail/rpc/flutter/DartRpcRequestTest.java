/*
 * Checks the plugin's "rpc" method end to end against canned gateway answers. The test opens
 * LSFlutterActivity with a new engine at /settings and delivers rpc calls on flutter_base_plugin.
 * It reads both the reply and the request the gateway recorded, through TestSupport.calls. The
 * covered cases are a JSON call, a pb call with a Base64 body, an operation the gateway answers
 * with an error, and an empty operation type. rpc() clears the reply list before each call and
 * requires exactly one reply.
 */
package com.snail.rpc.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.activities.LSFlutterActivity;
import com.snail.android.lucky.base.TestSupport;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Dart page calls any gateway operation through the plug-in's "rpc" method. */
@RunWith(RobolectricTestRunner.class)
public class DartRpcRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The list is synchronized because replies may be added from a thread other than the test
     * thread.
     */
    private final List<Object> replies = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    private Object rpc(Device device, Map<String, Object> args) {
        // Clearing first keeps an earlier reply from ending the wait below.
        replies.clear();
        ((LSFlutterActivity) device.top()).getFlutterEngine().getDartExecutor().deliverMethodCall(
                "flutter_base_plugin", "rpc", args, new MethodChannel.Result() {
                    @Override public void success(Object value) { replies.add(value); }
                    @Override public void error(String code, String message, Object details) { replies.add(code); }
                    @Override public void notImplemented() { replies.add("notImplemented"); }
                });
        TestSupport.until(device, () -> !replies.isEmpty());
        // A second reply to one call fails the test.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Keys are cast to String, while values stay as given, such as lists, maps or strings.
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void dartCallsReachTheGatewayAndReplyInDartShapes() throws Exception {
        // Three canned operations are set up: a.b answers JSON, a.pb answers a Base64 string, and
        // a.limit answers an $error with code 1002.
        TestSupport.gateway(folder.getRoot(), "{\"a.b\":{\"ok\":true},\"a.pb\":\"AwQ=\","
                + "\"a.limit\":{\"$error\":{\"code\":1002,\"msg\":\"too many\"}}}");
        Device device = new Device().launch(null);
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new FlutterActivity.NewEngineIntentBuilder(LSFlutterActivity.class)
                .initialRoute("/settings").build(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        device.pump(3);
        // The mark limits the TestSupport.calls lookups below to the requests made after this
        // point.
        int mark = TestSupport.mark();

        // the Dart codec hands lists and maps over as ArrayList and HashMap
        ArrayList<Object> requestData = new ArrayList<>();
        requestData.add(new HashMap<>(Collections.singletonMap("x", 1)));
        Map<?, ?> json = (Map<?, ?>) rpc(device, args("operationType", "a.b", "requestData", requestData));
        assertEquals(true, json.get("ok"));
        RpcGateway.Call call = TestSupport.calls(mark, "a.b").get(0);
        // The request list is sent as the JSON body as it stands, so [{x=1}] becomes [{"x":1}].
        assertEquals("[{\"x\":1}]", call.body);
        assertEquals("1.0.0", call.headers.get("clientVersion"));
        assertTrue(String.valueOf(json.get("ariverRpcTraceId")).startsWith("gw"));

        // With type "pb", requestData is a Base64 string that is sent as the body unchanged.
        Map<?, ?> pb = (Map<?, ?>) rpc(device, args("operationType", "a.pb", "type", "pb", "requestData", "AQI="));
        assertEquals("AQI=", TestSupport.calls(mark, "a.pb").get(0).body);
        // trim() removes any trailing whitespace around the returned Base64 data before it is
        // compared.
        assertEquals("AwQ=", String.valueOf(pb.get("resData")).trim());

        Map<?, ?> limited = (Map<?, ?>) rpc(device, args("operationType", "a.limit"));
        // Without requestData, the body defaults to [{}].
        assertEquals("[{}]", TestSupport.calls(mark, "a.limit").get(0).body);
        // The gateway's error comes back as error "100201" with success false, not as a channel
        // error.
        assertEquals("100201", limited.get("error"));
        assertEquals(false, limited.get("success"));

        Map<?, ?> missing = (Map<?, ?>) rpc(device, args("operationType", "", "requestData", new ArrayList<>()));
        assertEquals("2", missing.get("error"));
    }
}
