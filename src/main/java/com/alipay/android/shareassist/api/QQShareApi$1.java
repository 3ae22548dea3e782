/*
 * Listener for a QQ share result that logs the outcome as a behavior, reports it through
 * CallBackUtils with code 512, and then drops the QQShare reference held by the owning QQShareApi.
 * Each of the three callbacks runs the same steps in the same order: set the seed ID, log, notify,
 * release.
 */
package com.alipay.android.shareassist.api;

import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Map;

public final class QQShareApi$1 implements IUiListener {
    final Behavor behavior;
    /**
     * Map passed in by the caller; on failure errorCode and errorMsg are written into it before
     * the behavior is logged, so the caller's map sees those entries.
     */
    final Map params;
    final QQShareApi shareApi;

    public QQShareApi$1(QQShareApi api, Behavor behavor, Map map) {
        this.shareApi = api;
        this.behavior = behavor;
        this.params = map;
    }

    @Override
    public final void onCancel() {
        this.behavior.setSeedID("Share_Failure");
        // Cancellation uses code 1001 both in the map and in the notification, so the log and the
        // callback agree.
        this.params.put("errorCode", "1001");
        this.params.put("errorMsg", "用户取消分享");
        LoggerFactory.getMpaasLogger().behavior(this.behavior, BizType.SHARE, null);
        CallBackUtils.notifyShareException(512, 1001);

        QQShareApi.releaseShare(this.shareApi);
    }

    @Override
    public final void onError(UiError uiError) {
        this.behavior.setSeedID("Share_Failure");
        // Every SDK error is reported as code 1003 with a generic message, whatever the UiError
        // holds; its details are not passed on.
        this.params.put("errorCode", "1003");
        this.params.put("errorMsg", "未知错误");
        LoggerFactory.getMpaasLogger().behavior(this.behavior, BizType.SHARE, null);
        CallBackUtils.notifyShareException(512, 1003);

        QQShareApi.releaseShare(this.shareApi);
    }

    @Override
    public final void onComplete(Object o) {
        this.behavior.setSeedID("Share_Success");
        LoggerFactory.getMpaasLogger().behavior(this.behavior, BizType.SHARE, null);
        // Success adds no map entries; only the seed ID tells it apart in the log.
        CallBackUtils.notifyShareComplete(512);

        QQShareApi.releaseShare(this.shareApi);
    }
}
