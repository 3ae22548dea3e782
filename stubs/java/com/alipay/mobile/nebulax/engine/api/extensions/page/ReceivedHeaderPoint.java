/* Stand-in for the NebulaX engine library: ReceivedHeaderPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

import java.util.List;
import java.util.Map;

/** ReceivedHeaderPoint. */
public interface ReceivedHeaderPoint {
    void onReceivedResponseHeader(Map<String, List<String>> headers);
}
