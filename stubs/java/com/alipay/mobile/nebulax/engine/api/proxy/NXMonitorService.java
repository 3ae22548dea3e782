/* Stand-in for the NebulaX engine library: NXMonitorService. */
package com.alipay.mobile.nebulax.engine.api.proxy;

import android.util.Log;

/** NXMonitorService. */
public class NXMonitorService {
    /** Records traffic a page used; only logged here. */
    public void noteTraficConsume(CharSequence host, String url, int type, long size, String kernel, String extra) {
    Log.d("NXMonitorService", "traffic " + url + " " + size);
    }
}
