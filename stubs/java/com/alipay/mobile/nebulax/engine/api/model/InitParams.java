/* Stand-in for the NebulaX engine library: InitParams. */
package com.alipay.mobile.nebulax.engine.api.model;

import android.os.Bundle;

/** InitParams. */
public class InitParams {
    public Bundle startParams;
    public String mainResourceUrl;
}
