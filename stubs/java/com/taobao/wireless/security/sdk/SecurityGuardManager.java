/* Stand-in for the security guard SDK: not available here (no security image). */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

/** The security guard; there is no security image here, so {@link #getInstance} gives null. */
public abstract class SecurityGuardManager {
    public static SecurityGuardManager getInstance(Context context) {
        return null;
    }

    public abstract IStaticDataStoreComponent getStaticDataStoreComp();

    public abstract ISecureSignatureComponent getSecureSignatureComp();
}
