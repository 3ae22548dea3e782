/*
 * Turns a trigger code string into the matching TriggerEvent subclass and stamps it with the code
 * and trackId. A null or unmatched code yields null, so callers must check the result.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushSession;

public final class TriggerEventFactory {

    public static TriggerEvent createTriggerEvent(final PushSession pushSession, final String code, final String trackId) {
        TriggerEvent triggerEvent = null;
        if (null != code) {
            // Codes are digit strings, so equalsIgnoreCase acts like equals. A code like "16" or
            // "3" matches nothing and returns null, although describeTrigger has labels for them.
            if (code.equalsIgnoreCase("0") || code.equalsIgnoreCase("1") || code.equalsIgnoreCase("2")) {
                triggerEvent = new ServiceTriggerEvent(pushSession);
            } else if (code.equalsIgnoreCase("10")) {
                triggerEvent = new UserTriggerEvent(pushSession);
            } else if (code.equalsIgnoreCase("11") || code.equalsIgnoreCase("12") || code.equalsIgnoreCase("13")
                    || code.equalsIgnoreCase("17") || code.equalsIgnoreCase("15")) {
                triggerEvent = new SysTriggerEvent(pushSession);
            } else if (code.equalsIgnoreCase("14") || code.equalsIgnoreCase("18")) {
                triggerEvent = new NetTriggerEvent(pushSession);
            }
        }

        // The fields are set after construction, so subclass constructors see triggerCode and
        // trackId still unset.
        if (null != triggerEvent) {
            triggerEvent.triggerCode = code;
            triggerEvent.trackId = trackId;
        }
        return triggerEvent;
    }
}
