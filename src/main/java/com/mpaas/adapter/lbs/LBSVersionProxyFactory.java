package com.mpaas.adapter.lbs;

/** Picks the proxy for the LBS build present: the new one when MPLocationService exists. */
final class LBSVersionProxyFactory {
    private LBSVersionProxyFactory() {
    }

    static ILBSVersionProxy createILBSVersionProxy() {
        return MPLBSAdapter.isNewVersion() ? new NewLBSVersionProxy() : new OldILBSVersionProxy();
    }
}
