/* Stand-in for the security guard SDK: the parameters of a signing request. */
package com.taobao.wireless.security.sdk;

import java.util.Map;

/** App key, input values and request type of a signing request. */
public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
