/* Stand-in for the QQ open SDK: the SDK handle; no QQ client here. */
package com.tencent.tauth;

/** The SDK handle of an app id (nothing is called on it here). */
public class Tencent {
}
