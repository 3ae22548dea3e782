/*
 * Default and test code ids for the reward, full-screen and feed ad slots; ADSdkHelper and
 * NativeExpressAdPool substitute the DEFAULT_ ones whenever a caller passes a null or empty code
 * id.
 */
package com.snail.android.lucky.base.api.adsdk;

public class ADConstants {
    public static final String DEFAULT_REWARD_CODE_ID = "YOUR_DEFAULT_REWARD_CODE_ID";
    public static final String TEST_REWARD_CODE_ID = "YOUR_TEST_REWARD_CODE_ID";
    public static final String DEFAULT_FULL_SCREEN_CODE_ID = "YOUR_DEFAULT_FULL_SCREEN_CODE_ID";
    public static final String TEST_FULL_SCREEN_CODE_ID = "YOUR_TEST_FULL_SCREEN_CODE_ID";

    public static final String DEFAULT_FEEDS_CODE_ID = "YOUR_DEFAULT_FEEDS_CODE_ID";
    public static final String TEST_FEEDS_CODE_ID = "YOUR_TEST_FEEDS_CODE_ID";
}
