/*
 * Declares a version-upgrade service. One method reports through a boolean callback whether a
 * newer version exists; two overloads take an activity, one of them with an extra isAuto flag.
 */
package com.snail.android.lucky.base.api.service;

import android.app.Activity;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * UpgradeService
 * <p/>
 *
 */
public abstract class UpgradeService extends ExternalService {

    public abstract void onlyCheckNewVersion(ICallback<Boolean> callback);

    public abstract void checkAndPopupDialog(Activity activity);

    public abstract void checkAndPopupDialog(Activity activity, boolean isAuto);

    public interface ICallback<T> {
        void onResult(T result);
    }

}
