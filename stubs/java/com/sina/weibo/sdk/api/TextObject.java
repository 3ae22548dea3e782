/* Stand-in for the Weibo SDK's TextObject: the text of a share. */
package com.sina.weibo.sdk.api;

/** The text of a share (title and link in the base fields). */
public class TextObject extends BaseMediaObject {
    public String text;
}
