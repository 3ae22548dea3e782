/*
 * Holds settings for a detection-plus-classification recognizer as public mutable fields with
 * defaults. show() logs them, and the three class lists are optional and may stay null.
 */
package com.ant.phone.falcon.arplatform.algorithm.XnnRec;

import com.ant.phone.falcon.util.log.LogUtil;

import java.util.List;

public class XnnRecParam {
    public String detModelPath = "";
    public String clsModelPath = "";
    public String xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
    public int needDet = 1;
    public float detThr = 0.0f;
    public List<String> clsLabel;
    public List<Float> clsConf;
    public List<String> clsOutName;

    public void show() {
        LogUtil.logInfo("XnnRecParam", "needDet:" + this.needDet + ", detThr:" + this.detThr + ", xnnConfig:" + this.xnnConfig);
        // Each loop tests for null in its condition, so an unset list is skipped rather than
        // throwing. The lists are not required to have matching lengths.
        for (int i = 0; clsLabel != null && i < clsLabel.size(); i++) {
            LogUtil.logInfo("XnnRecParam", "clsLabel[" + i + "]: " + clsLabel.get(i));
        }
        for (int i = 0; clsConf != null && i < clsConf.size(); i++) {
            LogUtil.logInfo("XnnRecParam", "clsConf[" + i + "]: " + clsConf.get(i));
        }
        for (int i = 0; clsOutName != null && i < clsOutName.size(); i++) {
            LogUtil.logInfo("XnnRecParam", "clsOutName[" + i + "]: " + clsOutName.get(i));
        }
    }
}
