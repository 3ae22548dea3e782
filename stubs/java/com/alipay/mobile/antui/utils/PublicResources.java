/* Stand-in for the AntUI widget library (mPaaS): toast kinds. */
package com.alipay.mobile.antui.utils;

/**
 * Kinds of toast passed as the icon argument of AUToast.makeToast.
 */
public final class PublicResources {

    public static final int Toast_OK = 1;
    public static final int Toast_False = 2;
    public static final int Toast_Warn = 3;

    private PublicResources() {
    }
}
