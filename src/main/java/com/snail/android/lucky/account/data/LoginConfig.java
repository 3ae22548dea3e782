/*
 * Holds the string keys for login settings: agreement and privacy-policy URLs, login title, code
 * countdown, and switches for the alternative login methods.
 */
package com.snail.android.lucky.account.data;

/**
 * 登录配置
 */
public interface LoginConfig {
    String CONFIG_KEY_USER_AGREEMENT_URL = "ACCOUNT_CONFIG_KEY_USER_AGREEMENT_URL";
    String CONFIG_KEY_PRIVACY_POLICY_URL = "ACCOUNT_CONFIG_KEY_PRIVACY_POLICY_URL";
    String CONFIG_KEY_LOGIN_TITLE = "ACCOUNT_CONFIG_KEY_LOGIN_TITLE";
    String CONFIG_KEY_CODE_COUNTDOWN = "ACCOUNT_CONFIG_KEY_CODE_COUNTDOWN";
    String CONFIG_KEY_USE_ALIPAY_LOGIN = "ACCOUNT_USE_ALIPAY_LOGIN";
    String CONFIG_KEY_USE_THIRD_LOGIN = "ACCOUNT_USE_THIRD_LOGIN";
    String CONFIG_KEY_USE_WECHAT_LOGIN = "ACCOUNT_USE_WECHAT_LOGIN";
}
