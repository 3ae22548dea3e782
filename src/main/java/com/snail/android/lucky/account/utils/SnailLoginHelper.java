/*
 * Runs the account login flows: it starts Alipay or WeChat authorisation, sends the resulting code
 * to the server through a third-party login RPC, and announces a finished login. initLoginConfig
 * first applies cached settings from the "snail_account_service" preferences, then refreshes them
 * through AsyncTaskUtil from remote config. Because of that second step, the volatile URL and
 * enable fields can change after a getter has been read. wechatRegisterApp must run before
 * wechatAuthLogin, which only logs while wxApi is null. A successful login ends in
 * notifyLoginComplete. A response with errorCode "1005" instead opens BindPhoneActivity and waits
 * for its local success broadcast.
 */
package com.snail.android.lucky.account.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alipay.aggrbillinfo.biz.snail.model.request.ThirdLoginRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LoginResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.sdk.app.OpenAuthTask;
import com.snail.android.lucky.R;
import com.snail.android.lucky.account.activity.BindPhoneActivity;
import com.snail.android.lucky.account.data.DataPersistence;
import com.snail.android.lucky.account.onekey.OneKeyLoginAuth;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;
import com.snail.android.lucky.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SnailLoginHelper {

    /**
     * Set only by wechatRegisterApp; wechatAuthLogin checks it for null before sending a request.
     */
    private IWXAPI wxApi;

    /**
     * Posts UI work from the RPC callback onto the main thread, whatever thread the callback
     * itself runs on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because initLoginConfig may write these from its refresh task while the getters
     * read them elsewhere. An empty value means the getter returns its built-in default.
     */
    private volatile String userAgreementUrl = "";
    private volatile String privacyPolicyUrl = "";

    /**
     * All three flags start true and keep that value until cached or remote config turns them off.
     */
    private volatile boolean wxEnabled = true;
    private volatile boolean alipayEnabled = true;

    private volatile boolean thirdLoginEnabled = true;

    /**
     * Starts the client's account authorisation from the top activity. The result reaches the
     * listener on the main thread; resultCode 9000 carries auth_code in the bundle.
     */
    public void alipayAuthLogin(final OpenAuthTask.Callback listener) {
        // OpenAuthTask reads the authorisation page address from the "url" entry of this map.
        final Map<String, String> setting = new HashMap<>();
        setting.put("url",
                "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=ALIPAY_APP_ID&scope=auth_user&state=init");
        
        // The top activity is held weakly, so this reads whatever activity is on top at the moment
        // of the call.
        WeakReference<Activity> weak = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        new OpenAuthTask(weak.get()).execute("wisheep://alipayauthfinished",
                OpenAuthTask.BizType.AccountAuth,
                setting,
                listener,
                true);
    }

    /**
     * Shows a non-cancellable progress dialog and sends the token as authCode. The response then
     * takes one of three paths: success stores the user and token and notifies, errorCode "1005"
     * opens the bind screen, and anything else shows a toast. With a null activity nothing happens
     * and callback is never called. registerType is used only as an extra for the bind screen.
     */
    public void doThirdLoginRequest(final Activity activity,
                                    final LoginCallback callback,
                                    String thirdType,
                                    String token,
                                    String registerType) {
        if (activity != null) {
            final AUProgressDialog progressDialog = new AUProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(R.string.login_loading));
            progressDialog.show();
            ThirdLoginRequest request = new ThirdLoginRequest();
            request.thirdType = thirdType;
            request.authCode = token;
            com.snail.android.lucky.account.rpc.RpcServiceBiz authServiceBiz = new com.snail.android.lucky.account.rpc.RpcServiceBiz();
            authServiceBiz.loginByThirdAccount(request, new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(final BaseRpcResponse response) {
                    // The dialog is dismissed for every response, before any branch is chosen.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    // instanceof is false for null, so a null response also ends in the generic
                    // error toast.
                    if (response instanceof LoginResponse) {
                        final LoginResponse loginResponse = (LoginResponse) response;
                        if (loginResponse.success) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The user and token are saved before the broadcast and the
                                    // callback run, in that order.
                                    Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
                                    DataPersistence.saveSnailUserVo(context,
                                            Utils.convertUserInfo(loginResponse.snailUserVo),
                                            loginResponse.loginToken);
                                    AUToast.makeToast(activity, 0, context.getString(R.string.login_success), 0).show();
                                    notifyLoginComplete();
                                    if (callback != null) {
                                        callback.loginSuccess();
                                    }
                                }
                            });
                        } else if ("1005".equalsIgnoreCase(loginResponse.errorCode)) {
                            String bindKey = loginResponse.bindKey;
                            Intent intent = new Intent(activity, BindPhoneActivity.class);
                            intent.putExtra("bind_key", bindKey);
                            intent.putExtra("register_type", registerType);
                            // Unlike the other branches, this one is not posted through
                            // mainHandler. Request code 0 sends the bind screen's result to this
                            // activity's onActivityResult.
                            activity.startActivityForResult(intent, 0);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.snail.android.action.bind_phone_success");
                            // Finishes the login when the bind screen reports success, then
                            // unregisters itself so it acts at most once.
                            final BroadcastReceiver bindReceiver = new BroadcastReceiver() {

                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    if (intent != null) {
                                        String action = intent.getAction();
                                        if (TextUtils.equals(action, "com.snail.android.action.bind_phone_success")) {
                                            notifyLoginComplete();
                                            if (callback != null) {
                                                callback.loginSuccess();
                                            }
                                            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).unregisterReceiver(this);
                                        }
                                    }
                                }
                            };
                            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).registerReceiver(bindReceiver, intentFilter);
                            // Also removes the receiver when the bind screen is destroyed without
                            // success, so it does not stay registered.
                            releaseOnBindScreenExit(LauncherApplicationAgent.getInstance().getApplicationContext(), bindReceiver);
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the server's errorMsg as it is sent.
                                    AUToast.makeToast(activity, 0, loginResponse.errorMsg, 0).show();
                                }
                            });
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AUToast.makeToast(activity, 0, R.string.login_error, 0).show();
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Falls back to the built-in page while no configured address has been loaded.
     */
    public String getPrivacyPolicyUrl() {
        return TextUtils.isEmpty(privacyPolicyUrl) ? "https://render.alipay.com/p/c/17p42j315ji8"
                : privacyPolicyUrl;
    }

    public String getUserAgreementUrl() {
        return TextUtils.isEmpty(userAgreementUrl)
                ? "https://render.alipay.com/p/c/17p42j315ji8/1597656577999.html"
                : userAgreementUrl;
    }

    /**
     * Works in two phases. The cached values are applied at once, then a task started through
     * AsyncTaskUtil fetches remote config and writes it back to the cache. callback.titleUpdate
     * can therefore fire twice: first inside this call with the cached title, then from the task
     * with the remote one.
     */
    public void initLoginConfig(final ConfigCallback callback) {
        final APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(),
                                                                            "snail_account_service");
        String loginTitle = sp.getString("ACCOUNT_CONFIG_KEY_LOGIN_TITLE", "");
        if (!TextUtils.isEmpty(loginTitle) && callback != null) {
            callback.titleUpdate(loginTitle);
        }

        String userAgreement = sp.getString("ACCOUNT_CONFIG_KEY_USER_AGREEMENT_URL", "");
        if (!TextUtils.isEmpty(userAgreement)) {
            userAgreementUrl = userAgreement;
        }

        String privacyPolicy = sp.getString("ACCOUNT_CONFIG_KEY_PRIVACY_POLICY_URL", "");
        if (!TextUtils.isEmpty(privacyPolicy)) {
            privacyPolicyUrl = privacyPolicy;
        }
        // With nothing stored, each flag reads as true.
        thirdLoginEnabled = sp.getBoolean("ACCOUNT_USE_THIRD_LOGIN", true);
        wxEnabled = sp.getBoolean("ACCOUNT_USE_WECHAT_LOGIN", true);
        alipayEnabled = sp.getBoolean("ACCOUNT_USE_ALIPAY_LOGIN", true);

        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                // An exception anywhere in this block skips the rest. For example, if parseObject
                // fails, the hide flags below are not refreshed and keep their cached values.
                try {
                    String configJson = ConfigUtil.getConfig("WISHEEP_LOGIN_CONFIG");
                    // An empty or missing config skips the title, URL and countdown updates, but
                    // the hide flags below are still evaluated.
                    if (!TextUtils.isEmpty(configJson)) {
                        JSONObject jsonObject = JSONObject.parseObject(configJson);
                        String loginTitle = jsonObject.getString("loginTitle");
                        if (!TextUtils.isEmpty(loginTitle)) {
                            sp.putString("ACCOUNT_CONFIG_KEY_LOGIN_TITLE", loginTitle);
                            sp.commit();
                            if (callback != null) {
                                callback.titleUpdate(loginTitle);
                            }
                        }

                        String userAgreement = jsonObject.getString("userAgreementUrl");
                        if (!TextUtils.isEmpty(userAgreement)) {
                            userAgreementUrl = userAgreement;
                            sp.putString("ACCOUNT_CONFIG_KEY_USER_AGREEMENT_URL", userAgreement);
                            sp.commit();
                        }

                        String privacyPolicy = jsonObject.getString("privacyPolicyUrl");
                        if (!TextUtils.isEmpty(privacyPolicy)) {
                            privacyPolicyUrl = privacyPolicy;
                            sp.putString("ACCOUNT_CONFIG_KEY_PRIVACY_POLICY_URL", privacyPolicy);
                            sp.commit();
                        }

                        // getIntValue gives 0 for a missing key, so a missing or non-positive
                        // value is stored as 60. For example, -5 becomes 60, while 90 stays 90.
                        int codeCountdown = jsonObject.getIntValue("codeCountdown");
                        if (codeCountdown <= 0) {
                            codeCountdown = 60;
                        }
                        sp.putInt("ACCOUNT_CONFIG_KEY_CODE_COUNTDOWN", codeCountdown);
                        sp.commit();
                    }

                    String config = ConfigUtil.getConfig("hideThirdPartyLogin");
                    boolean thirdLogin = true;
                    // Only the exact string "true" hides the option; "TRUE", "1" or a missing key
                    // leave it enabled. A remote config without this key therefore re-enables a
                    // login that an earlier config had hidden.
                    if (!TextUtils.isEmpty(config) && TextUtils.equals(config, "true")) {
                        thirdLogin = false;
                    }

                    String config2 = ConfigUtil.getConfig("hideAlipayLogin");
                    boolean alipay = true;
                    if (!TextUtils.isEmpty(config2) && TextUtils.equals(config2, "true")) {
                        alipay = false;
                    }

                    String config3 = ConfigUtil.getConfig("hideWeChatLogin");
                    boolean weChat = true;
                    if (!TextUtils.isEmpty(config3) && TextUtils.equals(config3, "true")) {
                        weChat = false;
                    }

                    // The in-memory flags change first, for this session. Persisting them lets the
                    // synchronous read at the start of the next call pick them up.
                    thirdLoginEnabled = thirdLogin;
                    alipayEnabled = alipay;
                    wxEnabled = weChat;

                    sp.putBoolean("ACCOUNT_USE_THIRD_LOGIN", thirdLogin);
                    sp.putBoolean("ACCOUNT_USE_ALIPAY_LOGIN", alipay);
                    sp.putBoolean("ACCOUNT_USE_WECHAT_LOGIN", weChat);
                    sp.commit();
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    public boolean isAlipayEnable() {
        return alipayEnabled;
    }

    public boolean isThirdLoginEnable() {
        return thirdLoginEnabled;
    }

    public boolean isWxAppInstalled(Context context) {
        try {
            // When the package is absent, getPackageInfo throws NameNotFoundException. That
            // exception is caught and logged, and the method returns false.
            PackageInfo info = context.getPackageManager().getPackageInfo(Constants.WX_PKG_NAME, PackageManager.GET_SIGNATURES);
            return info != null;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error("Snail.AppRegister", t);
        }
        return false;
    }

    public boolean isWxEnable() {
        return wxEnabled;
    }

    /**
     * Stays true until setPrivacyChecked clears it.
     */
    public boolean needCheckPrivacy() {
        APSharedPreferences sp = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(),
                "snail_account_service");
        return sp.getBoolean("snail_sp_key_account_need_check_privacy", true);
    }

    public void notifyLoginComplete() {
        // Sends the local login_complete broadcast with login_result true, then closes the one-key
        // login page.
        LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(new Intent("com.snail.android.action.login_complete").putExtra("login_result", true));
        OneKeyLoginAuth.getInstance().quitLoginPage();
    }

    /**
     * Clears the need-check flag only while it is set and the stored user id ends up non-empty.
     */
    public void setPrivacyChecked() {
        try {
            LoggerFactory.getTraceLogger().debug("Snail.AppRegister", "setPrivacyChecked");
            Application app = LauncherApplicationAgent.getInstance().getApplicationContext();
            APSharedPreferences sp = SharedPreferencesManager.getInstance(app,
                    "snail_account_service");

            boolean needCheck = sp.getBoolean("snail_sp_key_account_need_check_privacy",
                    true);
            String userId = sp.getString("snail_sp_key_account_user_id", "");

            // An empty stored id skips decryption and leaves the flag set.
            if (!TextUtils.isEmpty(userId)) {
                try {
                    SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(
                            app);
                    if (securityGuardManager != null) {
                        IDynamicDataEncryptComponent dynamicDataEncryptComp = securityGuardManager.getDynamicDataEncryptComp();
                        // A null encryption component turns userId into "", so the flag stays set.
                        // A null SecurityGuardManager leaves the stored, still-encrypted id in
                        // place, so the flag is cleared.
                        userId = dynamicDataEncryptComp == null ? "" : dynamicDataEncryptComp.dynamicDecryptDDp(
                                userId);
                    }
                } catch (SecException e) {
                    // After a SecException the encrypted id is still non-empty, so the flag below
                    // is still cleared.
                    e.printStackTrace();
                }
            }

            if (needCheck && !TextUtils.isEmpty(userId)) {
                sp.putBoolean("snail_sp_key_account_need_check_privacy", false);
                // apply writes asynchronously, whereas initLoginConfig uses commit.
                sp.apply();
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error("Snail.AppRegister", "setPrivacyChecked", t);
        }
    }

    public void wechatAuthLogin(WXEntryActivity.IWXAuthLoginCallback callback) {
        // Without a prior wechatRegisterApp call, this only writes a debug log, and the callback
        // is never registered or invoked.
        if (wxApi == null) {
            LoggerFactory.getTraceLogger().debug("Snail.AppRegister",
                    "WXLoginUtil::wechatAuthLogin");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";

            wxApi.sendReq(req);
            // The callback is handed to WXEntryActivity, which receives the authorisation
            // response.
            WXEntryActivity.registerAuthCallback(callback);
        }
    }

    /**
     * Every call creates a new wxApi and registers a new receiver. Each receiver re-registers the
     * app id on the first refresh broadcast, then unregisters itself.
     */
    public void wechatRegisterApp(final Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, com.snail.android.lucky.account.utils.Constants.APP_ID, false);
        wxApi.registerApp(com.snail.android.lucky.account.utils.Constants.APP_ID);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(com.snail.android.lucky.account.utils.Constants.APP_ID);
                context.unregisterReceiver(this);
            }
        }, new IntentFilter(com.snail.android.lucky.account.utils.Constants.ACTION_REFRESH_WXAPP));
    }

    /**
     * Ties removal of the bind receiver to the destruction of a BindPhoneActivity, then removes
     * this lifecycle callback too. Any BindPhoneActivity instance triggers it, not only the one
     * just started.
     */
    private void releaseOnBindScreenExit(final Application app, final BroadcastReceiver receiver) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // A destroy caused by a configuration change such as rotation is skipped, so the
                // receiver survives while the activity is recreated.
                if (a instanceof BindPhoneActivity && !a.isChangingConfigurations()) {
                    LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Called after a direct login success and after a successful phone binding.
     */
    public interface LoginCallback {
        void loginSuccess();
    }

    /**
     * Can receive a title twice per initLoginConfig call: the cached one, then the remote one.
     */
    public interface ConfigCallback {
        void titleUpdate(String title);
    }

}
