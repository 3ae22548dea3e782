/*
 * Holds a package-private white value defaulting to -1, printed by toString.
 */
package com.ant.phone.xmedia.config;

public class XMediaOCRWhiteConfig {
    int white = -1;

    @Override
    public String toString() {
        return "XMediaOCRWhiteConfig{" +
                "white=" + white +
                '}';
    }
}
