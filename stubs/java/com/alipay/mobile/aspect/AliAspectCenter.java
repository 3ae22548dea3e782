/* Stand-in for the mPaaS aspect center: runs woven method bodies through registered advice. */
package com.alipay.mobile.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Runs a woven method's body (the join point its around-closure was linked to). No advice is woven
 * in this host, so the body simply runs.
 */
public final class AliAspectCenter {
    private static final AliAspectCenter INSTANCE = new AliAspectCenter();

    public static AliAspectCenter aspectOf() {
        return INSTANCE;
    }

    /** Runs the method body and returns its result; what the body throws is thrown on unchecked. */
    public Object doAspect(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
