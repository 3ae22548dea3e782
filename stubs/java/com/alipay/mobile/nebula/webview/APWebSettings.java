/* Stand-in for the Nebula H5 container engine library: APWebSettings. */
package com.alipay.mobile.nebula.webview;

import android.content.Context;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;

/** APWebSettings. */
public interface APWebSettings {
    /**
     * Every setting here is an empty default: setters ignore their argument and getters give a
     * fixed false, 0 or null whatever was set before, while the container's settings keep each
     * value and report it back as Android's WebSettings do.
     */
    default void setSupportZoom(boolean support) { }
    default boolean supportZoom() { return false; }
    default boolean getMediaPlaybackRequiresUserGesture() { return false; }
    default void setMediaPlaybackRequiresUserGesture(boolean require) { }
    default boolean getBuiltInZoomControls() { return false; }
    default void setBuiltInZoomControls(boolean enabled) { }
    default boolean getDisplayZoomControls() { return false; }
    default void setDisplayZoomControls(boolean enabled) { }
    default boolean getAllowFileAccess() { return false; }
    default void setAllowFileAccess(boolean allow) { }
    default boolean getAllowContentAccess() { return false; }
    default void setAllowContentAccess(boolean allow) { }
    default boolean getLoadWithOverviewMode() { return false; }
    default void setLoadWithOverviewMode(boolean overview) { }
    default boolean getSaveFormData() { return false; }
    default void setSaveFormData(boolean save) { }
    default boolean getSavePassword() { return false; }
    default void setSavePassword(boolean save) { }
    /**
     * Gives 0 here, where Android's WebSettings report a text zoom of 100 percent until it is
     * changed.
     */
    default int getTextZoom() { return 0; }
    default void setTextZoom(int textZoom) { }
    default APWebSettings.TextSize getTextSize() { return null; }
    default void setTextSize(APWebSettings.TextSize textSize) { }
    default ZoomDensity getDefaultZoom() { return null; }
    default boolean getUseWideViewPort() { return false; }
    default void setUseWideViewPort(boolean use) { }
    default void setSupportMultipleWindows(boolean support) { }
    default boolean supportMultipleWindows() { return false; }
    default LayoutAlgorithm getLayoutAlgorithm() { return null; }
    default void setLayoutAlgorithm(LayoutAlgorithm algorithm) { }
    default String getStandardFontFamily() { return null; }
    default void setStandardFontFamily(String font) { }
    default String getFixedFontFamily() { return null; }
    default void setFixedFontFamily(String font) { }
    default String getSansSerifFontFamily() { return null; }
    default void setSansSerifFontFamily(String font) { }
    default String getSerifFontFamily() { return null; }
    default void setSerifFontFamily(String font) { }
    default String getCursiveFontFamily() { return null; }
    default void setCursiveFontFamily(String font) { }
    default String getFantasyFontFamily() { return null; }
    default void setFantasyFontFamily(String font) { }
    default int getMinimumFontSize() { return 0; }
    default void setMinimumFontSize(int size) { }
    default int getMinimumLogicalFontSize() { return 0; }
    default void setMinimumLogicalFontSize(int size) { }
    default int getDefaultFontSize() { return 0; }
    default void setDefaultFontSize(int size) { }
    default int getDefaultFixedFontSize() { return 0; }
    default void setDefaultFixedFontSize(int size) { }
    default boolean getLoadsImagesAutomatically() { return false; }
    default void setLoadsImagesAutomatically(boolean flag) { }
    default boolean getBlockNetworkImage() { return false; }
    default void setBlockNetworkImage(boolean flag) { }
    default boolean getJavaScriptEnabled() { return false; }
    default void setJavaScriptEnabled(boolean flag) { }
    default void setGeolocationDatabasePath(String databasePath) { }
    default void setAppCacheEnabled(boolean flag) { }
    default void setAppCachePath(String appCachePath) { }
    default boolean getDatabaseEnabled() { return false; }
    default void setDatabaseEnabled(boolean flag) { }
    default boolean getDomStorageEnabled() { return false; }
    default void setDomStorageEnabled(boolean flag) { }
    default String getDatabasePath() { return null; }
    default void setDatabasePath(String databasePath) { }
    default void setGeolocationEnabled(boolean flag) { }
    default boolean getAllowUniversalAccessFromFileURLs() { return false; }
    default void setAllowUniversalAccessFromFileURLs(boolean flag) { }
    default boolean getAllowFileAccessFromFileURLs() { return false; }
    default void setAllowFileAccessFromFileURLs(boolean flag) { }
    default PluginState getPluginState() { return null; }
    default void setPluginState(PluginState state) { }
    default boolean getJavaScriptCanOpenWindowsAutomatically() { return false; }
    default void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { }
    default String getDefaultTextEncodingName() { return null; }
    default void setDefaultTextEncodingName(String encoding) { }
    default String getUserAgentString() { return null; }
    default void setUserAgentString(String ua) { }
    default String getDefaultUserAgent(Context context) { return null; }
    default void setNeedInitialFocus(boolean flag) { }
    default int getCacheMode() { return 0; }
    default void setCacheMode(int mode) { }
    default void setEnableFastScroller(boolean enable) { }
    default void setPageCacheCapacity(int capacity) { }
    /** Text sizes. */
    enum TextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGEST }
}
