/*
 * Decides whether to show a dialog that asks the user to turn on push notifications for one
 * bizType, and acts on the user's choice. showDialogIfNeeded checks the daily-shown and push
 * fatigue limits from FatigueHelper, queries the reminder config by RPC, and on the main thread
 * fills and shows an LSCommonDialog. On confirm it may open the system notification settings
 * through goToSetting and may send an RPC that sets the message switch to "ON", reporting both to
 * the optional Listener. isNotificationEnabled picks a check by Android version and answers true
 * when it cannot tell.
 */
package com.snail.android.lucky.base.api.ui.helper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.aggrbillinfo.biz.snail.model.request.MessageConfigSwitchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PopUpReminderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageConfigSwitchResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.PopUpReminderResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageConfigSwitchVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.ui.LSCommonDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TurnPushOnHelper {

    public static final String BIZ_TYPE_HUNDRED_TEAM_ACTIVITY = "TEAM_ACTIVITY_DUPLICATION";
    public static final String BIZ_TYPE_LOTTERY_SUCCESS = "LOTTERY_OPEN";
    public static final String BIZ_TYPE_WOOL_FULL = "WOOL_FULL";
    public static final String BIZ_TYPE_SIGN_NOTIFY = "SIGN_NOTIFY";
    public static final String BIZ_TYPE_THUMB_UP_COMMENT = "PUBLIC_CONTENT";

    /**
     * Bound to the main looper so that RPC results touch the activity and dialog only on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Activity activity;
    String bizType;
    boolean forceShow;
    /**
     * Created lazily and kept across calls, so a second showDialogIfNeeded while it is still
     * showing returns early instead of stacking dialogs.
     */
    LSCommonDialog dialog;
    Listener listener;


    /**
     * Both callbacks fire only from the dialog's confirm action: goToSetting after the settings
     * screen is launched, and turnOnSwitch when the switch RPC succeeds.
     */
    public interface Listener {
        void goToSetting();

        void turnOnSwitch(MessageConfigSwitchResponse rpcResult);
    }

    /**
     * @param bizType  根据该值查询是否需要引导，包括消息推送、弹窗等. 如果引导天内不会引导多次
     */
    public TurnPushOnHelper(Activity activity, String bizType) {
        this.activity = activity;
        this.bizType = bizType;
    }

    /**
     * 是否强制显示，：如果是，不走每天一次的引导原则和疲劳原则
     */
    public TurnPushOnHelper setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
        return this;
    }

    public TurnPushOnHelper setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialogIfNeeded() {
        boolean isDailyShown = FatigueHelper.get().isDailyShown(bizType);
        boolean hitFatigueRule = FatigueHelper.get().hitFatigueRule("push");
        LoggerFactory.getTraceLogger().debug("TurnPushOnHelper", "showDialogIfNeeded bizType: " + bizType + ", isDailyShown: " +
                isDailyShown + ", hitFatigueRule: " + hitFatigueRule);
        // This check runs before any RPC, so unless forceShow is set no query is sent once this
        // bizType was shown today or the push fatigue rule is not hit.
        if (!forceShow && (isDailyShown || !hitFatigueRule)) {
            return;
        }
        PopUpReminderRequest request = new PopUpReminderRequest();
        request.bizType = bizType;

        SnailCommonRpcServiceBiz biz = new SnailCommonRpcServiceBiz();
        biz.remindQuery(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {

                // The RPC callback thread is not fixed here, so all handling is posted to the
                // main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final PopUpReminderResponse rpcResult = (PopUpReminderResponse) result;
                        if (rpcResult != null && rpcResult.success && rpcResult.popupReminderConfInfo != null) {
                            if (activity == null) {
                                LoggerFactory.getTraceLogger().info("TurnPushOnHelper", "参数有错，activity为null");
                                return;
                            }
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                LoggerFactory.getTraceLogger().info("TurnPushOnHelper", "activity正在或已关闭");
                                return;
                            }
                            // The limits are read again here because time has passed since the
                            // pre-RPC check, and another helper may have marked the dialog shown
                            // meanwhile.
                            final boolean notifyEnabled = isNotificationEnabled(activity);
                            boolean isDailyShown = FatigueHelper.get().isDailyShown(bizType);
                            boolean hitFatigueRule = FatigueHelper.get().hitFatigueRule("push");
                            boolean remindRequired = "REMIND".equalsIgnoreCase(rpcResult.remindStatus);
                            LoggerFactory.getTraceLogger().info("TurnPushOnHelper", "force show: " + forceShow + ", remind status: " + remindRequired + ", isDailyShown: " + isDailyShown + ", hitFatigueRule: " + hitFatigueRule + ", notifyEnabled: " + notifyEnabled);
                            // Apart from forceShow, the dialog appears only when it was not shown
                            // today, the push fatigue rule is hit, and it is not the case that
                            // notifications are on and the status is "REMIND". For example,
                            // notifications on with status "REMIND" gives nothing to ask;
                            // notifications off with status "REMIND" shows the dialog so the user
                            // can reach settings.
                            if (forceShow || (!isDailyShown && hitFatigueRule && !(notifyEnabled && remindRequired))) {
                                if (dialog == null) {
                                    dialog = new LSCommonDialog(activity);
                                } else if (dialog.isShowing()) {
                                    LoggerFactory.getTraceLogger().info("TurnPushOnHelper", "isShowing");
                                    return;
                                }

                                // An empty title from the server means no dialog is shown and the
                                // day is not marked, so a later call may try again.
                                if (!TextUtils.isEmpty(rpcResult.popupReminderConfInfo.title)) {
                                    dialog.setTitle(rpcResult.popupReminderConfInfo.title);
                                    dialog.setSubtitle(rpcResult.popupReminderConfInfo.subTitle);
                                    dialog.setAction(rpcResult.popupReminderConfInfo.confirmBtnText);
                                    dialog.setSubAction(rpcResult.popupReminderConfInfo.cancelBtnText);
                                    dialog.setTopPicIv(rpcResult.popupReminderConfInfo.headPic, activity.getResources().getDrawable(R.drawable.icon_push_enable_dialog));
                                    dialog.setClickListener(new LSCommonDialog.ClickListener() {
                                        @Override
                                        public void doAction() {
                                            // notifyEnabled was captured when the dialog was
                                            // built, not when the button is clicked.
                                            if (!notifyEnabled) {
                                                // 点击开启消息弹窗时，系统没开通消息权限的，都要检查并引导到消息权限管理开通消息权限
                                                goToSetting(activity);
                                                if (listener != null) {
                                                    listener.goToSetting();
                                                }
                                            }
                                            // The switch RPC is sent only when the status is not
                                            // "REMIND". So with notifications off and status
                                            // "REMIND", confirm only opens settings; with
                                            // notifications on and another status, it only sends
                                            // the switch request.
                                            if (!"REMIND".equalsIgnoreCase(rpcResult.remindStatus)) {
                                                MessageConfigSwitchRequest request = new MessageConfigSwitchRequest();
                                                MessageConfigSwitchVo vo = new MessageConfigSwitchVo();
                                                // The server may name a separate switch bizType;
                                                // when it is empty, the helper's own bizType is
                                                // used.
                                                vo.bizType = TextUtils.isEmpty(rpcResult.switchBizType) ? bizType : rpcResult.switchBizType;
                                                vo.switchValue = "ON";
                                                request.msgSwitches = new ArrayList<>();
                                                request.msgSwitches.add(vo);
                                                SnailCommonRpcServiceBiz commonRpcServiceBiz = new SnailCommonRpcServiceBiz();
                                                commonRpcServiceBiz.doMessageSwitchConfigRequest(request, new RpcServiceBiz.RpcCallBack() {
                                                    @Override
                                                    public void onResult(BaseRpcResponse result) {
                                                        // A failed switch request is silent unless forceShow
                                                        // is set, in which case the server's errorMsg, or
                                                        // the default RPC error string, is toasted.
                                                        if (result != null && result.success) {
                                                            if (listener != null) {
                                                                listener.turnOnSwitch((MessageConfigSwitchResponse) result);
                                                            }
                                                        } else if (forceShow) {
                                                            String errorStr = result != null && !TextUtils.isEmpty(result.errorMsg) ? result.errorMsg : activity.getResources().getString(R.string.default_rpc_error_msg);
                                                            AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorStr, 0).show();
                                                        }
                                                    }
                                                });
                                            }

                                            Map<String, String> paramMap = new HashMap<>();
                                            paramMap.put("ext_info", rpcResult.abTestLabel);
                                            SpmTracker.click(SpmTracker.getTopPage(), "a2098.b24700.c62016.d127623", "snailapp", paramMap);
                                        }

                                        @Override
                                        public void doSubAction() {
                                            Map<String, String> paramMap = new HashMap<>();
                                            paramMap.put("ext_info", rpcResult.abTestLabel);
                                            SpmTracker.click(SpmTracker.getTopPage(), "a2098.b24700.c62016.d127623", "snailapp", paramMap);
                                        }

                                        @Override
                                        public void doCancel() {
                                            Map<String, String> paramMap = new HashMap<>();
                                            paramMap.put("ext_info", rpcResult.abTestLabel);
                                            SpmTracker.click(SpmTracker.getTopPage(), "a2098.b24700.c62016.d127623", "snailapp", paramMap);
                                        }
                                    });
                                    dialog.show();
                                    // The day is marked only after show() is called, so the early
                                    // returns above never consume the daily allowance.
                                    FatigueHelper.get().markDailyShown(bizType);
                                    Map<String, String> paramMap = new HashMap<>();
                                    paramMap.put("ext_info", rpcResult.abTestLabel);
                                    SpmTracker.expose(SpmTracker.getTopPage(), "a2098.b24700.c62016", "snailapp", paramMap);
                                }
                            } else {
                                LoggerFactory.getTraceLogger().info("TurnPushOnHelper", "不需要提醒");
                            }
                        } else {
                            LoggerFactory.getTraceLogger().info("TurnPushOnHelper", "查询消息弹框失败");
                            // The failure toast appears only for forced shows; an automatic check
                            // fails quietly with just the log line.
                            if (forceShow) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String errorStr = rpcResult != null && !TextUtils.isEmpty(rpcResult.errorMsg) ? rpcResult.errorMsg : activity.getResources().getString(R.string.default_rpc_error_msg);
                                        AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorStr, 0).show();
                                    }
                                });
                            }
                        }
                    }
                });

            }
        });

    }


    /**
     * Returns true whenever the state cannot be determined, which means a null context, API below
     * 19, a missing NotificationManager, or any reflection failure. Callers therefore treat
     * "unknown" as "enabled".
     */
    public static boolean isNotificationEnabled(Context context) {

        if (null == context) {
            return true;
        }

        if (Build.VERSION.SDK_INT < 19) {//小于19直接返回true
            return true;
        }

        // From API 26, NotificationManager.areNotificationsEnabled gives the answer directly.
        if (Build.VERSION.SDK_INT >= 26) {//大于等于26
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return mNotificationManager == null ? true : mNotificationManager.areNotificationsEnabled();
        }

        // For API 19 to 25, the app-ops check for posting notifications is reached by reflection
        // on AppOpsManager, using the app's uid and package name.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        String pkg = context.getApplicationContext().getPackageName();

        int uid = appInfo.uid;

        Class appOpsClass = null;

        try {

            appOpsClass = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is a static field, so Field.get ignores the object argument
            // passed here.
            int value = (int) opPostNotificationValue.get(Integer.class);

            // A mode of 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as disabled.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("TurnPushOnHelper", e);
        }
        return true;

    }

    /**
     * Builds the settings intent by API level. 26 and up opens the app notification page with the
     * standard package extra; 21 to 25 opens the same action with package and uid extras; older
     * versions fall back to the app details page addressed by a package Uri.
     */
    public static void goToSetting(Activity activity) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task rather than on top of
        // this activity's stack.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(localIntent);

    }
}
