/*
 * Abstract Provider pairing a reflective Type with a raw byte array, both kept in protected fields
 * for subclasses.
 */
package com.alipay.codec.typed;

import java.lang.reflect.Type;

public abstract class TypedPayload implements Provider{

    protected Type type;

    protected byte[] data;

    public TypedPayload(Type type, byte[] data){

        this.type = type;

        this.data = data;
    }
}
