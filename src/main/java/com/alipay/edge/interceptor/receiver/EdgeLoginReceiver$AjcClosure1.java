/*
 * Around-closure through which the aspect center runs the real onReceive body. It reads the
 * receiver from index 0 and the intent from index 2 of the state array built in
 * EdgeLoginReceiver.onReceive, then returns null.
 */
package com.alipay.edge.interceptor.receiver;

import android.content.Intent;

import org.aspectj.runtime.internal.AroundClosure;

public class EdgeLoginReceiver$AjcClosure1 extends AroundClosure {
    public EdgeLoginReceiver$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        EdgeLoginReceiver.handleLoginBroadcast((EdgeLoginReceiver) objArr2[0], (Intent) objArr2[2]);
        return null;
    }
}
