/*
 * Implements the account service with encrypted shared preferences, a local broadcast for login
 * results, and RPC calls. The readers currentUid, currentToken and currentUser decrypt values from
 * the snail_account_service preferences with the security guard's dynamic data encryption, while
 * writes go through DataPersistence. login queues the caller's callback and starts a separate app.
 * When ACTION_LOGIN_COMPLETE arrives, loginReceiver settles every queued callback. onCreate must
 * run first, since it opens the preferences and registers the receiver, and onDestroy undoes both.
 * A developer-tool mock-user flag overrides the uid, the token and the login status, but not
 * currentUser.
 */
package com.snail.android.lucky.account.service.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alipay.aggrbillinfo.biz.snail.model.request.CancelThirdRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdLoginRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdRegisterRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.member.UserInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MyUserInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.common.model.StringRpcResponse;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.sdk.app.OpenAuthTask;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.R;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.onekey.OneKeyLoginAuth;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.account.utils.SnailLoginHelper;
import com.snail.android.lucky.account.utils.Utils;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.DevToolHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountServiceImpl extends AccountService {
    private static final String LOG_TAG = AccountServiceImpl.class.getSimpleName();

    /**
     * 用户信息缓存APSharedPreferences名称
     */
    public static final String SP_ACCOUNT_SERVICE = "snail_account_service";
    /**
     * 用户id
     */
    public static final String SNAIL_SP_KEY_ACCOUNT_USER_ID = "snail_sp_key_account_user_id";
    /**
     * 用户token
     */
    public static final String SNAIL_SP_KEY_ACCOUNT_USER_TOKEN = "snail_sp_key_account_user_token";
    /**
     * 用户信息
     */
    public static final String SNAIL_SP_KEY_ACCOUNT_USER_VO = "snail_sp_key_account_user_vo";
    /**
     * 是否需要检查隐私协议
     */
    public static final String SNAIL_SP_KEY_ACCOUNT_NEED_CHECK_PRIVACY = "snail_sp_key_account_need_check_privacy";
    /**
     * 开发工具台Mock用户 Boolean
     */
    public static final String SP_KEY_IS_MOCK_USER = "SNAIL_SP_KEY_IS_MOCK_USER";
    /**
     * 开发工具台Mock用户密钥
     */
    public static final String SP_KEY_MOCK_USER_TOKEN = "SNAIL_SP_KEY_MOCK_USER_TOKEN";
    /**
     * 开发工具台Mock用户用户ID
     */
    public static final String SP_KEY_MOCK_USER_ID = "SNAIL_SP_KEY_MOCK_USER_ID";


    /**
     * Assigned in onCreate and set to null in onDestroy. The non-mock paths of currentUid,
     * currentToken, currentUser and isLogin read it, so they depend on the service having been
     * created.
     */
    private APSharedPreferences sharedPrefs;

    /**
     * 登录结果通知action
     */
    public static final String ACTION_LOGIN_COMPLETE = "com.snail.android.action.login_complete";
    /**
     * 绑定手机号成功通知action
     */
    public static final String ACTION_BIND_PHONE_COMPLETE =
            "com.snail.android.action.bind_phone_success";

    /**
     * Holds callbacks from login() that are waiting for a login result. Every read and write goes
     * through the synchronized methods below, so queueing and draining never interleave. Each
     * drain calls the callbacks while holding that lock and then empties the list, so each queued
     * entry fires at most once.
     */
    private volatile List<LoginCallback> pendingLoginCallbacks = new ArrayList<>();

    /**
     * Reads the user and token once, before the loop, so every waiting caller gets the same
     * snapshot. The user may be null if decryption fails.
     */
    private synchronized void notifyLoginSuccess() {
        if (pendingLoginCallbacks.size() > 0) {
            SnailUserInfo userInfo = currentUser();
            String token = currentToken();

            for (LoginCallback loginCallback : pendingLoginCallbacks) {
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(userInfo, token);
                }
            }
            pendingLoginCallbacks.clear();
        }

    }

    /**
     * Null callbacks are dropped, so login(null) only starts the login app.
     */
    private synchronized void addPendingLoginCallback(LoginCallback loginCallback) {
        if (loginCallback != null) {
            pendingLoginCallbacks.add(loginCallback);
        }

    }

    /**
     * Counterpart of notifyLoginSuccess for a failed or cancelled login. Each queued callback gets
     * onCancel and the queue is emptied, so a later success does not reach these callers.
     */
    private synchronized void notifyLoginCancelled() {
        if (pendingLoginCallbacks.size() > 0) {
            for (LoginCallback loginCallback : pendingLoginCallbacks) {
                if (loginCallback != null) {
                    loginCallback.onCancel();
                }
            }
            pendingLoginCallbacks.clear();
        }

    }

    /**
     * Registered in onCreate for ACTION_LOGIN_COMPLETE only. The login_result extra defaults to
     * false, so a broadcast without it counts as a cancel.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ACTION_LOGIN_COMPLETE.equals(intent.getAction())) {
                boolean loginResult = intent.getBooleanExtra("login_result", false);
                if (loginResult) {
                    // Tags logging with the uid before the callbacks run; logout later resets it
                    // to null.
                    MPLogger.setUserId(currentUid());
                    notifyLoginSuccess();

                    // Sent only after the queued callbacks have run, and only on success; a cancel
                    // sends no broadcast.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_ACCOUNT_LOGIN));
                } else {
                    notifyLoginCancelled();
                }
                // Runs after both success and cancel, the same call onCreate makes at startup.
                new SnailLoginHelper().setPrivacyChecked();
            }
        }
    };


    /**
     * Runs Alipay authorization, then exchanges the auth code for a session. It first tries a
     * login by third account; if the server answers errorCode 1005, it registers using the
     * returned bindKey. Either success stores the converted user and login token through
     * DataPersistence before calling onBindSuccess. Failures reach onBindFail as USER_CANCEL,
     * RPC_ERR, RPC_REGISTER_ERR or ERR. Unlike the login flow, no login broadcast is sent and no
     * pending login callbacks are notified.
     */
    @Override
    public void bindAlipay(final BindAlipayCallback callback) {
        new SnailLoginHelper().alipayAuthLogin(new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultStatus, String memo, Bundle result) {
                // Any other resultStatus is reported to the callback as ERR.
                if (resultStatus == 9000) {
                    // The try wraps reading the result bundle and issuing the RPC; any Throwable
                    // thrown there is reported as ERR.
                    try {
                        String authStatus = result.getString("authStatus");
                        // A non-empty authStatus is reported as USER_CANCEL without any RPC.
                        if (TextUtils.isEmpty(authStatus)) {
                            // Defaults to an empty string when the bundle has no auth_code. The
                            // request is still sent, and the server's answer decides the outcome.
                            String authCode = result.getString("auth_code", "");
                            ThirdLoginRequest request = new ThirdLoginRequest();
                            request.authCode = authCode;
                            request.thirdType = "ALIPAY";
                            // The request goes through the account module's RpcServiceBiz, while
                            // the callback type comes from the base RpcServiceBiz imported above.
                            new com.snail.android.lucky.account.rpc.RpcServiceBiz().loginByThirdAccount(request, new RpcServiceBiz.RpcCallBack() {
                                @Override
                                public void onResult(BaseRpcResponse rpcResponse) {
                                    // A null response, or one that is not a LoginResponse, skips
                                    // straight to RPC_ERR below.
                                    if (rpcResponse instanceof LoginResponse) {
                                        LoginResponse response = (LoginResponse) rpcResponse;
                                        if (response.success) {
                                            DataPersistence.saveSnailUserVo(
                                                    MPFramework.getApplicationContext(),
                                                    Utils.convertUserInfo(response.snailUserVo),
                                                    response.loginToken);
                                            if (callback != null) {
                                                callback.onBindSuccess();
                                            }
                                            // Each return keeps a path to a single callback;
                                            // without it, control would fall through and also
                                            // report RPC_ERR.
                                            return;

                                        } else {
                                            // 第三方账号未绑定时先注册
                                            if ("1005".equalsIgnoreCase(response.errorCode)) {
                                                ThirdRegisterRequest registerRequest = new ThirdRegisterRequest();
                                                registerRequest.registerType = "ALIPAY";
                                                registerRequest.phoneNumType = "THIRD_BIND_CHECK";
                                                // Carries the bindKey from the 1005 login response
                                                // into the registration request.
                                                registerRequest.bindKey = response.bindKey;

                                                new com.snail.android.lucky.account.rpc.RpcServiceBiz().registerSnailUser(registerRequest, new RpcServiceBiz.RpcCallBack() {
                                                    @Override
                                                    public void onResult(BaseRpcResponse rpcResponse) {
                                                        // A response that is not a LoginResponse, or an
                                                        // unsuccessful registration, ends in
                                                        // RPC_REGISTER_ERR below.
                                                        if (rpcResponse instanceof LoginResponse) {
                                                            LoginResponse response = (LoginResponse) rpcResponse;
                                                            if (response.success) {
                                                                DataPersistence.saveSnailUserVo(
                                                                        MPFramework.getApplicationContext(),
                                                                        Utils.convertUserInfo(response.snailUserVo),
                                                                        response.loginToken);
                                                                if (callback != null) {
                                                                    callback.onBindSuccess();
                                                                }
                                                                return;
                                                            }
                                                        }
                                                        if (callback != null) {
                                                            callback.onBindFail("RPC_REGISTER_ERR");
                                                        }
                                                    }
                                                });

                                                // Leaves the outer handler so that a registration
                                                // still in flight is not also reported as RPC_ERR.
                                                return;
                                            }
                                        }
                                    }
                                    // Reached for a failed login with any errorCode other than
                                    // 1005, or for a response that is not a LoginResponse.
                                    if (callback != null) {
                                        callback.onBindFail("RPC_ERR");
                                    }

                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onBindFail("USER_CANCEL");
                            }
                        }


                    } catch (Throwable e) {
                        if (callback != null) {
                            callback.onBindFail("ERR");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onBindFail("ERR");
                    }
                }
            }
        });

    }

    /**
     * Asks the server to remove the ALIPAY binding. Success and server errors are passed through
     * as they are. A null response, or one that is not a StringRpcResponse, becomes errorCode -1
     * with the localized sf_failed message. No local login state changes here.
     */
    @Override
    public void cancelThirdBind(final UnbindCallback callback) {
        // Captured for the callback, which reads resources from it only on the -1 path.
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        CancelThirdRequest request = new CancelThirdRequest();
        request.thirdType = "ALIPAY";
        new com.snail.android.lucky.account.rpc.RpcServiceBiz().cancelThirdBind(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rpcResponse) {

                if (rpcResponse != null && rpcResponse instanceof StringRpcResponse) {
                    StringRpcResponse response = (StringRpcResponse) rpcResponse;
                    if (response.success) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.errorCode, response.errorMsg);
                        }
                    }

                } else if (callback != null) {
                    callback.onError("-1", context.getResources().getString(R.string.sf_failed));
                }


            }
        });

    }

    /**
     * With the mock flag set, returns DevToolHelper's mock token as is, without decryption.
     * Otherwise decrypts the stored token. It returns an empty string when nothing is stored, when
     * the security guard manager or its encryption component is unavailable, or when decryption
     * throws SecException.
     */
    @Override
    public String currentToken() {
        String token = "";
        DevToolHelper devToolHelper = new DevToolHelper();
        boolean isMockUser = devToolHelper.getBoolean(SP_KEY_IS_MOCK_USER, false);
        if (isMockUser) {
            return devToolHelper.getString(SP_KEY_MOCK_USER_TOKEN);
        }
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // The stored value is ciphertext; a missing key yields the empty default, and decryption
        // is skipped.
        String item = sharedPrefs.getString(SNAIL_SP_KEY_ACCOUNT_USER_TOKEN, "");

        if (!TextUtils.isEmpty(item)) {
            try {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
                if (securityGuardManager != null) {
                    IDynamicDataEncryptComponent dynamicDataEncryptComp = securityGuardManager.getDynamicDataEncryptComp();
                    if (dynamicDataEncryptComp == null) {
                        // warn... no secure component to use
                        token = "";
                    } else {
                        token = dynamicDataEncryptComp.dynamicDecryptDDp(item);
                    }
                }
            } catch (SecException e) {
                // Decryption errors are only printed. The caller sees an empty token, which
                // isLogin treats as logged out.
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * Same lookup as currentToken, applied to the user-id key and the mock user id; every failure
     * likewise yields an empty string.
     */
    @Override
    public String currentUid() {
        String uid = "";
        DevToolHelper devToolHelper = new DevToolHelper();
        boolean isMockUser = devToolHelper.getBoolean(SP_KEY_IS_MOCK_USER, false);
        if (isMockUser) {
            return devToolHelper.getString(SP_KEY_MOCK_USER_ID);
        }
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        String item = sharedPrefs.getString(SNAIL_SP_KEY_ACCOUNT_USER_ID, "");

        if (!TextUtils.isEmpty(item)) {
            try {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
                if (securityGuardManager != null) {
                    IDynamicDataEncryptComponent dynamicDataEncryptComp = securityGuardManager.getDynamicDataEncryptComp();
                    if (dynamicDataEncryptComp == null) {
                        // warn... no secure component to use
                        uid = "";
                    } else {
                        uid = dynamicDataEncryptComp.dynamicDecryptDDp(item);
                    }
                }
            } catch (SecException e) {
                e.printStackTrace();
            }

        }

        return uid;
    }

    /**
     * Decrypts the stored JSON and copies its twenty fields into a new SnailUserInfo. Returns null
     * when nothing is stored, when the security guard or its component is missing, when decryption
     * gives an empty string, or when any exception occurs, including malformed JSON. The mock flag
     * is not checked, so a mock session can have a uid but no user.
     */
    @Override
    public SnailUserInfo currentUser() {
        SnailUserInfo userInfo = null;
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        String item = sharedPrefs.getString(SNAIL_SP_KEY_ACCOUNT_USER_VO, "");

        try {
            if (!TextUtils.isEmpty(item)) {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
                if (securityGuardManager != null) {
                    IDynamicDataEncryptComponent dynamicDataEncryptComp = securityGuardManager.getDynamicDataEncryptComp();
                    if (dynamicDataEncryptComp != null) {
                        String jsonStr = dynamicDataEncryptComp.dynamicDecryptDDp(item);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONObject json = JSONObject.parseObject(jsonStr);

                            SnailUserInfo parsedInfo = new SnailUserInfo();
                            parsedInfo.nickName = json.getString("nickName");
                            parsedInfo.userId = json.getString("userId");
                            parsedInfo.userName = json.getString("userName");
                            parsedInfo.avatar = json.getString("avatar");
                            parsedInfo.phoneNum = json.getString("phoneNum");
                            parsedInfo.trueName = json.getString("trueName");
                            parsedInfo.gender = json.getString("gender");
                            parsedInfo.province = json.getString("province");
                            parsedInfo.city = json.getString("city");
                            parsedInfo.area = json.getString("area");
                            parsedInfo.birthday = json.getString("birthday");
                            // getBooleanValue gives false for a missing key, which matches the
                            // field's default.
                            parsedInfo.isSuperAdmin = json.getBooleanValue("isSuperAdmin"); // true or false
                            parsedInfo.noSensitivePhone = json.getString("noSensitivePhone");
                            parsedInfo.userType = json.getString("userType");
                            parsedInfo.memberLevel = json.getString("memberLevel");
                            parsedInfo.memberLevelIcon = json.getString("memberLevelIcon");
                            parsedInfo.memberLevelColor = json.getString("memberLevelColor");
                            parsedInfo.memberNo = json.getString("memberNo");
                            parsedInfo.constellation = json.getString("constellation");
                            parsedInfo.introduction = json.getString("introduction");
                            // Assigned only after every field is read, so a failure midway still
                            // returns null instead of a partly filled object.
                            userInfo = parsedInfo;
                        }
                    }
                }
            }
        } catch (SecException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return userInfo;
    }

    /**
     * Initializes the one-key login SDK only while logged out. With the mock flag set, isLogin is
     * true, so initialization is skipped.
     */
    @Override
    public void initOneKeyLoginIfNeeded() {
        if (!isLogin()) {
            OneKeyLoginAuth auth = OneKeyLoginAuth.getInstance();
            auth.sdkInit();
        }
    }

    /**
     * The mock flag alone counts as logged in. Otherwise both the uid and the token must decrypt
     * to non-empty strings; for example, a stored uid with a missing token gives false.
     */
    @Override
    public boolean isLogin() {
        boolean isMockUser = new DevToolHelper().getBoolean(SP_KEY_IS_MOCK_USER, false);
        return isMockUser || (!TextUtils.isEmpty(currentUid()) && !TextUtils.isEmpty(currentToken()));
    }

    /**
     * Does not check isLogin. It always starts app 60000002 with an empty bundle and then queues
     * the callback, which fires only when loginReceiver gets ACTION_LOGIN_COMPLETE. Several calls
     * made before a result queue several callbacks, and one broadcast settles them all.
     */
    @Override
    public void login(final LoginCallback loginCallback) {
        Bundle bundle = new Bundle();
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                "",
                "60000002",
                bundle);
        addPendingLoginCallback(loginCallback);

    }

    /**
     * Clears local state immediately, without waiting for the server, because the logout RPC's
     * response is ignored. After that come the logout broadcast, the callback, and the reset of
     * the logging user id, in that order.
     */
    @Override
    public void logout(final LogoutCallback callback) {
        final Application context = LauncherApplicationAgent.getInstance().getApplicationContext();

        new com.snail.android.lucky.account.rpc.RpcServiceBiz().logout(new BaseRequest(), new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rpcResponse) {
            }
        });
        // The broadcast is delivered after the clear, so it carries the id that was logged out.
        String uid = currentUid();
        DataPersistence.clearLoginState(context);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_ACCOUNT_LOGOUT).putExtra("uid", uid));
        if (callback != null) {
            callback.onLogout();
        }

        //清空用户id
        MPLogger.setUserId(null);

    }


    /**
     * Must run before the readers above, since it assigns sharedPrefs. setPrivacyChecked is
     * applied here at start as well as after each login result. A failed receiver registration is
     * logged, not thrown; in that case no result broadcast arrives and queued login callbacks stay
     * pending.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        sharedPrefs = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), SP_ACCOUNT_SERVICE);
        // 初始化 隐私合规信息
        SnailLoginHelper loginHelper = new SnailLoginHelper();

        loginHelper.setPrivacyChecked();

        try {
            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).registerReceiver(loginReceiver, new IntentFilter(ACTION_LOGIN_COMPLETE));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(LOG_TAG, e);
        }

    }

    /**
     * Reverses onCreate. It drops the preferences handle, so non-mock reads need onCreate again,
     * and unregisters the receiver, so queued login callbacks are no longer settled.
     */
    @Override
    protected void onDestroy(Bundle bundle) {
        sharedPrefs = null;
        try {
            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).unregisterReceiver(loginReceiver);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(LOG_TAG, e);
        }

    }

    /**
     * Fetches the profile over RPC and copies the vo field by field into a new SnailUserInfo. It
     * stores the result through DataPersistence with an empty token, then calls onSuccess. An
     * unsuccessful response or a missing vo passes the server's errorCode and errorMsg to onError.
     * A null response, or one of another type, gives -1 with sf_failed. Both outcomes are traced
     * through the error-level logger.
     */
    @Override
    public void refreshUserInfo(final RefreshUserInfoCallback callback) {
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        UserInfoRequest request = new UserInfoRequest();
        new com.snail.android.lucky.account.rpc.RpcServiceBiz().userInfo(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rpcResponse) {
                if (rpcResponse instanceof MyUserInfoResponse) {
                    MyUserInfoResponse response = (MyUserInfoResponse) rpcResponse;
                    if (response.success && response.snailUserVo != null) {

                        SnailUserInfo userInfo = new SnailUserInfo();
                        userInfo.nickName = response.snailUserVo.nickName;
                        userInfo.userId = response.snailUserVo.userId;
                        userInfo.userName = response.snailUserVo.userName;
                        userInfo.avatar = response.snailUserVo.avatar;
                        userInfo.phoneNum = response.snailUserVo.phoneNum;
                        userInfo.trueName = response.snailUserVo.trueName;
                        userInfo.gender = response.snailUserVo.gender;
                        userInfo.province = response.snailUserVo.province;
                        userInfo.city = response.snailUserVo.city;
                        userInfo.area = response.snailUserVo.area;
                        userInfo.birthday = response.snailUserVo.birthday;
                        // superAdmin is a Boolean here: null maps to false instead of failing on
                        // unboxing, and TRUE maps to true.
                        userInfo.isSuperAdmin = response.snailUserVo.superAdmin != null && response.snailUserVo.superAdmin; // true or false
                        userInfo.noSensitivePhone = response.snailUserVo.noSensitivePhone;
                        userInfo.userType = response.snailUserVo.userType;
                        userInfo.memberLevel = response.snailUserVo.memberLevel;
                        userInfo.memberLevelIcon = response.snailUserVo.memberLevelIcon;
                        userInfo.memberLevelColor = response.snailUserVo.memberLevelColor;
                        userInfo.memberNo = response.snailUserVo.memberNo;
                        userInfo.constellation = response.snailUserVo.constellation;
                        userInfo.introduction = response.snailUserVo.introduction;

                        //保存用户信息
                        DataPersistence.saveSnailUserVo(context, userInfo, "");

                        if (callback != null) {
                            callback.onSuccess(userInfo);
                        }

                        LoggerFactory.getTraceLogger().error(LOG_TAG, "userInfo success");

                    } else {

                        if (callback != null) {
                            callback.onError(response.errorCode, response.errorMsg);
                        }
                        LoggerFactory.getTraceLogger().error(LOG_TAG, "userInfo failed");
                    }
                } else {
                    if (callback != null) {
                        callback.onError("-1", context.getResources().getString(R.string.sf_failed));
                    }

                    LoggerFactory.getTraceLogger().error(LOG_TAG, "userInfo failed: " + rpcResponse);
                }

            }
        });

    }

    /**
     * Delegates to DataPersistence with the application context. Unlike the readers, it does not
     * touch sharedPrefs, so it does not depend on onCreate having run.
     */
    @Override
    public void saveToken(String token) {
        DataPersistence.saveToken(LauncherApplicationAgent.getInstance().getApplicationContext(), token);
    }

    /**
     * Same delegation as saveToken, for the user id.
     */
    @Override
    public void saveUserId(String uid) {
        DataPersistence.saveUid(LauncherApplicationAgent.getInstance().getApplicationContext(), uid);
    }


}
