/*
 * Decides once, at class load, whether the device runs Android Q or later, also counting a P
 * preview build with a nonzero preview SDK.
 */
package com.snail.android.lucky.account.utils;

import android.os.Build;

public class VersionUtil {
	private static final boolean sdkAtLeastQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
			|| Build.VERSION.SDK_INT == Build.VERSION_CODES.P &&
			Build.VERSION.PREVIEW_SDK_INT > 0;

	public static boolean gteQ() {
		return sdkAtLeastQ;
	}

}
