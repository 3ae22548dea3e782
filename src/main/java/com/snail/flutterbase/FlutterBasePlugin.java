/*
 * Bridges a Flutter method channel to native app services: onAttachedToEngine opens the channel
 * and registers this object as its handler, onMethodCall dispatches on the method name through one
 * long if/else chain, and onDetachedFromEngine unregisters it. Each branch fills a string-keyed
 * map, usually with a "success" flag, and answers through the MethodChannel.Result. Asynchronous
 * branches answer later from a callback and post the reply to the main thread through DartUtils.
 * Most branches reach services or the top activity through the launcher agent's micro-application
 * context. The only state kept between calls is the channel and a weak reference to the loading
 * dialog.
 */
package com.snail.flutterbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.common.fgbg.FgBgMonitor;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.adsdk.ADSdkHelper;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.service.UpgradeService;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.base.api.utils.AppUtils;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;
import com.snail.android.lucky.base.api.utils.L;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.api.utils.StorageUtils;
import com.snail.android.lucky.base.api.utils.UserCacheHelper;
import com.snail.android.lucky.ui.LSCommonDialog;
import com.snail.rpc.flutter.DartRpcRequest;
import com.snail.rpc.util.DartUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Handles calls on the "flutter_base_plugin" method channel.
 */
public final class FlutterBasePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Created when the plugin attaches and read again on detach to clear the handler, so
     * onDetachedFromEngine relies on attach having run first.
     */
    private MethodChannel myChannel;

    /**
     * Holds the loading dialog from "showLoading" across calls, so a later call with dismiss set
     * can close it; once the dialog is collected, get() returns null and the next show builds a
     * new one.
     */
    private WeakReference<AUProgressDialog> progressDialogRef;

    /**
     * Plugin registration
     */
    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the name the Dart side opens, and the binary messenger comes
        // from the engine this plugin is attached to.
        myChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_base_plugin");
        myChannel.setMethodCallHandler(this);
    }

    /**
     * Names before "openUrlInSystemBrowser" are matched case-sensitively with equals, and the rest
     * with equalsIgnoreCase, so "GETSTORAGE" dispatches but "ISLOGIN" falls through to
     * notImplemented. The reply map is final so the anonymous callbacks below can fill and send it
     * after this method has returned.
     */
    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        // Shared reply map for the branch that runs; most values are strings, except totalSize and
        // fields copied from user info or storage, which may be null.
        final Map<String, Object> resultMap = new HashMap<>();
        // Reports "open" or "closed" from the notification check on the application context, so no
        // activity is needed for this branch.
        if (call.method.equals("getPushStatus")) {
            resultMap.put("status", TurnPushOnHelper.isNotificationEnabled(
                    LauncherApplicationAgent.getInstance().getApplicationContext()) ? "open" : "closed");
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("goSystemSettingPage")) {
            try {
                // Opens the general system settings screen; the new-task flag is needed because
                // the intent is started from the application context rather than an activity. A
                // launch failure is only logged and success is still sent.
                Intent grantIntent = new Intent("android.settings.SETTINGS");
                grantIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LauncherApplicationAgent.getInstance().getApplicationContext().startActivity(grantIntent);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
            }
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("goAppPushSettingPage")) {
            // The settings jump is skipped when the top activity reference is missing; the reply
            // is success either way.
            if (LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null) {
                TurnPushOnHelper.goToSetting(LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity().get());
            }
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("checkNewVersion")) {
            try {
                // The service is looked up by its interface name; when lookup returns null, the
                // else branch answers hasNewVersion "false" at once instead of waiting on a
                // callback.
                UpgradeService upgradeService = (UpgradeService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(UpgradeService.class.getName());
                if (upgradeService != null) {
                    upgradeService.onlyCheckNewVersion(new UpgradeService.ICallback() {
                        @Override
                        public void onResult(Object hasNewVersion) {
                            // The callback hands back a plain Object, cast here to Boolean and
                            // written as the string "true" or "false".
                            Boolean hasNew = (Boolean) hasNewVersion;
                            try {
                                if (hasNew) {
                                    resultMap.put("hasNewVersion", "true");
                                } else {
                                    resultMap.put("hasNewVersion", "false");
                                }
                                resultMap.put("success", "true");
                                // The check reports back asynchronously, so the reply is posted to
                                // the main thread before calling result.
                                DartUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        result.success(resultMap);
                                    }
                                });
                            } catch (Throwable e) {
                                // Errors while building the reply are logged here, and this path
                                // sends nothing to result.
                                LoggerFactory.getTraceLogger().error("FlutterBasePlugin", "checkNewVersion: ", e);
                            }
                        }
                    });
                } else {
                    resultMap.put("hasNewVersion", "false");
                    resultMap.put("success", "true");
                    result.success(resultMap);
                }
            } catch (Throwable ignored) {
            }
        } else if (call.method.equals("downloadNewVersion")) {
            try {
                UpgradeService upgradeService = (UpgradeService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(UpgradeService.class.getName());
                // Both the reference and its referent are checked before the upgrade dialog is
                // opened on the current top activity.
                WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity();
                if (topActivity != null && topActivity.get() != null) {
                    upgradeService.checkAndPopupDialog(topActivity.get(), true);
                }
            } catch (Exception ignored) {
            }
            // Success is sent whether or not a dialog was shown, because exceptions from the
            // lookup or the dialog are swallowed above.
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("isLogin")) {
            try {
                AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(AccountService.class.getName());
                boolean isLogin = accountService.isLogin();
                resultMap.put("success", "true");
                // isLogin is the string form of the boolean, e.g. "true"; any failure, including a
                // missing service, replies success "false" with no isLogin key.
                resultMap.put("isLogin", String.valueOf(isLogin));
                result.success(resultMap);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
                resultMap.put("success", "false");
                result.success(resultMap);
            }
        } else if (call.method.equals("login")) {
            try {
                AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(AccountService.class.getName());
                // Login finishes later; success and cancel both reply with success "true" and
                // differ only in loginResult, posted on the main thread. Only an exception thrown
                // while starting the login gives success "false".
                accountService.login(new AccountService.LoginCallback() {
                    @Override
                    public void onLoginSuccess(SnailUserInfo userInfo, String sessionId) {
                        DartUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                resultMap.put("success", "true");
                                resultMap.put("loginResult", "true");
                                result.success(resultMap);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        DartUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                resultMap.put("success", "true");
                                resultMap.put("loginResult", "false");
                                result.success(resultMap);
                            }
                        });
                    }
                });
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
                resultMap.put("success", "false");
                result.success(resultMap);
            }
        } else if (call.method.equals("logout")) {
            try {
                AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(AccountService.class.getName());
                if (accountService != null) {
                    // When logout completes, the callback starts the app with id "60000001" and an
                    // empty bundle; the success reply below is sent right away, before that
                    // callback runs.
                    accountService.logout(new AccountService.LogoutCallback() {
                        @Override
                        public void onLogout() {
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                                    .startApp("", "60000001", new Bundle());
                        }
                    });
                }
                resultMap.put("success", "true");
                result.success(resultMap);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
            }
        } else if (call.method.equals("handleInvalidLoginStatus")) {
            // goLogin defaults to true and only a non-empty argument can change it, then to true
            // only for the exact string "true": "false" or "yes" give false, while a missing or
            // empty value keeps true.
            String paramGoLogin = (String) call.argument("goLogin");
            boolean goLogin = true;
            if (!TextUtils.isEmpty(paramGoLogin)) {
                goLogin = TextUtils.equals("true", paramGoLogin);
            }
            LoggerFactory.getTraceLogger().info("FlutterBasePlugin",
                    String.format("paramGoLogin: %s, goLogin: %s", paramGoLogin, goLogin));
            // The flag goes to RpcServiceBiz, which handles the invalid session; the reply does
            // not wait on any outcome.
            new RpcServiceBiz().handleInvalidLoginStatus(goLogin);
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("queryCacheInfos")) {
            // Cache size comes back through a callback; a fresh map holds totalSize as a long, and
            // the reply is posted to the main thread.
            UserCacheHelper.queryCacheInfos(new UserCacheHelper.QueryCallback() {
                @Override
                public void onQueryResult(long totalSize) {
                    final Map<String, Object> rMap = new HashMap<String, Object>();
                    rMap.put("totalSize", totalSize);
                    rMap.put("success", "true");

                    DartUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            result.success(rMap);
                        }
                    });
                }
            });
        } else if (call.method.equals("deleteCache")) {
            // Success is reported as soon as deleteAllCache returns; the reply carries no detail
            // about the deletion.
            UserCacheHelper.deleteAllCache();
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("bindAlipay")) {
            try {
                AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext()
                        .findServiceByInterface(AccountService.class.getName());
                if (accountService != null) {
                    // The bind outcome arrives by callback; either outcome replies on the main
                    // thread with a new map holding only success, "true" or "false".
                    accountService.bindAlipay(new AccountService.BindAlipayCallback() {
                        @Override
                        public void onBindSuccess() {
                            DartUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> rMap = new HashMap<>();
                                    rMap.put("success", "true");
                                    result.success(rMap);
                                }
                            });
                        }

                        @Override
                        public void onBindFail(String errorMessage) {
                            DartUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> rMap = new HashMap<>();
                                    rMap.put("success", "false");
                                    result.success(rMap);
                                }
                            });
                        }
                    });
                } else {
                    // With no account service the call answers success "false" at once.
                    resultMap.put("success", "false");
                    result.success(resultMap);
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
            }
        } else if (call.method.equals("showDialog")) {
            try {
                String topPic = (String) call.argument("topPic"); // 顶部图
                String title = (String) call.argument("title");
                String subtitle = (String) call.argument("subtitle");
                String confirmText = (String) call.argument("confirmText");
                String thirdText = (String) call.argument("thirdText");
                String subText = (String) call.argument("subText");
                String bottomText = (String) call.argument("bottomText");
                // Button maps carry the keys title, subtitle, textColor, styleType, startColor and
                // endColor; they are read only when confirmText is empty.
                Map rightBtn = (Map) call.argument("rightBtn");
                Map leftBtn = (Map) call.argument("leftBtn");
                LSCommonDialog.ButtonContext leftContext = new LSCommonDialog.ButtonContext();
                LSCommonDialog.ButtonContext rightContext = new LSCommonDialog.ButtonContext();
                LSCommonDialog.ButtonContext bottomContext = new LSCommonDialog.ButtonContext();

                // 传了 confirmText 时只按文字参数设置按钮，否则按 leftBtn / rightBtn 配置
                if (!TextUtils.isEmpty(confirmText)) {
                    // In text mode thirdText labels the left button, confirmText the right one and
                    // subText the bottom one, while title, subtitle and topPic still apply.
                    leftContext.title = thirdText;

                    rightContext.title = confirmText;

                    bottomContext.title = subText;
                } else {

                    if (leftBtn != null) {
                        leftContext.title = (String) leftBtn.get("title");
                        leftContext.subtitle = (String) leftBtn.get("subtitle");
                        leftContext.textColor = (String) leftBtn.get("textColor");
                        leftContext.styleType = (String) leftBtn.get("styleType");
                        leftContext.startColor = (String) leftBtn.get("startColor");
                        leftContext.endColor = (String) leftBtn.get("endColor");
                    }

                    if (rightBtn != null) {
                        rightContext.title = (String) rightBtn.get("title");
                        rightContext.subtitle = (String) rightBtn.get("subtitle");
                        rightContext.textColor = (String) rightBtn.get("textColor");
                        rightContext.styleType = (String) rightBtn.get("styleType");
                        rightContext.startColor = (String) rightBtn.get("startColor");
                        rightContext.endColor = (String) rightBtn.get("endColor");
                    }

                    // bottomText is used only in map-configured mode; in text mode subText takes
                    // its place.
                    bottomContext.title = bottomText;
                }

                // Only the exact string "true" makes the dialog cancelable; null or any other
                // value gives false.
                String cancelable = (String) call.argument("cancelable");

                WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity();
                if (topActivity != null && topActivity.get() != null) {
                    CommonDialogHelper helper = new CommonDialogHelper(topActivity.get());
                    // Argument order matters here: the right context is passed before the left
                    // one. Each click callback puts an event name (actionClick, subActionClick,
                    // thirdActionClick or cancelClick) into the shared map and replies when the
                    // user acts.
                    helper.showDialog(topPic, false, null, title, subtitle,
                            rightContext, leftContext, bottomContext, new LSCommonDialog.ClickListener2() {
                                @Override
                                public void doAction() {
                                    resultMap.put("success", "true");
                                    resultMap.put("event", "actionClick");
                                    result.success(resultMap);
                                }

                                @Override
                                public void doSubAction() {
                                    resultMap.put("success", "true");
                                    resultMap.put("event", "subActionClick");
                                    result.success(resultMap);
                                }

                                @Override
                                public void doThirdAction() {
                                    resultMap.put("success", "true");
                                    resultMap.put("event", "thirdActionClick");
                                    result.success(resultMap);
                                }

                                @Override
                                public void doCancel() {
                                    resultMap.put("success", "true");
                                    resultMap.put("event", "cancelClick");
                                    result.success(resultMap);
                                }
                            }, TextUtils.equals("true", cancelable));
                } else {
                    // Without a live top activity no dialog is shown and the call answers success
                    // "false".
                    resultMap.put("success", "false");
                    result.success(resultMap);
                }
            } catch (Throwable e) {
                // Any exception while reading arguments or showing the dialog answers success
                // "false" and is then logged.
                resultMap.put("success", "false");
                result.success(resultMap);
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
            }
        } else if (call.method.equals("showPushDialog")) {
            try {
                // bizType is passed to TurnPushOnHelper, whose showDialogIfNeeded decides whether
                // anything appears; the reply is success regardless.
                String bizType = (String) call.argument("bizType");
                WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity();
                if (topActivity != null && topActivity.get() != null) {
                    TurnPushOnHelper turnPushOnHelper = new TurnPushOnHelper(topActivity.get(), bizType);
                    turnPushOnHelper.showDialogIfNeeded();
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
            }
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("showInviteScoreDialog")) {
            try {
                WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity();
                if (topActivity != null && topActivity.get() != null) {
                    // The invite score dialog is shown only on a live top activity; failures are
                    // logged and success is still sent.
                    CommonDialogHelper helper = new CommonDialogHelper(topActivity.get());
                    helper.showInviteScoreDialog();
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("FlutterBasePlugin", e);
            }
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equals("startApp")) {
            String appId = (String) call.argument("appId");
            Map params = (Map) call.argument("params");
            // A null or empty appId answers with the bare string "false" rather than a map.
            if (TextUtils.isEmpty(appId)) {
                result.success("false");
            } else {
                Bundle bundle = new Bundle();
                // Each param value becomes a string through String.valueOf, so numbers and
                // booleans arrive as text and a null value becomes "null"; e.g. {count: 3} puts
                // the bundle string "3".
                if (params != null) {
                    @SuppressWarnings("unchecked")
                    Set<String> cKeys = (Set<String>) params.keySet();
                    for (String key : cKeys) {
                        bundle.putString(key, String.valueOf(params.get(key)));
                    }
                }
                // The first startApp argument is null here, whereas the logout branch passes an
                // empty string.
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, bundle);
                resultMap.put("success", "true");
                result.success(resultMap);
            }
        } else if (call.method.equals("getUserInfo")) {
            try {
                // Each profile field is copied as is, so unset fields reach Dart as null; an
                // exception here is swallowed and no reply is sent.
                SnailUserInfo userInfo = new SnailBaseHelper().getUserInfo();
                resultMap.put("userId", userInfo.userId);
                resultMap.put("userName", userInfo.userName);
                resultMap.put("phoneNum", userInfo.phoneNum);
                resultMap.put("avatar", userInfo.avatar);
                resultMap.put("trueName", userInfo.trueName);
                resultMap.put("nickName", userInfo.nickName);
                resultMap.put("gender", userInfo.gender);
                resultMap.put("province", userInfo.province);
                resultMap.put("city", userInfo.city);
                resultMap.put("area", userInfo.area);
                resultMap.put("birthday", userInfo.birthday);
                resultMap.put("success", "true");
                result.success(resultMap);
            } catch (Throwable ignored) {
            }
        } else if (call.method.equals("rpc")) {
            try {
                // The RPC is scheduled on the RPC task pool; DartRpcRequest gets both the call and
                // the result, so it sends the reply itself and this method returns at once.
                AsyncTaskUtil.execute(new DartRpcRequest(call, result), TaskScheduleService.ScheduleType.RPC);
            } catch (Throwable ignored) {
            }
        } else if (call.method.equals("getAppInfo")) {
            try {
                Context ctx = LauncherApplicationAgent.getInstance().getApplicationContext();
                PackageInfo packageInfo = AppUtils.getPackageInfo(ctx, ctx.getPackageName());
                // minorVersion carries the full versionName.
                resultMap.put("minorVersion", packageInfo.versionName);
                // majorVersion drops the last dot-separated part: "3.2.1" gives "3.2" and "3.2"
                // gives "3", while a name with no dot is used whole.
                if (packageInfo.versionName.contains(".")) {
                    resultMap.put("majorVersion",
                            packageInfo.versionName.substring(0, packageInfo.versionName.lastIndexOf(".")));
                } else {
                    resultMap.put("majorVersion", packageInfo.versionName);
                }
                resultMap.put("success", "true");
                result.success(resultMap);
            } catch (Throwable ignored) {
            }
        } else if (call.method.equalsIgnoreCase("openUrlInSystemBrowser")) {
            try {
                String packageName = (String) call.argument("packageName");
                String appName = (String) call.argument("appName");
                String url = (String) call.argument("url");
                // The URL, package name and app name are logged at debug level before processing.
                LoggerFactory.getTraceLogger().debug("FlutterBasePlugin",
                        call.method + " url: " + url + ", packageName: " + packageName + ", appName: " + appName);
                SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
                // processSchema receives the three arguments as given; success is sent once it
                // returns, and any exception answers success "false".
                snailBaseHelper.processSchema(packageName, appName, url);
                resultMap.put("success", "true");
                result.success(resultMap);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("FlutterBasePlugin",
                        "openUrlInSystemBrowser", e);
                resultMap.put("success", "false");
                result.success(resultMap);
            }
        } else if (call.method.equalsIgnoreCase("getStorage")) {
            // Both the key and value arguments go to getStorage, and whatever string it returns is
            // sent back under value.
            String value = StorageUtils.getStorage((String) call.argument("key"), (String) call.argument("value"));
            resultMap.put("value", value);
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equalsIgnoreCase("setStorage")) {
            // Key and value are stored as given, and success is sent right after setStorage
            // returns.
            StorageUtils.setStorage((String) call.argument("key"), (String) call.argument("value"));
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equalsIgnoreCase("showLoading")) {
            try {
                String text = (String) call.argument("text");
                // dismiss is read as a Boolean and duration as an Integer; an argument of another
                // type makes the cast throw, which is caught and answered with success "false".
                Boolean hidden = (Boolean) call.argument("dismiss");
                Integer duration = (Integer) call.argument("duration");
                // With dismiss true only the dialog still held by the weak reference is closed; if
                // none is held nothing happens and success is still sent.
                if (hidden != null && hidden) {
                    if (progressDialogRef != null) {
                        AUProgressDialog progressDialog = progressDialogRef.get();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } else { // 显示
                    AUProgressDialog pd = null;
                    if (progressDialogRef != null) {
                        pd = progressDialogRef.get();
                    }
                    // An existing dialog is reused with only its message updated, so repeated show
                    // calls do not stack dialogs; a new one is built on the top activity when the
                    // reference is empty or was collected.
                    if (pd == null) {
                        pd = new AUProgressDialog((Context) LauncherApplicationAgent.getInstance()
                                .getMicroApplicationContext().getTopActivity().get());
                        progressDialogRef = new WeakReference<AUProgressDialog>(pd);
                    }
                    pd.setMessage(text);
                    pd.show();
                    // A positive duration schedules an automatic dismiss after that delay; zero,
                    // negative or missing duration leaves the dialog open until a dismiss call.
                    if (duration != null && duration > 0) {
                        final AUProgressDialog pd2 = pd;
                        DartUtils.runOnMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Errors from dismissing, e.g. when the dialog's window is
                                    // already gone, are ignored.
                                    pd2.dismiss();
                                } catch (Throwable e) {
                                }
                            }
                        }, duration);
                    }
                }
                resultMap.put("success", "true");
                result.success(resultMap);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("FlutterBasePlugin", "showLoading", e);
                resultMap.put("success", "false");
                result.success(resultMap);
            }
        } else if (call.method.equalsIgnoreCase("currentAppState")) {
            FgBgMonitor monitor = FgBgMonitor.getInstance(
                    LauncherApplicationAgent.getInstance().getApplicationContext());
            // The state is "inactive" only when the monitor reports the app in the background,
            // otherwise "active".
            String state = "active";
            boolean isInBg = monitor.isInBackground();
            if (isInBg) {
                state = "inactive";
            }
            resultMap.put("success", "true");
            resultMap.put("state", state);
            result.success(resultMap);
        } else if (call.method.equalsIgnoreCase("spm")) {
            try {
                String event = (String) call.argument("event");
                String spmId = (String) call.argument("spmId");
                Map params = (Map) call.argument("params");
                // Any exception here, including one while reading the top activity, is logged and
                // the call still reports success.
                Activity topActivity = (Activity) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity().get();
                // click and exposure pass spmId, the tag "snailapp" and params; pageStart resumes
                // the page; pageEnd pauses it with an empty map and then destroys it, in that
                // order. Unknown event names do nothing.
                if (TextUtils.equals(event, "click")) {
                    SpmTracker.click(topActivity, spmId, "snailapp", params);
                } else if (TextUtils.equals(event, "exposure")) {
                    SpmTracker.expose(topActivity, spmId, "snailapp", params);
                } else if (TextUtils.equals(event, "pageStart")) {
                    SpmTracker.onPageResume(topActivity, spmId);
                } else if (TextUtils.equals(event, "pageEnd")) {
                    SpmTracker.onPagePause(topActivity, spmId, "snailapp", new HashMap());
                    SpmTracker.onPageDestroy(topActivity);
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("FlutterBasePlugin",
                        "DART_SPM", e);
            }
            resultMap.put("success", "true");
            result.success(resultMap);
        } else if (call.method.equalsIgnoreCase("showRewardVideoAd")) {
            try {
                String codeId = (String) call.argument("codeId");
                Activity topActivity = (Activity) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity().get();
                if (topActivity != null) {
                    ADSdkHelper adSdkHelper = new ADSdkHelper(topActivity);
                    // The Runnable passed to loadRewardAd replies success on the main thread when
                    // the helper invokes it, so the timing of the reply is set by the helper.
                    adSdkHelper.loadRewardAd(topActivity, codeId, new Runnable() {
                        @Override
                        public void run() {
                            DartUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultMap.put("success", "true");
                                    result.success(resultMap);
                                }
                            });
                        }
                    });
                } else {
                    resultMap.put("success", "false");
                    result.success(resultMap);
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("FlutterBasePlugin",
                        "showRewardVideoAd", e);
                // An exception here is logged but still answered with success "true", unlike the
                // missing-activity path, which answers "false".
                resultMap.put("success", "true");
                result.success(resultMap);
            }
        } else if (call.method.equalsIgnoreCase("behavior")) {
            try {
                // The four arguments are passed to L.b in this order; a failure is logged and
                // success is still sent.
                L.b(
                        (String) call.argument("status_code"),
                        (String) call.argument("param1"),
                        (String) call.argument("param2"),
                        (String) call.argument("param3")
                );
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("FlutterBasePlugin",
                        "behavior", e);
            }
            resultMap.put("success", "true");
            result.success(resultMap);
        } else {
            // Any name not matched above, including case variants of the case-sensitive names, is
            // reported as not implemented.
            result.notImplemented();
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Clearing the handler stops calls from reaching this instance after detach; the channel
        // field itself is kept.
        myChannel.setMethodCallHandler(null);
    }

}
