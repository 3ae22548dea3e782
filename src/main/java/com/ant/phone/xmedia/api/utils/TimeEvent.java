package com.ant.phone.xmedia.api.utils;

import java.util.HashMap;
import java.util.Map;

/** Named durations (ms) of one algorithm run: init, processing, release. */
public class TimeEvent {
    private final Map<String, Long> costs = new HashMap<>();

    public void setCost(String name, long millis) {
        costs.put(name, millis);
    }

    /** The duration recorded under the name, 0 when none. */
    public long getCost(String name) {
        Long cost = costs.get(name);
        return cost == null ? 0 : cost;
    }

    public long getTotalCost(String[] names) {
        long total = 0;
        for (String name : names) {
            total += getCost(name);
        }
        return total;
    }
}
