/*
 * Stands in for EdgeRiskService in tests. register builds an instance and puts it into the
 * micro-application context under the EdgeRiskService name, so code that looks the service up
 * reaches this recorder. getRiskResult, postUserAction, updateResource and syncWithServerNow each
 * append a Call to calls. The memory key-value methods keep nothing, getStringMemKV answers null,
 * and the lifecycle hooks do nothing.
 */
package com.alipay.edge;

import android.os.Bundle;

import com.alipay.edge.face.EdgeRiskResult;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the edge risk engine (native, not in this build) for tests: registers itself as the
 * EdgeRiskService and records what it is given.
 */
public class RecordingEdgeRiskService extends EdgeRiskService {
    /** One call: its kind ("getRiskResult", "postUserAction", "syncWithServerNow"), scene and data. */
    public static final class Call {
        public final String method;
        public final String ua;
        public final Map<String, String> params;

        Call(String method, String ua, Map<String, String> params) {
            this.method = method;
            this.ua = ua;
            // The map is copied so a caller that reuses or changes its map afterwards does not
            // alter what was recorded; a null map stays null, as updateResource and
            // syncWithServerNow pass.
            this.params = params == null ? null : new HashMap<>(params);
        }
    }

    /**
     * Synchronized because calls may be added on a thread other than the test's while the test
     * polls the list's size.
     */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    /** A new recorder, registered in the running framework. */
    public static RecordingEdgeRiskService register() {
        RecordingEdgeRiskService service = new RecordingEdgeRiskService();
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(EdgeRiskService.class.getName(), service);
        return service;
    }

    @Override
    public EdgeRiskResult getRiskResult(String ua, Map<String, String> params, int timeout) {
        calls.add(new Call("getRiskResult", ua, params));
        // Returns a fresh empty result, so callers of this recorder never get null.
        return new EdgeRiskResult();
    }

    @Override
    public void postUserAction(String ua, Map<String, String> params) {
        calls.add(new Call("postUserAction", ua, params));
    }

    @Override
    public void updateResource(String rules) {
        // The rules text is kept in the ua field, since Call has no other string slot for it.
        calls.add(new Call("updateResource", rules, null));
    }

    @Override
    public void syncWithServerNow() {
        calls.add(new Call("syncWithServerNow", null, null));
    }

    @Override
    public String getStringMemKV(String key) {
        return null;
    }

    @Override
    public void putStringMemKV(String key, String value) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
