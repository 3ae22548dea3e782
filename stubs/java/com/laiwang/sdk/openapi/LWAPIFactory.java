/* Stand-in for the Laiwang share SDK: the factory; the Laiwang client is not installed here. */
package com.laiwang.sdk.openapi;

import android.content.Context;

import com.laiwang.sdk.message.IILWMessage;

/** Makes the API and messages. The Laiwang client is never installed here: nothing is sent. */
public final class LWAPIFactory {
    private LWAPIFactory() {
    }

    public static ILWAPI a(Context context, String appId, String appSecret, String appName) {
        return new ILWAPI() {
            @Override public void a(IILaiwangApiCallback callback) { }
            @Override public boolean a() { return false; }
            @Override public void a(Context context, IILWMessage message) { }
        };
    }

    /** A message with title, content, link, image path, image URL, source name and source id. */
    public static IILWMessage a(String title, String content, String url, String imagePath, String imageUrl,
                                String sourceName, String sourceId) {
        return new IILWMessage() {
            @Override public void a(String appId) { }
            @Override public void c(String clientId) { }
        };
    }
}
