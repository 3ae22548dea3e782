/* Stand-in for the mPaaS aspect framework: advice run around framework methods. */
package com.alipay.mobile.aspect;

import android.util.Pair;

/**
 * Code run before, around or after a framework method (execution) or a call to it. An around
 * method returns (true, value) to replace the method's result, or null to let it run.
 */
public interface Advice {
    void onCallBefore(String pointCut, Object thisPoint, Object[] args);

    Pair<Boolean, Object> onCallAround(String pointCut, Object thisPoint, Object[] args);

    void onCallAfter(String pointCut, Object thisPoint, Object[] args);

    void onExecutionBefore(String pointCut, Object thisPoint, Object[] args);

    Pair<Boolean, Object> onExecutionAround(String pointCut, Object thisPoint, Object[] args);

    void onExecutionAfter(String pointCut, Object thisPoint, Object[] args);
}
