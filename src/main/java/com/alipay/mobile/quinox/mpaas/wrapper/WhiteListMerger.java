/*
 * Merges the framework whitelist and the clear-data strategy whitelist into the caller's set,
 * where type 0 selects the SP lists and type 1 the DB lists. Any other type leaves both sources
 * null, so whiteList is returned unchanged.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WhiteListMerger {

    /**
     * 将 MPFramework 提供的白名单和 ClearDataStrategy 提供的白名单合并到用户白名单中
     *
     * @param whiteList 用户提供的白名单
     *
     * @return 合并后的白名单
     */
    public static Set<String> mergeWhiteLists(final Context context, final int type,
                                              final Set<String> whiteList) {
        List<String> frameWorkWhiteList = null;
        List<String> dataStrategyWhiteList = null;
        switch (type) {
            case 0: // SP_WHITE_LIST
                frameWorkWhiteList = MPFrameworkWhiteLists.getSpWhiteList();
                dataStrategyWhiteList = ClearDataStrategy.getSpWhiteList(context);
                break;

            case 1: // DB_WHITE_LIST
                frameWorkWhiteList = MPFrameworkWhiteLists.getDbWhiteList();
                dataStrategyWhiteList = ClearDataStrategy.getDbWhiteList(context);
                break;
        }

        // Strategy entries are appended after the framework entries, into a new ArrayList when the
        // framework returned null. Framework ["a"] and strategy ["b", "a"] give ["a", "b", "a"],
        // and the duplicate collapses once the entries go into a Set.
        if (dataStrategyWhiteList != null && !dataStrategyWhiteList.isEmpty()) {
            if (frameWorkWhiteList == null) {
                frameWorkWhiteList = new ArrayList<String>();
            }
            frameWorkWhiteList.addAll(dataStrategyWhiteList);
        }

        if (frameWorkWhiteList != null) {
            new StringBuilder("addWhiteList user white list:").append(frameWorkWhiteList.isEmpty() ? " is empty"
                    : " is not empty").append('\n');
            for (String name : frameWorkWhiteList) {
                new StringBuilder("addWhiteList user white list:").append(name).append('\n');
            }
        }

        if (frameWorkWhiteList != null) {
            // With a null whiteList a fresh HashSet is returned. Otherwise the caller's set is
            // changed in place and returned, so every holder of it sees the additions.
            if (whiteList == null) {
                return new HashSet<String>(frameWorkWhiteList);
            } else {
                whiteList.addAll(frameWorkWhiteList);
                return whiteList;
            }
        }
        // Reached when neither source yielded a list, so whiteList comes back as passed, possibly
        // null.
        return whiteList;
    }
}
