/*
 * Returns a new two-element array of offline package version strings on each call.
 */
package com.snail.android.lucky.offline.pkg;

/**
 * 离线包版本
 *
 */
public class OfflinePackageVersion {
  /**
   * 离线包版本
   *
   * @return 离线包版本，可以包含多个版本的离线包
   */
  public static String[] getPackages() {
    String[] version = {
            "20200714_0.0.0.291",
        "20201119_0.0.0.208"
    };
    return version;
  }
}
