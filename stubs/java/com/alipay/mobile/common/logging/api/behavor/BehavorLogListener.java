/* Stand-in for the mPaaS logging API: the listener of auto-tracked behaviour events. */
package com.alipay.mobile.common.logging.api.behavor;

/** Told of each auto-tracked page open and click. */
public interface BehavorLogListener {
    void onAutoOpenPage(Behavor behavor);

    void onAutoClick(Behavor behavor);
}
