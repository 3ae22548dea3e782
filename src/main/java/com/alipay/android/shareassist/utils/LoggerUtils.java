package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

/** Behaviour log of the share channels. */
public final class LoggerUtils {
    private LoggerUtils() {
    }

    /** Logs that a share to the channel (8 WeChat, 16 Moments, 2 SMS ...) was asked for by the business. */
    public static void logShare(int channel, String bizId) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("Share_Channel");
        behavor.setParam1(String.valueOf(channel));
        behavor.setParam2(bizId);
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
    }
}
