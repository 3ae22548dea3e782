package com.alipay.edge.utils;

/**
 * Names shared by the edge resource updates.
 */
public class Constant {
    /** The key the edge rules are installed under. */
    public static final String EDGE_RESOURCE_KEY = "edge_rules";
    /** updateResource option: replace the whole resource (the "option" 0 of resource descriptions). */
    public static final int FULL_UPDATE_OPTION = 0;
}
