/*
 * An H5 container plugin that lets web pages call native features by action name: push status and
 * settings, upgrade checks, logout, RPC base info, login-state handling, cache size and deletion,
 * account binding, dialogs, runtime permissions, sharing, payment and opening URLs outside the
 * page. onPrepare registers every name in JS_ACTION_LIST with the event filter, and interceptEvent
 * then dispatches on the action string, answering through the bridge context either at once or
 * from an asynchronous callback. It returns true for every listed action, even those that send no
 * result, and false for anything else.
 */
package com.snail.android.lucky.base.h5plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.utils.RpcHelper;
import com.snail.android.lucky.base.api.service.UpgradeService;
import com.snail.android.lucky.base.api.ui.helper.CommonDialogHelper;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.api.utils.UserCacheHelper;
import com.snail.android.lucky.base.h5plugin.action.UserActionNotifyAction;
import com.snail.android.lucky.base.ui.RequestPermissionsActivity;
import com.snail.android.lucky.pay.PayCallbackUtils;
import com.snail.android.lucky.pay.PayUtil;
import com.snail.android.lucky.share.ShareUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SnailCommonPlugin implements H5Plugin {
    public static final String JS_ACTION_GET_PUSH_STATUS = "getPushStatus";
    public static final String JS_ACTION_GO_SYS_SETTING = "goSystemSettingPage";
    public static final String JS_ACTION_GO_APP_PUSH_SETTING = "goAppPushSettingPage";
    public static final String JS_ACTION_CHECK_NEW_VERSION = "checkNewVersion";
    public static final String JS_ACTION_DOWN_LOAD_NEW_VERSION = "downloadNewVersion";
    public static final String JS_ACTION_LOGOUT = "logout";
    public static final String JS_ACTION_GET_RPC_BASE_INFO = "getRpcBaseInfo";
    public static final String JS_ACTION_HANDLE_INVALID_LOGIN_STATUS = "handleInvalidLoginStatus";
    public static final String JS_ACTION_QUERY_CACHE_INFOS = "queryCacheInfos";
    /**
     * Filled in the static block; onPrepare registers exactly these names, so a new action must be
     * added here as well as handled in interceptEvent.
     */
    public static List<String> JS_ACTION_LIST;
    public static final String JS_ACTION_DELETE_CACHE = "deleteCache";
    public static final String JS_ACTION_BIND_ALIPAY = "bindAlipay";
    public static final String JS_ACTION_SHOW_PUSH_DIALOG = "showPushDialog";
    public static final String JS_ACTION_CHECK_AND_REQUEST_PERMISSIONS = "checkAndRequestPermissions";
    public static final String JS_ACTION_USER_ACTION_NOTIFY = "userActionNotify";
    public static final String JS_ACTION_SHOW_INVITE_SCORE_DIALOG = "showInviteScoreDialog";
    public static final String JS_ACTION_SHOW_SHARE = "showShare";
    public static final String JS_ACTION_TRADE_PAY = "tradePay";
    public static final String JS_ACTION_OPEN_USL_IN_SYSTEM_BROWSER = "openUrlInSystemBrowser";
    private static final String logTag;

    static {
        logTag = SnailCommonPlugin.class.getSimpleName();
        JS_ACTION_LIST = new ArrayList<>();
        JS_ACTION_LIST.add(JS_ACTION_GET_PUSH_STATUS);
        JS_ACTION_LIST.add(JS_ACTION_GO_SYS_SETTING);
        JS_ACTION_LIST.add(JS_ACTION_GO_APP_PUSH_SETTING);
        JS_ACTION_LIST.add(JS_ACTION_CHECK_NEW_VERSION);
        JS_ACTION_LIST.add(JS_ACTION_DOWN_LOAD_NEW_VERSION);
        JS_ACTION_LIST.add(JS_ACTION_LOGOUT);
        JS_ACTION_LIST.add(JS_ACTION_GET_RPC_BASE_INFO);
        JS_ACTION_LIST.add(JS_ACTION_HANDLE_INVALID_LOGIN_STATUS);
        JS_ACTION_LIST.add(JS_ACTION_QUERY_CACHE_INFOS);
        JS_ACTION_LIST.add(JS_ACTION_DELETE_CACHE);
        JS_ACTION_LIST.add(JS_ACTION_BIND_ALIPAY);
        JS_ACTION_LIST.add(JS_ACTION_SHOW_PUSH_DIALOG);
        JS_ACTION_LIST.add(JS_ACTION_CHECK_AND_REQUEST_PERMISSIONS);
        JS_ACTION_LIST.add(JS_ACTION_USER_ACTION_NOTIFY);
        JS_ACTION_LIST.add(JS_ACTION_SHOW_INVITE_SCORE_DIALOG);
        JS_ACTION_LIST.add(JS_ACTION_SHOW_SHARE);
        JS_ACTION_LIST.add(JS_ACTION_TRADE_PAY);
        JS_ACTION_LIST.add(JS_ACTION_OPEN_USL_IN_SYSTEM_BROWSER);
    }

    @Override
    public void onInitialize(H5CoreNode node) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        LoggerFactory.getTraceLogger().info(logTag, "onPrepare add action: " + JS_ACTION_LIST);
        // Each name added to the filter makes the container route that action to this plugin.
        for (String action : JS_ACTION_LIST) {
            filter.addAction(action);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        // Returns false for every event; the listed actions are consumed in interceptEvent
        // instead.
        return false;
    }

    @Override
    public boolean interceptEvent(final H5Event event, final H5BridgeContext h5BridgeContext) {
        // Starts true and becomes false only in the final else, so any recognized action counts as
        // consumed even when it fails or sends no bridge result.
        boolean retval = true;
        String action = event.getAction();
        JSONObject params = event.getParam();
        // The page's activity, used by the share and trade-pay branches; other branches use the
        // application context or the top activity instead.
        final Activity activity = event.getActivity();
        LoggerFactory.getTraceLogger().info(logTag, "receive js ACTION: " + action + ", PARAMS: " + params);
        if (JS_ACTION_GET_PUSH_STATUS.equals(action)) {
            JSONObject resultJson = new JSONObject();
            // Checked against the application context; the page receives e.g.
            // {"result":{"status":"open"}} or "closed".
            boolean enable = TurnPushOnHelper.isNotificationEnabled(LauncherApplicationAgent.getInstance().getApplicationContext());
            JSONObject result = new JSONObject();
            result.put("status", enable ? "open" : "closed");
            resultJson.put("result", result);
            h5BridgeContext.sendBridgeResult(resultJson);
        } else if (JS_ACTION_GO_SYS_SETTING.equals(action)) {
            try {
                Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
                // NEW_TASK is needed because the settings screen is started from the application
                // context, not from an activity.
                settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LauncherApplicationAgent.getInstance().getApplicationContext().startActivity(settingIntent);
            } catch (Throwable e) {
                // Failures are only logged; this branch never sends a result to the page.
                LoggerFactory.getTraceLogger().warn(logTag, e);
            }
        } else if (JS_ACTION_CHECK_NEW_VERSION.equalsIgnoreCase(action)) {
            UpgradeService upgradeService = (UpgradeService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(UpgradeService.class.getName());
            event.getCallBack();
            final JSONObject jsonObject = new JSONObject();
            // Without an upgrade service the page is told there is no new version rather than
            // receiving an error.
            if (upgradeService != null) {
                upgradeService.onlyCheckNewVersion(new UpgradeService.ICallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // hasNewVersion is sent as the string "true" or "false", not as a JSON
                        // boolean, from the service callback.
                        if (result == true) {
                            jsonObject.put("hasNewVersion", "true");
                        } else {
                            jsonObject.put("hasNewVersion", "false");
                        }
                        JSONObject resultJson = new JSONObject();
                        resultJson.put("result", jsonObject);
                        h5BridgeContext.sendBridgeResult(resultJson);
                    }
                });
            } else {
                jsonObject.put("hasNewVersion", "false");
                JSONObject resultJson = new JSONObject();
                resultJson.put("result", jsonObject);
                h5BridgeContext.sendBridgeResult(resultJson);
            }
        } else if (JS_ACTION_DOWN_LOAD_NEW_VERSION.equalsIgnoreCase(action)) {
            try {
                UpgradeService upgradeService = (UpgradeService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().findServiceByInterface(UpgradeService.class.getName());
                if (upgradeService != null) {
                    // Hands the page's activity to the upgrade service; this branch sends no
                    // bridge result.
                    upgradeService.checkAndPopupDialog(event.getActivity(), true);
                } else {
                    LoggerFactory.getTraceLogger().warn(logTag, "downloadNewVersion upgradeService is null");
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(logTag, e);
            }
        } else if (JS_ACTION_LOGOUT.equals(action)) {
            try {
                AccountService service = (AccountService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
                if (service != null) {
                    service.logout(new AccountService.LogoutCallback() {
                        @Override
                        public void onLogout() {
                            // Once logout completes, the callback starts another app through the
                            // micro application context; no result is sent to the page.
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp("",
                                    "60000001", new Bundle());
                        }
                    });
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn(logTag, e);
            }
        } else if (JS_ACTION_GET_RPC_BASE_INFO.equals(action)) {
            // The helper's base info is sent directly under the key result.
            h5BridgeContext.sendBridgeResult("result", RpcHelper.getRpcBaseInfo());
        } else if (JS_ACTION_GO_APP_PUSH_SETTING.equals(action)) {
            // Opens the app's notification settings from the framework's top activity rather than
            // the page's activity.
            if (LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null) {
                TurnPushOnHelper.goToSetting(LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopActivity().get());
            }
        } else if (JS_ACTION_HANDLE_INVALID_LOGIN_STATUS.equals(action)) {
            String paramGoLogin = params.getString("goLogin");
            boolean goLogin;
            // A missing or empty goLogin defaults to true; any other value gives true only when
            // exactly "true", so "false" and "yes" both give false.
            if (!TextUtils.isEmpty(paramGoLogin)) {
                goLogin = TextUtils.equals("true", paramGoLogin);
            } else {
                goLogin = true;
            }
            LoggerFactory.getTraceLogger().info(logTag, String.format("paramGoLogin: %s, goLogin: %s", paramGoLogin, goLogin));
            RpcServiceBiz serviceBiz = new RpcServiceBiz();
            serviceBiz.handleInvalidLoginStatus(goLogin);
        } else if (JS_ACTION_QUERY_CACHE_INFOS.equals(action)) {
            // The answer is sent from the callback, e.g. {"totalSize":1024} under result.
            UserCacheHelper.queryCacheInfos(new UserCacheHelper.QueryCallback() {
                @Override
                public void onQueryResult(long totalSize) {
                    JSONObject j = new JSONObject();
                    j.put("totalSize", totalSize);
                    h5BridgeContext.sendBridgeResult("result", j);
                }
            });
        } else if (JS_ACTION_DELETE_CACHE.equals(action)) {
            UserCacheHelper.deleteAllCache();
            // An empty object is sent as soon as deleteAllCache returns.
            h5BridgeContext.sendBridgeResult("result", new JSONObject());
        } else if (JS_ACTION_BIND_ALIPAY.equals(action)) {
            try {
                AccountService service = (AccountService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
                if (service != null) {
                    // Success and failure both answer with success as a string; the error text
                    // from onBindFail is not passed to the page, and nothing is sent if the
                    // account service is missing.
                    service.bindAlipay(new AccountService.BindAlipayCallback() {
                        @Override
                        public void onBindSuccess() {
                            JSONObject j = new JSONObject();
                            j.put("success", "true");
                            h5BridgeContext.sendBridgeResult("result", j);
                        }

                        @Override
                        public void onBindFail(String error) {
                            JSONObject j = new JSONObject();
                            j.put("success", "false");
                            h5BridgeContext.sendBridgeResult("result", j);
                        }
                    });
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn(logTag, e);
            }
        } else if (JS_ACTION_SHOW_PUSH_DIALOG.equals(action)) {
            try {
                String bizType = params.getString("bizType");
                WeakReference<Activity> activity1 = LauncherApplicationAgent.getInstance().
                        getMicroApplicationContext().getTopActivity();
                // Uses the framework's top activity and does nothing if it is gone; no result is
                // sent either way.
                if (activity1 != null && activity1.get() != null) {
                    TurnPushOnHelper helper = new TurnPushOnHelper(activity1.get(), bizType);
                    helper.showDialogIfNeeded();
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn(logTag, e);
            }
        } else if (JS_ACTION_CHECK_AND_REQUEST_PERMISSIONS.equals(action)) {
            requestMissingPermissions(event, h5BridgeContext);
        } else if (JS_ACTION_USER_ACTION_NOTIFY.equals(action)) {
            UserActionNotifyAction action1 = new UserActionNotifyAction(event, h5BridgeContext);
            action1.doAction();
        } else if (JS_ACTION_SHOW_INVITE_SCORE_DIALOG.equals(action)) {
            try {
                String title = params.getString("title");
                String subtile = params.getString("subtitle");
                String actionName = params.getString("action");
                WeakReference<Activity> activity1 = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
                if (activity1 != null && activity1.get() != null) {
                    CommonDialogHelper dialogHelper = new CommonDialogHelper(activity1.get());
                    dialogHelper.showInviteScoreDialog(title, subtile, actionName);
                }
                // Success is reported even when no activity was available and no dialog was shown.
                JSONObject j = new JSONObject();
                j.put("success", "true");
                h5BridgeContext.sendBridgeResult("result", j);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn(logTag, e);
            }
        } else if (JS_ACTION_SHOW_SHARE.equals(action)) {
            Set<String> keySet = params.keySet();
            final Bundle bundle = new Bundle();
            // Maps page keys to share bundle keys and ignores unknown ones, e.g. {title:"Hi",
            // content:"x"} yields SHARE_CONTENT_TITLE and SHARE_CONTENT_JUMP_URL;
            // SHARE_CONTENT_POSTER_URL passes through under its own name.
            for (String key : keySet) {
	            if(TextUtils.equals(key, "title")){
		            bundle.putString("SHARE_CONTENT_TITLE", params.getString(key));
	            } else if(TextUtils.equals(key, "desc")){
		            bundle.putString("SHARE_CONTENT_DESP", params.getString(key));
	            } else if(TextUtils.equals(key, "iconUrl")){
		            bundle.putString("SHARE_CONTENT_IMG_URL", params.getString(key));
	            } else if(TextUtils.equals(key, "content")){
		            bundle.putString("SHARE_CONTENT_JUMP_URL", params.getString(key));
	            } else if(TextUtils.equals(key, "SHARE_CONTENT_POSTER_URL")){
		            bundle.putString("SHARE_CONTENT_POSTER_URL", params.getString(key));
	            } else if(TextUtils.equals(key, "showPoster")){
		            // showPoster is read as a primitive boolean rather than a string like the
		            // other keys.
		            bundle.putBoolean("SHARE_CONTENT_SHOW_POSTER", params.getBooleanValue(key));
	            }
            }
	        // Sharing uses the page's activity; no bridge result reports the share outcome.
	        ShareUtil.startShare(activity, bundle);
        } else if (JS_ACTION_TRADE_PAY.equals(action)) {
            String orderInfo = params.getString("orderInfo");
            // The pay callback's JSON is forwarded unchanged under result.
            PayUtil.payV2(activity, orderInfo, new PayCallbackUtils.PayCallback() {
                @Override
                public void onCallback(JSONObject resultJson) {
                    h5BridgeContext.sendBridgeResult("result", resultJson);
                }
            });
        } else if (JS_ACTION_OPEN_USL_IN_SYSTEM_BROWSER.equals(action)) {
            try {
                String packageName = params.getString("packageName");
                String appName = params.getString("appName");
                String url = params.getString("url");
                // Parameters are logged at debug level before being passed on; failures are logged
                // as errors and send no result.
                LoggerFactory.getTraceLogger().debug(logTag, "openUrlInSystemBrowser url: " + url +
                        ", packageName: " + packageName + ", appName: " + appName);
                SnailBaseHelper baseHelper = new SnailBaseHelper();
                baseHelper.processSchema(packageName, appName, url);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(logTag, "openUrlInSystemBrowser", e);
            }
        } else {
            retval = false;
        }
        return retval;
    }

    /**
     * Answers hasPermissions "true" at once when there is no activity, no permission list, or
     * every listed non-empty permission is already granted; otherwise it launches
     * RequestPermissionsActivity with only the missing permissions and answers from its callback.
     * For example, [CAMERA, LOCATION] with only CAMERA granted launches the activity with
     * [LOCATION]. Any exception is logged and nothing is sent.
     */
    private void requestMissingPermissions(H5Event event, final H5BridgeContext h5BridgeContext) {
        try {
            JSONObject params = event.getParam();
            final Activity activity = event.getActivity();
            if (activity == null) {
                LoggerFactory.getTraceLogger().info(logTag, "checkAndRequestPermissions activity is empty.");
                sendPermissionResult(h5BridgeContext, "true");
                return;
            }
            JSONArray permissions = params.getJSONArray("permissions");
            JSONArray permissionNames = params.getJSONArray("permissionNames");
            if (permissions == null || permissions.isEmpty()) {
                LoggerFactory.getTraceLogger().info(logTag, "checkAndRequestPermissions permissions is empty.");
                sendPermissionResult(h5BridgeContext, "true");
                return;
            } else {
                List<String> permissionList = new ArrayList<String>();
                for (int i = 0; i < permissions.size(); i++) {
                    String permission = permissions.getString(i);
                    // Empty entries are skipped, so a list holding only empty strings counts as
                    // all granted.
                    if (!TextUtils.isEmpty(permission)) {
                        int checkPermission = PermissionChecker.checkSelfPermission(activity, permission);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(permission);
                        }
                    }
                }
                int len = permissionList.size();
                if (len <= 0) {
                    sendPermissionResult(h5BridgeContext, "true");
                    return;
                }
                List<String> permissionNameList = new ArrayList<String>();
                // Names are copied in full rather than filtered with the permissions, so positions
                // in the two arrays need not line up.
                if (permissionNames != null && !permissionNames.isEmpty()) {
                    for (int i = 0; i < permissionNames.size(); i++) {
                        String permissionName = permissionNames.getString(i);
                        permissionNameList.add(permissionName);
                    }
                }
                // Registered before the activity starts so the grant outcome, as "true" or
                // "false", reaches this bridge context.
                RequestPermissionsActivity.setCallback(new RequestPermissionsActivity.PermissionCallback() {
                    @Override
                    public void onRequestPermissionsResult(boolean granted) {
                        sendPermissionResult(h5BridgeContext, String.valueOf(granted));
                    }
                });
                Intent intent = new Intent(activity, RequestPermissionsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArray("permissions", permissionList.toArray(new String[len]));
                bundle.putStringArray("permissionNames", permissionNameList.toArray(new String[permissionNameList.size()]));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(logTag, e);
        }
    }

    /**
     * Wraps the flag as a string, e.g. {"hasPermissions":"false"} under result.
     */
    private static void sendPermissionResult(H5BridgeContext h5BridgeContext, String hasPermissions) {
        JSONObject result = new JSONObject();
        result.put("hasPermissions", hasPermissions);
        h5BridgeContext.sendBridgeResult("result", result);
    }
}
