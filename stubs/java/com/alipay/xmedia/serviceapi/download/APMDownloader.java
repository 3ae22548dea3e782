/* Stand-in for the xmedia service API: the downloader service type. */
package com.alipay.xmedia.serviceapi.download;

/** The app's downloader, registered for the xmedia modules (no member is called here). */
public interface APMDownloader {
}
