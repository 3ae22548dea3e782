/*
 * Holds a package-private black value defaulting to -1, printed by toString.
 */
package com.ant.phone.xmedia.config;

public class XMediaOCRBlackConfig {
    int black = -1;

    @Override
    public String toString() {
        return "XMediaOCRBlackConfig{" +
                "black=" + black +
                '}';
    }
}
