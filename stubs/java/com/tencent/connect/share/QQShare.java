/* Stand-in for the QQ open SDK: sharing to QQ. */
package com.tencent.connect.share;

/** The QQ share API (nothing is called on it here). */
public class QQShare {
}
