package com.alipay.xmedia.alipayadapter.transfer;

import com.alipay.xmedia.serviceapi.download.APMDownloader;

/** The app's downloader, registered for the xmedia modules by AlipayFileService. */
public enum AlipayDownloader implements APMDownloader {
    INS
}
