/*
 * Subclasses the support-library FileProvider without adding any behaviour.
 */
package com.snail.android.lucky.base.h5plugin;

import android.support.v4.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
