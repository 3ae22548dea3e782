/* Stand-in for the Laiwang share SDK: the API to the Laiwang client. */
package com.laiwang.sdk.openapi;

import android.content.Context;

import com.laiwang.sdk.message.IILWMessage;

/** a(callback) sets the callback, a() installed, a(context, message) sends. */
public interface ILWAPI {
    /** Callback of the API (no methods are used). */
    interface IILaiwangApiCallback {
    }

    void a(IILaiwangApiCallback callback);

    boolean a();

    void a(Context context, IILWMessage message);
}
