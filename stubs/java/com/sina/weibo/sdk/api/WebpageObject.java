/* Stand-in for the Weibo SDK's WebpageObject: a shared web page card. */
package com.sina.weibo.sdk.api;

/**
 * A web page card; {@link #defaultText} is the text posted with it.
 */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
