/*
 * Abstract external service with one process method that takes a Bundle and returns a boolean
 * result.
 */
package com.snail.android.lucky.base.api.service;

import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Function:Share TokenService
 */
public abstract class ShareTokenService extends ExternalService {

    public abstract boolean process(Bundle bundle);
}
