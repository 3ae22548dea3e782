/* Stand-in for the Nebula H5 container engine library: H5PageData. */
package com.alipay.mobile.h5container.api;

/**
 * Load figures of one H5 page, kept for its performance log. Figures nobody reads here are taken
 * by their setters and dropped; the app id, app version, reload type and JSAPI call records are not
 * known here.
 */
public class H5PageData {
    public static long swFirstJsApiCallTime;
    public static long walletServiceStart;

    private long appear;
    private long appearFromNative;
    private long complete;
    private long containerVisible;
    private long cssLoadNum;
    private long cssLoadSize;
    private long cssReqNum;
    private long cssSize;
    private int errorCode;
    private long firstByte;
    private long htmlSize;
    private String imageSizeLimit60Urls;
    private long imgLoadNum;
    private long imgLoadSize;
    private long imgReqNum;
    private long imgSize;
    private long jsLoadNum;
    private long jsLoadSize;
    private long jsReqNum;
    private long jsSize;
    private String navUrl;
    private long netErrorJsNum;
    private long netErrorOtherNum;
    private long netJsReqNum;
    private long netJsSize;
    private long netJsTime;
    private long netOtherReqNum;
    private long netOtherSize;
    private long netOtherTime;
    private long num1000;
    private long num300;
    private long num302;
    private long num304;
    private long num400;
    private long num404;
    private long num500;
    private long otherLoadNum;
    private long otherLoadSize;
    private long otherReqNum;
    private long otherSize;
    private long pageLoadSize;
    private long pageNetLoad;
    private long pageSize;
    private String pageUrl;
    private long requestLoadNum;
    private long requestNum;
    private String resPkgInfo;
    private boolean showErrorPage;
    private long sizeLimit200;
    private String sizeLimit200Urls;
    private long sizeLimit60;
    private long sizeLoadLimit200;
    private long sizeLoadLimit60;
    private long start;
    private int statusCode;
    private long ucCacheResNum;
    private long create;

    public String getAppId() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public long getAppear() {
        return appear;
    }

    public void setAppear(long appear) {
        this.appear = appear;
    }

    public long getAppearFromNative() {
        return appearFromNative;
    }

    public void setAppearFromNative(long appearFromNative) {
        this.appearFromNative = appearFromNative;
    }

    public long getComplete() {
        return complete;
    }

    public void setComplete(long complete) {
        this.complete = complete;
    }

    public long getContainerVisible() {
        return containerVisible;
    }

    public void setContainerVisible(long containerVisible) {
        this.containerVisible = containerVisible;
    }

    public long getCssLoadNum() {
        return cssLoadNum;
    }

    public void setCssLoadNum(long cssLoadNum) {
        this.cssLoadNum = cssLoadNum;
    }

    public long getCssLoadSize() {
        return cssLoadSize;
    }

    public void setCssLoadSize(long cssLoadSize) {
        this.cssLoadSize = cssLoadSize;
    }

    public long getCssReqNum() {
        return cssReqNum;
    }

    public void setCssReqNum(long cssReqNum) {
        this.cssReqNum = cssReqNum;
    }

    public long getCssSize() {
        return cssSize;
    }

