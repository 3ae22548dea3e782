/*
 * Abstract Codec holding a key string and a value object in protected fields for subclasses to
 * encode.
 */
package com.alipay.codec.typed;

public abstract class KeyValue implements Codec{

    protected String key;

    protected Object value;

    public KeyValue(String key, Object value){

        this.key = key;

        this.value = value;
    }
}
