/* Stand-in for the security guard SDK's security body component: device risk data for requests. */
package com.alibaba.wireless.security.open.securitybody;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * Gives the risk-control data ("wua") a request carries.
 */
public interface ISecurityBodyComponent {

    String getSecurityBodyDataEx(String timeStamp, String appKey, String authCode,
                                 HashMap<String, String> extendParams, int flag, int env) throws SecException;
}
