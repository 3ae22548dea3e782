/* Stand-in for the mPaaS logging API's Behavor (a behaviour event). */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

/** One behaviour event: its product and extra parameters. */
public class Behavor {
    private String behaviourPro;
    private int loggerLevel;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public void setLoggerLevel(int loggerLevel) {
        this.loggerLevel = loggerLevel;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    @Override
    public String toString() {
        return behaviourPro + " level=" + loggerLevel + " " + extParams;
    }
}
