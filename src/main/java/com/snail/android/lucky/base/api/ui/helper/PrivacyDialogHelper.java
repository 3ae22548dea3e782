/*
 * Shows a consent dialog until the user confirms it, then remembers the confirmation in a shared
 * preferences flag. Callers pass work to doAfterUserConfirm. It runs at once if the flag is set;
 * otherwise it waits in a list that the dialog's confirm callback runs in order. The dialog text
 * becomes a spanned string in which the two bracketed document titles are tappable links that open
 * pages through SnailBaseHelper.
 */
package com.snail.android.lucky.base.api.ui.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.ui.LSPrivacyDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialogHelper {

    private final static String SP_NAME = "LUCK_SNAIL_PRIVACY_DIALOG_SP";
    private final static String SP_KEY_PRIVACY_DIALOG_SHOWN = "key_privacy_dialog_shown";

    private final Activity activity;
    /**
     * Runnables queued before confirmation. They run on confirm, and only clear() empties the
     * list.
     */
    private List<Runnable> pendingActions;

    public PrivacyDialogHelper(Activity activity) {
        pendingActions = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * The flag is set only in the confirm callback, so it means the user confirmed, not merely
     * that the dialog was displayed.
     */
    public boolean isPrivacyDialogShown() {
        APSharedPreferences sp = SharedPreferencesManager.getInstance(activity, SP_NAME);
        return sp.getBoolean(SP_KEY_PRIVACY_DIALOG_SHOWN, false);
    }

    public void showPrivacyDialogIfNeeded() {
        if (!isPrivacyDialogShown()) {
            LSPrivacyDialog dialog = new LSPrivacyDialog(this.activity);
            String privacyContent = "感谢您信任并使用几羊App！为了更好地保障您的合法权益，同时遵守相关监管要求，我们制定了《用户服务协议》和《几羊个人信息保护政策》。请您在点击同意前，仔细阅读并了解相关条款。特别是以粗体标识的条款，您应重点阅读。\n" +
                    "特别说明：为了使您注册、登录几羊时，我们将需要您的手机号以创建账号，并可以选择是否进一步完善您的账号信息（昵称、头像等）；\n" +
                    "在您使用几羊参与抽奖时，我们需要收集您的设备信息用于安全管理；\n" +
                    "为了使您可以使用自主设置账号头像，我们将申请您设备上的相册及相机权限，如果您不开启则无法进行头像的个性化设置，但是不影响其他功能的使用。\n" +
                    "为了使您可以获取到个性化的商品和广告推荐展示，我们将申请您设备上的手机号码、IMEI及IMSI权限、地理位置权限、相册权限，如果您不开启则无法进行商品和广告的个性化获取，但是不影响其他功能的使用。\n" +
                    "请在使用几羊App前，仔细阅读并了解完整版的《用户服务协议》和《几羊个人信息保护政策》，以了解我们收集、使用、共享、存储信息的情况，以及您拥有的权利。\n";

            dialog.setContent(wrapPrivacyContent(privacyContent));
            dialog.setClickListener(new LSPrivacyDialog.ClickListener() {
                @Override
                public void doConfirm() {
                    APSharedPreferences sp = SharedPreferencesManager.getInstance(activity, SP_NAME);
                    sp.putBoolean(SP_KEY_PRIVACY_DIALOG_SHOWN, true);
                    sp.apply();
                    // Queued actions run in insertion order, after the flag has been saved.
                    if (!pendingActions.isEmpty()) {
                        for (Runnable action : pendingActions) {
                            action.run();
                        }
                    }
                }

            });

            dialog.show();
            // Reports an exposure event for the dialog each time it is shown.
            SpmTracker.expose(activity, "a2098.b29003.c80323", "snailapp");
        }
    }

    /**
     * Before confirmation the action is only queued. It then runs later from the confirm callback,
     * not during this call.
     */
    public void doAfterUserConfirm(Runnable run) {
        if (isPrivacyDialogShown()) {
            run.run();
        } else {
            pendingActions.add(run);
        }
    }

    /**
     * Drops the queued actions, so any not yet run will not run on confirm.
     */
    public void clear() {
        pendingActions.clear();
    }

    /**
     * Static and stateless, but the text must contain both titles. Each span starts at the
     * lastIndexOf of its title, so a missing title would give -1 as the start.
     */
    public static CharSequence wrapPrivacyContent(String privacyContent) {
        SpannableString spannableString = new SpannableString(privacyContent);

        // The span covers the last occurrence of the service agreement title. Its length, counting
        // both book-title brackets, is 8 characters, so the span ends just after the closing
        // bracket.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                SnailBaseHelper baseHelper = new SnailBaseHelper();
                baseHelper.processSchema("https://render.alipay.com/p/c/17p42j315ji8/1597656577999.html");
            }

            @Override
            public final void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the parent's link styling, but overrides its color and removes the
                // underline.
                ds.setColor(0xff5297CC);
                ds.setUnderlineText(false);
            }
        }, privacyContent.lastIndexOf("《用户服务协议》"), privacyContent.lastIndexOf("《用户服务协议》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same pattern for the personal information policy title, whose length with brackets is 12
        // characters.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                SnailBaseHelper baseHelper = new SnailBaseHelper();
                baseHelper.processSchema("https://render.alipay.com/p/c/17p42j315ji8");
            }

            @Override
            public final void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff5297CC);
                ds.setUnderlineText(false);
            }
        }, privacyContent.lastIndexOf("《几羊个人信息保护政策》"), privacyContent.lastIndexOf("《几羊个人信息保护政策》") + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
