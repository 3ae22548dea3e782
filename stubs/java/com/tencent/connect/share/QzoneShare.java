/* Stand-in for the QQ open SDK: sharing to QZone. */
package com.tencent.connect.share;

/** The QZone share API (nothing is called on it here). */
public class QzoneShare {
}
