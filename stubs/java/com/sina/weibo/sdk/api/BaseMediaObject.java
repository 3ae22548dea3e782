/* Stand-in for the Weibo SDK's BaseMediaObject: the common fields of a shared media card. */
package com.sina.weibo.sdk.api;

/**
 * A media card: id, title, description, thumbnail and the link it opens.
 */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
