/*
 * Declares a service through which callers register shake listeners under a string tag and later
 * remove them by that same tag.
 */
package com.snail.android.lucky.base.api.service;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.snail.android.lucky.base.api.callback.ShakeListener;

/**
 * Shake服务开放接口
 * <p/>
 */
public abstract class ShakeService extends ExternalService {

    public abstract void addShakeListener(String tag, ShakeListener listener);

    public abstract void removeShakeListener(String tag);

}
