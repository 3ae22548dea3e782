/* Stand-in for the ByteDance/Pangle ad SDK's TTNativeExpressAd: a loaded feed ad (never produced here). */
package com.bytedance.sdk.openadsdk;

/**
 * A loaded native express (feed) ad. The stand-in SDK never loads one.
 */
public interface TTNativeExpressAd {
    /** Frees the ad's views and resources. */
    void destroy();
}
