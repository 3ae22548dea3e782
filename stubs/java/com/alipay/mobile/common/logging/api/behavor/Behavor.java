/* Stand-in for the mPaaS logging API's Behavor (a behaviour event). */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

/** One behaviour event: its product and extra parameters. */
public class Behavor {
    private String behaviourPro;
    private int loggerLevel;
    private Map<String, String> extParams = new LinkedHashMap<>();
    private String seedID;
    private String param1;
    private String param2;
    private String param3;
    private String pageId;
    private String renderBizType;
    private String appID;
    private String userCaseID;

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

    public String getBehaviourPro() {
        return behaviourPro;
    }

    public String getSeedID() {
        return seedID;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getRenderBizType() {
        return renderBizType;
    }

    public void setRenderBizType(String renderBizType) {
        this.renderBizType = renderBizType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    private String xPath;

    /** The auto-tracked view path of the event ("//page/.../view"), or null. */
    public String getxPath() {
        return xPath;
    }

    public void setxPath(String xPath) {
        this.xPath = xPath;
    }

    public String getUserCaseID() {
        return userCaseID;
    }

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    /** Builds a behaviour event step by step. */
    public static class Builder {
        private final Behavor behavor = new Behavor();

        public Builder(String userCaseID) {
            behavor.setUserCaseID(userCaseID);
        }

        public Builder setSeedID(String seedID) {
            behavor.setSeedID(seedID);
            return this;
        }

        public Builder setBehaviourPro(String behaviourPro) {
            behavor.setBehaviourPro(behaviourPro);
            return this;
        }

        public Builder setPageId(String pageId) {
            behavor.setPageId(pageId);
            return this;
        }

        public Builder setParam1(String param1) {
            behavor.setParam1(param1);
            return this;
        }

        public Builder setParam2(String param2) {
            behavor.setParam2(param2);
            return this;
        }

        public Builder setParam3(String param3) {
            behavor.setParam3(param3);
            return this;
        }

        public Builder addExtParam(String key, String value) {
            behavor.addExtParam(key, value);
            return this;
        }

        public Behavor build() {
            return behavor;
        }
    }

    @Override
    public String toString() {
        return behaviourPro + " seed=" + seedID + " level=" + loggerLevel + " param1=" + param1 + " param2=" + param2
                + " param3=" + param3 + " pageId=" + pageId + " " + extParams;
    }

    /** Uses this map as the extra parameters: entries put into it later are part of the event. */
    public void setExtParam(Map<String, String> params) {
        extParams = params != null ? params : new LinkedHashMap<String, String>();
    }
}
