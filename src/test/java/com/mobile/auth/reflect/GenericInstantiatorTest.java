/*
 * Subclassing GenericInstantiator with an anonymous class fixes its type argument; newInstance
 * should build a Foo, and give null for NeedsArg, whose only constructor takes an argument.
 */
package com.mobile.auth.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Instances of the type a subclass fixes, through its no-argument constructor. */
public class GenericInstantiatorTest {
    static class Foo {
        final String name = "foo";
    }

    static class NeedsArg {
        NeedsArg(String arg) {
        }
    }

    @Test
    public void makesTheFixedTypeOrNullWithoutNoArgConstructor() {
        Foo foo = new GenericInstantiator<Foo>() { }.newInstance();
        assertEquals("foo", foo.name);

        assertNull(new GenericInstantiator<NeedsArg>() { }.newInstance());
    }
}
