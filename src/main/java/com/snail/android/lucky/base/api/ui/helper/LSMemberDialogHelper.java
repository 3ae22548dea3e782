/*
 * Decides, from a sign-in response, whether to show a member-level change dialog, and shows it on
 * the activity's UI thread. The response's lastWeekDay is compared with a value stored in a shared
 * preferences file. The stored value is written before the dialog opens, so the dialog appears at
 * most once for each distinct lastWeekDay value.
 */
package com.snail.android.lucky.base.api.ui.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.ui.LSMemberLevelDialog;

/**
 * 升级会员等级Dialog提示
 */
public class LSMemberDialogHelper {
    private Activity activity;
    private SignInResponse signInResponse;
    private APSharedPreferences sharedPreferences;

    private final static String SP_NAME = "LUCK_SNAIL_COMMON_INFO_SP";
    private final static String KEY_MEMBER_UPGRADE_LEVEL_GUIDE_SHOWN = "MEMBER_UPGRADE_GUIDE_SHOWN";
    /**
     * Holds the lastWeekDay of the response for which the dialog was last shown. When nothing is
     * stored, reads fall back to the empty string.
     */
    private final static String KEY_LATEST_MEMBER_LEVEL_SHOWN = "LATEST_MEMBER_LEVEL_SHOWN";

    public LSMemberDialogHelper(Activity activity, SignInResponse signInResponse) {
        this.activity = activity;
        this.signInResponse = signInResponse;
        this.sharedPreferences = SharedPreferencesManager.getInstance(activity, SP_NAME);
    }

    public void showMemberGuideIfNeeded() {
        if (signInResponse == null || activity == null) {
            return;
        }
        // runOnUiThread runs the body at once when already on the UI thread, and otherwise queues
        // it there; the body creates and shows a dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every listed field must be non-empty, and lastWeekDay must differ from the
                    // stored value. A null lastWeekDay passes the equals test, since equals(null)
                    // is false, but the later isEmpty check rejects it. Example: with "" stored
                    // and a non-empty lastWeekDay, the dialog shows; a later call with the same
                    // lastWeekDay finds it stored and skips.
                    boolean shouldShow = activity != null
                            && signInResponse != null
                            && !TextUtils.isEmpty(signInResponse.userType)
                            && !TextUtils.isEmpty(signInResponse.levelChange)
                            && !sharedPreferences.getString(KEY_LATEST_MEMBER_LEVEL_SHOWN, "").equals(signInResponse.lastWeekDay)
                            && !TextUtils.isEmpty(signInResponse.lastWeekDay)
                            && !TextUtils.isEmpty(signInResponse.levelChange)
                            && !TextUtils.isEmpty(signInResponse.levelName)
                            && !TextUtils.isEmpty(signInResponse.memberLevel);
                    if (shouldShow) {
                        LSMemberLevelDialog.Builder builder = new LSMemberLevelDialog.Builder(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                H5PageRouter.goMemberCenterPage();
                            }
                        }, null);

                        builder.setShowDetailButton(false);

                        // Both keys are saved before show(), so a failure while showing is only
                        // logged, and the same lastWeekDay is not retried.
                        sharedPreferences.putString(KEY_MEMBER_UPGRADE_LEVEL_GUIDE_SHOWN, "true");
                        sharedPreferences.putString(KEY_LATEST_MEMBER_LEVEL_SHOWN, signInResponse.lastWeekDay);
                        sharedPreferences.apply();

                        builder.setBadgeLevel(signInResponse.memberLevel, signInResponse.levelChange, signInResponse.levelChangeDocument);
                        builder.getDialog().show();
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("LSMemberDialogHelper", "showMemberGuideIfNeeded", e);
                }
            }
        });
    }
}
