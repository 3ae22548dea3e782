/* Stand-in for the Cube engine library: ICKEventListener. */
package com.antfin.cube.platform.handler;

import java.util.Map;

/** ICKEventListener. */
public interface ICKEventListener {
    void event(String eventType, String subType, String message, Map<String, Object> params);
}
