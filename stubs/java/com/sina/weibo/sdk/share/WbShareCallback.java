/* Stand-in for the Weibo SDK's WbShareCallback: the outcome of a share. */
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

/**
 * Outcome of a share, reported by {@code IWBAPI.doResultIntent}.
 */
public interface WbShareCallback {
    void onComplete();

    void onError(UiError uiError);

    void onCancel();
}
