/* Stand-in for the Nebula H5 container engine library: H5ChannelProvider. */
package com.alipay.mobile.nebula.provider;

/** H5ChannelProvider. */
public interface H5ChannelProvider {
    String getChannelId();
}
