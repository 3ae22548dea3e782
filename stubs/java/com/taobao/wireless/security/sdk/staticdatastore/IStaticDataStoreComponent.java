/* Stand-in for the security guard SDK: the static data store. */
package com.taobao.wireless.security.sdk.staticdatastore;

/** Values stored in the app's security image, by key. */
public interface IStaticDataStoreComponent {
    String getExtraData(String key);
}
