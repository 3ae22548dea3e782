/*
 * Runs the around-advised user-leave-hint handling. run passes the SensorCollectManager from state
 * slot 0 and the Intent from slot 2 to handleUserLeaveHint, then returns null.
 */
package com.alipay.apmobilesecuritysdk.sensors.engine;

import android.content.Intent;

import org.aspectj.runtime.internal.AroundClosure;

public class SensorCollectManager$AjcClosure1 extends AroundClosure {
    public SensorCollectManager$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        SensorCollectManager.handleUserLeaveHint((SensorCollectManager) objArr2[0], (Intent) objArr2[2]);
        return null;
    }
}