    public void setCssSize(long cssSize) {
        this.cssSize = cssSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getFirstByte() {
        return firstByte;
    }

    public void setFirstByte(long firstByte) {
        this.firstByte = firstByte;
    }

    public void setFirstVisuallyRender(long firstVisuallyRender) {
    }

    public void setFromType(String fromType) {
    }

    public void setFunctionHasCallback(int functionHasCallback) {
    }

    public void setH5SessionToken(String h5SessionToken) {
    }

    public void setH5Token(String h5Token) {
    }

    public void setHtmlLoadSize(long htmlLoadSize) {
    }

    public long getHtmlSize() {
        return htmlSize;
    }

    public void setHtmlSize(long htmlSize) {
        this.htmlSize = htmlSize;
    }

    public String getImageSizeLimit60Urls() {
        return imageSizeLimit60Urls;
    }

    public void setImageSizeLimit60Urls(String imageSizeLimit60Urls) {
        this.imageSizeLimit60Urls = imageSizeLimit60Urls;
    }

    public long getImgLoadNum() {
        return imgLoadNum;
    }

    public void setImgLoadNum(long imgLoadNum) {
        this.imgLoadNum = imgLoadNum;
    }

    public long getImgLoadSize() {
        return imgLoadSize;
    }

    public void setImgLoadSize(long imgLoadSize) {
        this.imgLoadSize = imgLoadSize;
    }

    public long getImgReqNum() {
        return imgReqNum;
    }

    public void setImgReqNum(long imgReqNum) {
        this.imgReqNum = imgReqNum;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public void setIsLocal(String isLocal) {
    }

    public long getJsLoadNum() {
        return jsLoadNum;
    }

    public void setJsLoadNum(long jsLoadNum) {
        this.jsLoadNum = jsLoadNum;
    }

    public long getJsLoadSize() {
        return jsLoadSize;
    }

    public void setJsLoadSize(long jsLoadSize) {
        this.jsLoadSize = jsLoadSize;
    }

    public long getJsReqNum() {
        return jsReqNum;
    }

    public void setJsReqNum(long jsReqNum) {
        this.jsReqNum = jsReqNum;
    }

    public long getJsSize() {
        return jsSize;
    }

    public void setJsSize(long jsSize) {
        this.jsSize = jsSize;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public long getNetErrorJsNum() {
        return netErrorJsNum;
    }

    public void setNetErrorJsNum(long netErrorJsNum) {
        this.netErrorJsNum = netErrorJsNum;
    }

    public long getNetErrorOtherNum() {
        return netErrorOtherNum;
    }

    public void setNetErrorOtherNum(long netErrorOtherNum) {
        this.netErrorOtherNum = netErrorOtherNum;
    }

    public long getNetJsReqNum() {
        return netJsReqNum;
    }

    public void setNetJsReqNum(long netJsReqNum) {
        this.netJsReqNum = netJsReqNum;
    }

    public long getNetJsSize() {
        return netJsSize;
    }

    public void setNetJsSize(long netJsSize) {
        this.netJsSize = netJsSize;
    }

    public long getNetJsTime() {
        return netJsTime;
    }

    public void setNetJsTime(long netJsTime) {
        this.netJsTime = netJsTime;
    }

    public long getNetOtherReqNum() {
        return netOtherReqNum;
    }

    public void setNetOtherReqNum(long netOtherReqNum) {
        this.netOtherReqNum = netOtherReqNum;
    }

    public long getNetOtherSize() {
        return netOtherSize;
    }

    public void setNetOtherSize(long netOtherSize) {
        this.netOtherSize = netOtherSize;
    }

    public long getNetOtherTime() {
        return netOtherTime;
    }

    public void setNetOtherTime(long netOtherTime) {
        this.netOtherTime = netOtherTime;
    }

    public long getNum1000() {
        return num1000;
    }

    public void setNum1000(long num1000) {
        this.num1000 = num1000;
    }

    public long getNum300() {
        return num300;
    }

    public void setNum300(long num300) {
        this.num300 = num300;
    }

    public long getNum302() {
        return num302;
    }

    public void setNum302(long num302) {
        this.num302 = num302;
    }

    public long getNum304() {
        return num304;
    }

    public void setNum304(long num304) {
        this.num304 = num304;
    }

    public long getNum400() {
        return num400;
    }

    public void setNum400(long num400) {
        this.num400 = num400;
    }

    public long getNum404() {
        return num404;
    }

    public void setNum404(long num404) {
        this.num404 = num404;
    }

    public long getNum500() {
        return num500;
    }

    public void setNum500(long num500) {
        this.num500 = num500;
    }

    public long getOtherLoadNum() {
        return otherLoadNum;
    }

    public void setOtherLoadNum(long otherLoadNum) {
        this.otherLoadNum = otherLoadNum;
    }

    public long getOtherLoadSize() {
        return otherLoadSize;
    }

    public void setOtherLoadSize(long otherLoadSize) {
        this.otherLoadSize = otherLoadSize;
    }

    public long getOtherReqNum() {
        return otherReqNum;
    }

    public void setOtherReqNum(long otherReqNum) {
        this.otherReqNum = otherReqNum;
    }

    public long getOtherSize() {
        return otherSize;
    }

    public void setOtherSize(long otherSize) {
        this.otherSize = otherSize;
    }

    public void setPageIndex(int pageIndex) {
    }

    public long getPageLoadSize() {
        return pageLoadSize;
    }

    public void setPageLoadSize(long pageLoadSize) {
        this.pageLoadSize = pageLoadSize;
    }

    public long getPageNetLoad() {
        return pageNetLoad;
    }

    public void setPageNetLoad(long pageNetLoad) {
        this.pageNetLoad = pageNetLoad;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageToken(String pageToken) {
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setReferer(String referer) {
    }

    public int getReloadType() {
        return 0;
    }

    public long getRequestLoadNum() {
        return requestLoadNum;
    }

    public void setRequestLoadNum(long requestLoadNum) {
        this.requestLoadNum = requestLoadNum;
    }

    public long getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(long requestNum) {
        this.requestNum = requestNum;
    }

    public String getResPkgInfo() {
        return resPkgInfo;
    }

    public void setResPkgInfo(String resPkgInfo) {
        this.resPkgInfo = resPkgInfo;
    }

    public boolean isShowErrorPage() {
        return showErrorPage;
    }

    public void setShowErrorPage(boolean showErrorPage) {
        this.showErrorPage = showErrorPage;
    }

    public long getSizeLimit200() {
        return sizeLimit200;
    }

    public void setSizeLimit200(long sizeLimit200) {
        this.sizeLimit200 = sizeLimit200;
    }

    public String getSizeLimit200Urls() {
        return sizeLimit200Urls;
    }

    public void setSizeLimit200Urls(String sizeLimit200Urls) {
        this.sizeLimit200Urls = sizeLimit200Urls;
    }

    public long getSizeLimit60() {
        return sizeLimit60;
    }

    public void setSizeLimit60(long sizeLimit60) {
        this.sizeLimit60 = sizeLimit60;
    }

    public long getSizeLoadLimit200() {
        return sizeLoadLimit200;
    }

    public void setSizeLoadLimit200(long sizeLoadLimit200) {
        this.sizeLoadLimit200 = sizeLoadLimit200;
    }

    public long getSizeLoadLimit60() {
        return sizeLoadLimit60;
    }

    public void setSizeLoadLimit60(long sizeLoadLimit60) {
        this.sizeLoadLimit60 = sizeLoadLimit60;
    }

    public void setSrcClick(long srcClick) {
    }

    public long getStart() {
        return start;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setToken(String token) {
    }

    public long getUcCacheResNum() {
        return ucCacheResNum;
    }

    public void setUcCacheResNum(long ucCacheResNum) {
        this.ucCacheResNum = ucCacheResNum;
    }

    public void setUsePushWindowAnim(boolean usePushWindowAnim) {
    }

    public void setWebViewIndex(int webViewIndex) {
    }

    public long getCreate() {
        return create;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    /** Records a stage time; the stage index is not kept apart here. */
    public void setCreate(long time, int stage) {
        this.create = time;
    }

    public H5JsCallData getJsapiInfo(String callbackId) {
        return null;
    }

    public void clear() {
    }

    public void putStringExtra(String key, String value) {
    }

    public void putIntExtra(String key, int value) {
    }

    public void putBooleanExtra(String key, boolean value) {
    }

    /** Starts the figures of a new load of url: start time now, the URL as page URL. */
    public void onPageStarted(String url) {
        this.start = System.currentTimeMillis();
        this.pageUrl = url;
    }

    public void resetPageToken() {
    }
}
