/* Stand-in for the Huawei AppGallery Connect SDK: a config stream opened on first use. */
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

/** Opens the config file only when it is read. */
public abstract class LazyInputStream {
    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);

    /** The stream, opened now; null when it cannot be opened. */
    public InputStream open() {
        return get(context);
    }
}
