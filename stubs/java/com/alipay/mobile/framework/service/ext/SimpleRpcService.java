/* Stand-in for the mPaaS RPC facade SimpleRpcService: calls any gateway operation by name. */
package com.alipay.mobile.framework.service.ext;

import com.alipay.mobile.framework.service.annotation.OperationType;

import java.util.Map;

/** The operation is the first argument; the body goes as given. */
public interface SimpleRpcService {
    @OperationType("alipay.client.executerpc")
    String executeRPC(String operationType, String requestData, Map<String, String> headers);

    @OperationType("alipay.client.executerpc.bytes")
    byte[] executeRPC(String operationType, byte[] requestData, Map<String, String> headers);
}
