/*
 * Declares the account service contract: login-state queries (flag, user, uid, token), login and
 * logout, Alipay binding and unbinding, profile refresh, and direct saving of the token and user
 * id. Long-running operations report through the nested callback interfaces instead of return
 * values. The two broadcast actions are the names listeners use for login and logout events.
 */
package com.snail.android.lucky.account.service;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.io.Serializable;

public abstract class AccountService extends ExternalService {
    /**
     * 账户登录广播 action="com.snail.android.action.account.login"
     */
    public static final String BROADCAST_ACCOUNT_LOGIN = "com.snail.android.action.account.login";
    /**
     * 账户登出广播 action="com.snail.android.action.account.logout"
     */
    public static final String BROADCAST_ACCOUNT_LOGOUT = "com.snail.android.action.account.logout";

    /**
     * 是否登录
     */
    public abstract boolean isLogin();
    /**
     * 当前账户信息
     * @return <code>SnailUserInfo</code>对象如果为空表示未登录
     */
    public abstract SnailUserInfo currentUser();
    public abstract String currentUid();
    public abstract String currentToken();

    /**
     * Completion arrives only through the callback, as onLoginSuccess with the user and token, or
     * as onCancel.
     */
    public abstract void login(final LoginCallback callback);
    public abstract void logout(LogoutCallback callback);

    public abstract void initOneKeyLoginIfNeeded();

    public abstract void bindAlipay(BindAlipayCallback callback);

    public abstract void cancelThirdBind(UnbindCallback callback);

    public abstract void refreshUserInfo(RefreshUserInfoCallback callback);

    public abstract void saveToken(String token);
    public abstract void saveUserId(String userId);

    /**
     * Only LoginCallback and BindAlipayCallback extend Serializable; the other callbacks do not.
     */
    public interface LoginCallback extends Serializable{
        void onLoginSuccess(SnailUserInfo userInfo, String loginToken);

        void onCancel();
    }

    public interface LogoutCallback{
        void onLogout();
    }

    public interface BindAlipayCallback extends Serializable{
        void onBindSuccess();
        void onBindFail(String msg);
    }

    public interface UnbindCallback {
        void onSuccess();
        void onError(String errorCode, String errorMsg);
    }

    public interface RefreshUserInfoCallback {
        void onSuccess(SnailUserInfo snailUserInfo);
        void onError(String errorCode, String errorMsg);
    }

}
