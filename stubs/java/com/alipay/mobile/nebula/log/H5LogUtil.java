/* Stand-in for the H5 container (Nebula): writes technical log records to the behaviour log. */
package com.alipay.mobile.nebula.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

/** Container technical logs. */
public final class H5LogUtil {
    private H5LogUtil() {
    }

    public static void logNebulaTech(H5LogData data) {
        if (data == null) {
            return;
        }
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro("NebulaTech");
        behavor.setSeedID(data.getSeedId());
        behavor.setParam1(data.getParam(1));
        behavor.setParam2(data.getParam(2));
        behavor.setParam3(data.getParam(3));
        behavor.addExtParam("param4", data.getParam(4));
        LoggerFactory.getBehavorLogger().event("NebulaTech", behavor);
    }
}
