package com.ant.phone.xmedia.api.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Behaviour events of one algorithm use: business, case id and operation, with the result code,
 * cost and extra values; logged to the behaviour log.
 */
public class TrackEvents {
    private static final Random RANDOM = new Random();

    private final String bizId;
    private final String caseId;
    private final String opType;
    private final Map<String, String> extras = new LinkedHashMap<>();
    private int result;
    private long costTime;

    public TrackEvents(String bizId, String caseId, String opType) {
        this.bizId = bizId;
        this.caseId = caseId;
        this.opType = opType;
    }

    public void putResult(int result) {
        this.result = result;
    }

    public void putCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void putExtraEvent(String key, String value) {
        extras.put(key, value);
    }

    /** Whether this use is logged at a 1-in-sampling rate (1 or less: always). */
    public boolean inSampling(int sampling) {
        return sampling <= 1 || RANDOM.nextInt(sampling) == 0;
    }

    /** Logs one event of this stage (e.g. "INIT") with the result. */
    public void track(String stage) {
        log(stage);
    }

    /** Logs the use as a whole with its cost and extra values. */
    public void tracking() {
        log("RUN");
    }

    private void log(String stage) {
        Behavor behavor = new Behavor();
        behavor.setUserCaseID(caseId);
        behavor.setSeedID(stage);
        behavor.setParam1(bizId);
        behavor.setParam2(opType);
        behavor.setParam3(String.valueOf(result));
        behavor.addExtParam("costTime", String.valueOf(costTime));
        for (Map.Entry<String, String> e : extras.entrySet()) {
            behavor.addExtParam(e.getKey(), e.getValue());
        }
        LoggerFactory.getBehavorLogger().event(null, behavor);
    }
}
