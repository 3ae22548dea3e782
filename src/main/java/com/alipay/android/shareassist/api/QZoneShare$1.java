/*
 * Listener for a Qzone share result that follows the same pattern as the QQ one but reports code
 * 256. Each callback sets a success or failure seed ID, logs the behavior under BizType.SHARE,
 * notifies CallBackUtils, and finally clears the QzoneShare reference in the owning QZoneShare.
 */
package com.alipay.android.shareassist.api;

import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Map;

public final class QZoneShare$1 implements IUiListener {
    final Behavor behavior;
    /**
     * Map supplied by the caller; on failure errorCode and errorMsg are written into it before the
     * behavior is logged.
     */
    final Map params;
    final QZoneShare share;

    public QZoneShare$1(QZoneShare share, Behavor behavor, Map map) {
        this.share = share;
        this.behavior = behavor;
        this.params = map;
    }

    @Override
    public final void onCancel() {
        this.behavior.setSeedID("Share_Failure");
        // Cancel maps to 1001 in both the map and the notification.
        this.params.put("errorCode", "1001");
        this.params.put("errorMsg", "用户取消");
        LoggerFactory.getMpaasLogger().behavior(this.behavior, BizType.SHARE, null);

        CallBackUtils.notifyShareException(256, 1001);
        QZoneShare.releaseShare(this.share);
    }

    @Override
    public final void onError(UiError uiError) {
        this.behavior.setSeedID("Share_Failure");
        // Every UiError becomes 1003 with a generic message; its contents are ignored.
        this.params.put("errorCode", "1003");
        this.params.put("errorMsg", "未知错误");
        LoggerFactory.getMpaasLogger().behavior(this.behavior, BizType.SHARE, null);

        CallBackUtils.notifyShareException(256, 1003);
        QZoneShare.releaseShare(this.share);
    }

    @Override
    public final void onComplete(Object o) {
        // Success writes nothing to the map.
        this.behavior.setSeedID("Share_Success");
        LoggerFactory.getMpaasLogger().behavior(this.behavior, BizType.SHARE, null);

        CallBackUtils.notifyShareComplete(256);
        QZoneShare.releaseShare(this.share);
    }
}
