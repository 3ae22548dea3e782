/* Stand-in for the native edge risk engine: only its started flag, which nothing sets. */
package com.alipay.edge.impl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The edge risk service's implementation: its engine is native and not part of this tree, so only
 * its initialised flag is here. The flag turns true once the engine has started; until then the
 * features that feed the engine (e.g. UserBehaviorManager) stay idle.
 */
public class EdgeRiskServiceImpl {

    /** True once the edge engine has started in this process. */
    public static final AtomicBoolean initializedStatic = new AtomicBoolean(false);
}
