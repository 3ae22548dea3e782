/*
 * Contract with one method, provide(), returning an Object of any kind.
 */
package com.alipay.codec.typed;

public interface Provider{

    Object provide();
}
