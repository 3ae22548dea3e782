/*
 * Background task that downloads and installs Flutter and then tries to download the UC core
 * library, logging instead of throwing on any failure.
 */
package com.snail.android.lucky.base.pipeline;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebulauc.impl.LSUcCore;
import com.snail.android.lucky.api.LSFlutter;

/**
 * @description: 空闲时才执行
 */
public class SnailClientStartedTask implements Runnable {

    private static final String TAG = SnailClientStartedTask.class.getSimpleName();

    @Override
    public void run() {
        // One catch covers both steps, so an exception from the Flutter install skips the UC core
        // download.
        try {
            LoggerFactory.getTraceLogger().info(TAG, "SnailIdleTask start");
            //下载并安装Flutter
            LSFlutter.get().downloadAndInstall();
            // 尝试下载uccore
            LSUcCore.downloadUcCoreSo();
        } catch (Throwable err) {
            LoggerFactory.getTraceLogger().error(TAG, "SnailIdleTask err", err);
        }
    }
}
