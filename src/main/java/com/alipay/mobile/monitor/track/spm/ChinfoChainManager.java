package com.alipay.mobile.monitor.track.spm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chain of channel infos (chInfo) the user came through, oldest first, joined with "|".
 */
public final class ChinfoChainManager {
    private static final ChinfoChainManager INSTANCE = new ChinfoChainManager();
    private final List<String> chain = new ArrayList<>();

    public static ChinfoChainManager getInstance() {
        return INSTANCE;
    }

    public synchronized void appendChinfo(String chInfo) {
        if (!TextUtils.isEmpty(chInfo)) {
            chain.add(chInfo);
        }
    }

    public synchronized String getChinfoChain() {
        return TextUtils.join("|", chain);
    }
}
