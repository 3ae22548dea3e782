/* Stand-in for the mPaaS aspect framework: registration of advice for framework point cuts. */
package com.alipay.mobile.aspect;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the advice registered for each point cut (a method signature such as
 * "void com.x.Page.onResume()"). This host weaves no framework methods, so the advice is kept but
 * never run.
 */
public final class FrameworkPointCutManager {
    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();

    private final Map<String, List<Advice>> advices = new ConcurrentHashMap<>();

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public void registerPointCutAdvice(String[] pointCuts, Advice advice) {
        if (pointCuts == null || advice == null) {
            return;
        }
        for (String pointCut : pointCuts) {
            advices.computeIfAbsent(pointCut, key -> new CopyOnWriteArrayList<>()).add(advice);
        }
    }

    /** The advice registered for the point cut. */
    public List<Advice> getAdvices(String pointCut) {
        List<Advice> list = advices.get(pointCut);
        return list == null ? new CopyOnWriteArrayList<Advice>() : list;
    }
}
