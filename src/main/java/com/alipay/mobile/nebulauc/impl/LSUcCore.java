/*
 * Describes the UC core library to BaseSo: the library and file names, the target folder, and a
 * download address read from the UC_CORE_SO_URL config. downloadUcCoreSo() starts the download
 * only when that address is non-empty.
 */
package com.alipay.mobile.nebulauc.impl;

import android.text.TextUtils;

import com.alipay.mobile.nebulauc.UcSdkConstants;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.so.BaseSo;

/**
 * UC 内核 so：按需下载并安装到 odr_so/uccore，下载地址由服务端配置 UC_CORE_SO_URL 下发
 */
public class LSUcCore extends BaseSo {
    private static final LSUcCore INSTANCE = new LSUcCore();

    /**
     * 仅 wifi 下载；没有下发地址时不下载
     */
    public static void downloadUcCoreSo() {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing config skips the
        // download.
        if (!TextUtils.isEmpty(INSTANCE.getDownloadUrl())) {
            INSTANCE.downloadAndInstall(true);
        }
    }

    @Override
    protected String getSoName() {
        return UcSdkConstants.PURE_SO_NAME;
    }

    @Override
    protected String getSoMD5() {
        return "";
    }

    @Override
    protected String getZipMD5() {
        return "";
    }

    @Override
    protected String getDirName() {
        return "uccore";
    }

    @Override
    protected String getFileName() {
        return UcSdkConstants.SO_NAME;
    }

    @Override
    protected String getDownloadUrl() {
        return ConfigUtil.getConfig("UC_CORE_SO_URL");
    }
}
