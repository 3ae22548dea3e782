/* Stand-in for the mPaaS framework's ExternalService: a service the framework creates from the metainfo. */
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/** onCreate runs when the framework first hands the service out. */
public abstract class ExternalService {
    private MicroApplicationContext microApplicationContext;

    /** Framework only. */
    public final void attach(MicroApplicationContext context) {
        microApplicationContext = context;
        onCreate(null);
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);
}
