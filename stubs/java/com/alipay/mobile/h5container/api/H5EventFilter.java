/* Stand-in for the H5 container (Nebula): the actions a plugin listens to. */
package com.alipay.mobile.h5container.api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The set of JSAPI action names a plugin wants to receive.
 */
public class H5EventFilter {
    private final Set<String> actions = Collections.synchronizedSet(new LinkedHashSet<String>());

    public void addAction(String action) {
        if (action != null) {
            actions.add(action);
        }
    }

    public boolean hasAction(String action) {
        return action != null && actions.contains(action);
    }
}
