package com.alipay.edge;

import com.alipay.edge.face.EdgeRiskResult;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.Map;

/**
 * The edge risk engine as a framework service (found by this class's name): it takes user
 * actions and content to check, answers risk queries, and keeps its rules and memory values.
 */
public abstract class EdgeRiskService extends ExternalService {

    /**
     * Evaluates a risk scene.
     *
     * @param ua      the scene ("text_detect", "picture_detect", ...)
     * @param params  its data
     * @param timeout how long to wait for the answer (ms), 0 = do not wait
     */
    public abstract EdgeRiskResult getRiskResult(String ua, Map<String, String> params, int timeout);

    /** Feeds one user action ("rpc", "foreground", "deepSensor", ...) with its data. */
    public abstract void postUserAction(String ua, Map<String, String> params);

    /** Replaces the engine's rules with those pushed by the server. */
    public abstract void updateResource(String rules);

    /** Synchronises with the server now instead of at the next interval. */
    public abstract void syncWithServerNow();

    /** A value the engine keeps in memory, or null. */
    public abstract String getStringMemKV(String key);

    /** Keeps a value in the engine's memory. */
    public abstract void putStringMemKV(String key, String value);
}
