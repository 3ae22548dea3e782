/* Stand-in for the Weibo SDK's WeiboMultiMessage: the parts of one share (picture and media card). */
package com.sina.weibo.sdk.api;

/**
 * One share: an optional text, an optional picture and an optional media card.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
