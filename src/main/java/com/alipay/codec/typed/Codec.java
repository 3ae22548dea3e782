/*
 * Contract with two operations: bind(Object), which takes a target, and encode(), which returns
 * bytes.
 */
package com.alipay.codec.typed;

public interface Codec{

    void bind(Object target);

    byte[] encode();

}
