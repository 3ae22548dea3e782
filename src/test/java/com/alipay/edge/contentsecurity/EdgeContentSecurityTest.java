/*
 * Exercises EdgeContentSecurity text detection and the mini-app resource path. The first test
 * initializes the detector, confirms the full keyword set has an empty timestamp, and sets all
 * three percentages of edge_text_detect_config_switch to 100. It then reads the one AntEvent log
 * line that detectContent writes; an undecodable Base64 body adds no line. The second test
 * registers a RecordingEdgeRiskService, enables the path through an H5ConfigProvider, and feeds
 * WebResourceResHandleExtension two responses, of which only the non-empty one reaches the engine.
 * clear resets the switch and the provider so neither test sees the other's setup.
 */
package com.alipay.edge.contentsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import com.alipay.edge.RecordingEdgeRiskService;
import com.alipay.edge.contentsecurity.extension.WebResourceResHandleExtension;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.base.config.impl.ConfigServiceImpl;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.snail.android.lucky.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Text content is checked, sampled and uploaded by the percentages of its switch; the keyword
 * sets live in the native secure store, absent here, so no keyword set loads (KEYWORD_NOT_FOUND).
 * Mini-app page resources reach the edge engine through the WebResource extension.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeContentSecurityTest {
    private ConfigServiceImpl config;

    @Before
    public void start() {
        new Device().launch(null);
        config = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ConfigService.class.getName());
    }

    @After
    public void clear() {
        config.putConfig("edge_text_detect_config_switch", null);
        H5Utils.setProvider(H5ConfigProvider.class.getName(), null);
    }

    /**
     * Uploads are observed through Robolectric's log capture: each message logged under the
     * AntEvent tag becomes one string, so counting the strings counts the uploads.
     */
    private static List<String> antEvents() {
        return ShadowLog.getLogsForTag("AntEvent").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Builds the content map that detectContent takes: a fixed scene id s1 and text the caller has
     * already Base64 encoded.
     */
    private static Map<String, String> text(String encoded) {
        Map<String, String> content = new HashMap<>();
        content.put("scenesId", "s1");
        content.put("contentText", encoded);
        return content;
    }

    @Test
    public void textIsCheckedSampledAndUploaded() throws Exception {
        EdgeContentSecurity security = EdgeContentSecurityFactory.getInstance();
        assertEquals(0, security.initialize(RuntimeEnvironment.getApplication()));
        JSONObject state = security.exportKeywordConfig().getJSONObject("keyword");
        // An empty ts for the full set means no keyword set was loaded, which is why the event
        // later reports KEYWORD_NOT_FOUND.
        assertEquals("", state.getJSONObject("full").getString("ts"));

        // With kw, sample and upload all at 100, no percentage check can skip this text, so
        // exactly one event is expected.
        config.putConfig("edge_text_detect_config_switch", "{\"kw\":100,\"sample\":100,\"upload\":100}");
        // NO_WRAP keeps the encoded text on one line, so it can be matched whole inside the logged
        // event string.
        String encoded = Base64.encodeToString("a car painted red".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        security.detectContent(1, text(encoded));

        List<String> events = antEvents();
        assertEquals(1, events.size());
        String event = events.get(0);
        assertTrue(event, event.contains("eventID=10091") && event.contains("bizType=infosec"));
        assertTrue(event, event.contains("fail_code=KEYWORD_NOT_FOUND"));
        // With no keyword set loaded the text cannot hit, yet it is still sampled: check_result
        // SAMPLE with check_detail NO_HIT.
        assertTrue(event, event.contains("check_result=SAMPLE") && event.contains("check_detail=NO_HIT"));
        assertTrue(event, event.contains("content=" + encoded) && event.contains("scenesId=s1"));

        // mistake: truncated Base64 text is invalid content, nothing is uploaded
        security.detectContent(1, text("Y"));
        // The count stays at 1, so the invalid call logged nothing.
        assertEquals(1, antEvents().size());
    }

    @Test
    public void miniAppTextResourceGoesToTheEdgeEngine() {
        RecordingEdgeRiskService engine = RecordingEdgeRiskService.register();
        // The provider answers "true" only for ta_edge_enable and null for every other key, so
        // only that flag is switched on.
        H5Utils.setProvider(H5ConfigProvider.class.getName(),
                (H5ConfigProvider) key -> "ta_edge_enable".equals(key) ? "true" : null);
        // A bare page whose accessors return null; the test passes it only so the extension has a
        // page argument.
        H5Page page = new H5Page() {
            @Override public View getContentView() { return null; }
            @Override public H5Bridge getBridge() { return null; }
            @Override public void exitPage() { }
            @Override public H5PluginManager getPluginManager() { return null; }
        };

        WebResourceResHandleExtension extension = new WebResourceResHandleExtension();
        extension.onHandleResponse(page, "https://m.example/a.json", true, false,
                "hello".getBytes(StandardCharsets.UTF_8), "UTF-8");
        // an empty body is not sent
        extension.onHandleResponse(page, "https://m.example/b.json", true, false, new byte[0], "UTF-8");

        assertEquals(1, engine.calls.size());
        RecordingEdgeRiskService.Call call = engine.calls.get(0);
        assertEquals("text_detect", call.ua);
        assertEquals("tinyapp", call.params.get("scenesId"));
        // The body is sent Base64 encoded: "hello" becomes aGVsbG8=, and contentLength is 5, the
        // byte count of the raw body.
        assertEquals("aGVsbG8=", call.params.get("contentText"));
        assertEquals("5", call.params.get("contentLength"));
        assertEquals("https://m.example/a.json", call.params.get("referUrl"));
    }
}
