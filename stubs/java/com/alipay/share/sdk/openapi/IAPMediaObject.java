/* Stand-in for the Alipay share SDK: the content of a message. */
package com.alipay.share.sdk.openapi;

/** Web page, stock or image content of a message. */
public interface IAPMediaObject {
}
