package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.share.ShareContent;

/**
 * Whether the share channels show their own toasts: yes, unless the content's extra info holds
 * "isNeedToast" = false (the caller shows its own messages).
 */
public final class ShareIsNeedToast {
    private ShareIsNeedToast() {
    }

    public static boolean isNeedToast(ShareContent content) {
        if (content == null || content.getExtraInfo() == null) {
            return true;
        }
        Object value = content.getExtraInfo().get("isNeedToast");
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
