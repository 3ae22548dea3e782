package com.alipay.edge.contentsecurity;

/**
 * Hands out the process's one EdgeContentSecurity.
 */
public class EdgeContentSecurityFactory {

    private static final EdgeContentSecurity INSTANCE = new EdgeContentSecurityImpl();

    public static EdgeContentSecurity getInstance() {
        return INSTANCE;
    }
}
