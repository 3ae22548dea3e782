/* Stand-in for the mPaaS RpcService: proxies of @OperationType facades. */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.annotation.Annotation;

/** Hands out facade proxies and their invoke contexts. */
public abstract class RpcService extends ExternalService {
    public abstract <T> T getRpcProxy(Class<T> clazz);

    public abstract RpcInvokeContext getRpcInvokeContext(Object proxy);

    public abstract void addRpcInterceptor(Class<? extends Annotation> clazz, RpcInterceptor interceptor);
}
