/* Stand-in for the mPaaS open platform: the app manager. */
package com.alipay.mobile.framework.service.ext.openplatform.service;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;

/** Finds apps by id. */
public abstract class AppManageService extends ExternalService {
    /** The app of this id, or null when it is not known. */
    public abstract App getAppById(String appId);
}
