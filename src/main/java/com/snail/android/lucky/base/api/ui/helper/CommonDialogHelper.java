/*
 * Shows one reusable LSCommonDialog on a given Activity and offers a preset rating-invitation
 * dialog. The showDialog overloads fill in defaults and adapt listener and button types, each
 * calling the next, until the ButtonContext version runs. That version checks the Activity,
 * creates the dialog on first use and will not replace one already on screen.
 * showInviteScoreDialog builds on that chain, opening an app-store page or the feedback page
 * through H5PageRouter.
 */
package com.snail.android.lucky.base.api.ui.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.ui.LSCommonDialog;

public class CommonDialogHelper {

    private final Activity activity;
    /**
     * Created lazily by the last showDialog overload and reused by later calls; it stays null
     * until a call passes the Activity checks.
     */
    private LSCommonDialog dialog;

    public CommonDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(@Nullable String topPicUrl, @Nullable Drawable topPicDrawable,
                           @Nullable String title, @Nullable String subtitle, @Nullable String action,
                           @Nullable String subAction, @Nullable LSCommonDialog.ClickListener listener) {
        // Shortest form: large top picture, and a dialog that cannot be cancelled.
        showDialog(topPicUrl, false, topPicDrawable, title, subtitle, action, subAction, listener, false);
    }

    public void showDialog(@Nullable String topPicUrl, boolean topPicIsSmall, @Nullable Drawable topPicDrawable,
                           @Nullable String title, @Nullable String subtitle, @Nullable String action,
                           @Nullable String subAction, @Nullable LSCommonDialog.ClickListener listener) {
        showDialog(topPicUrl, topPicIsSmall, topPicDrawable, title, subtitle, action, subAction, listener, false);
    }

    public void showDialog(@Nullable String topPicUrl, boolean topPicIsSmall, @Nullable Drawable topPicDrawable,
                           @Nullable String title, @Nullable String subtitle, @Nullable String action,
                           @Nullable String subAction, @Nullable LSCommonDialog.ClickListener listener,
                           boolean cancelable) {
        // Adapts a two-button ClickListener to ClickListener2. The third button gets empty text
        // and its click does nothing, and a null listener turns every click into a no-op.
        showDialog(topPicUrl, topPicIsSmall, topPicDrawable, title, subtitle, action, subAction, "", new LSCommonDialog.ClickListener2() {
            @Override
            public void doAction() {
                if (listener != null) {
                    listener.doAction();
                }
            }

            @Override
            public void doSubAction() {
                if (listener != null) {
                    listener.doSubAction();
                }
            }

            @Override
            public void doThirdAction() {

            }

            @Override
            public void doCancel() {
                if (listener != null) {
                    listener.doCancel();
                }
            }
        }, cancelable);
    }

    public void showDialog(@Nullable String topPicUrl, boolean topPicIsSmall, @Nullable Drawable topPicDrawable,
                           @Nullable String title, @Nullable String subtitle, @Nullable String action,
                           @Nullable String subAction, @Nullable String thirdAction,
                           @Nullable LSCommonDialog.ClickListener2 listener, boolean cancelable) {
        // Watch the order: this overload takes subAction before thirdAction, but the next one
        // takes thirdAction before subAction, so the ButtonContexts are passed as action,
        // thirdAction, subAction to match.
        showDialog(topPicUrl, topPicIsSmall, topPicDrawable, title, subtitle,
                new LSCommonDialog.ButtonContext(action), new LSCommonDialog.ButtonContext(thirdAction),
                new LSCommonDialog.ButtonContext(subAction), listener, cancelable);
    }

    public void showDialog(@Nullable String topPicUrl, boolean topPicIsSmall, @Nullable Drawable topPicDrawable,
                           @Nullable String title, @Nullable String subtitle, @Nullable LSCommonDialog.ButtonContext action,
                           @Nullable LSCommonDialog.ButtonContext thirdAction,
                           @Nullable LSCommonDialog.ButtonContext subAction,
                           @Nullable LSCommonDialog.ClickListener2 listener, boolean cancelable) {
        if (activity == null) {
            LoggerFactory.getTraceLogger().info("CommonDialogHelper", "参数有错，activity为null");
            return;
        }
        // Showing a window for a finishing or destroyed Activity can throw BadTokenException, so
        // the request is logged and dropped instead.
        if (activity.isFinishing() || activity.isDestroyed()) {//activity已关闭直接return
            LoggerFactory.getTraceLogger().info("CommonDialogHelper", "activity正在或已关闭");
            return;
        }
        if (dialog == null) {
            dialog = new LSCommonDialog(activity);
        } else {
            // A request made while the dialog is visible is dropped whole; the visible dialog
            // keeps its texts and listener.
            if (dialog.isShowing()) {
                LoggerFactory.getTraceLogger().info("CommonDialogHelper", "isShowing");
                return;
            }
        }
        // Each setter runs on every show, so the reused dialog is configured in full from this
        // call rather than only where values changed.
        dialog.setTitle(title);
        dialog.setSubtitle(subtitle);
        dialog.setAction(action);
        dialog.setThirdAction(thirdAction);
        dialog.setSubAction(subAction);
        //设置顶部的图片
        if (topPicIsSmall) {
            dialog.setTopPicIvSmall(topPicUrl, topPicDrawable);
        } else {
            dialog.setTopPicIv(topPicUrl, topPicDrawable);
        }
        //设置监听
        dialog.setClickListener2(listener);
        //按空白处能否取消
        dialog.setCancelable(cancelable);
        // With cancelable true, both the back key and a touch outside the dialog dismiss it; false
        // disables both.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void showInviteScoreDialog() {
        // Default wording for the rating invitation; the "反馈问题" sub-button label is fixed inside
        // the three-argument form.
        showInviteScoreDialog("欢迎给几羊评分留言", "让更多人了解几羊，收“货”喜悦！", "五星好评");
    }

    public void showInviteScoreDialog(String title, String subtitle, String actionStr) {
        // These checks repeat those in showDialog because getResources below needs a live Activity
        // before showDialog runs; a null Activity would throw there.
        if (activity == null) {
            LoggerFactory.getTraceLogger().info("CommonDialogHelper", "参数有错，activity为null");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {//activity已关闭直接return
            LoggerFactory.getTraceLogger().info("CommonDialogHelper", "activity正在或已关闭");
            return;
        }
        //弹出评分邀请弹窗
        showDialog("", false,
                activity.getResources().getDrawable(R.drawable.icon_invite_score_dialog),
                title, subtitle,
                actionStr, "反馈问题", new LSCommonDialog.ClickListener() {
                    // The main button opens the store details page for the package id in the
                    // market URI. FLAG_ACTIVITY_NEW_TASK is set, and when no app handles the
                    // scheme the ActivityNotFoundException is logged rather than thrown.
                    @Override
                    public void doAction() {
                        //启动应用商店页面
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.snail.android.lucky"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LoggerFactory.getTraceLogger().info("CommonDialogHelper", "no activity handles market scheme");
                        }
                    }

                    @Override
                    public void doSubAction() {
                        // The sub-button opens the H5 feedback page, which H5PageRouter launches
                        // without any login check.
                        H5PageRouter.goFeedbackPage();
                    }

                    // Cancelling is allowed here because cancelable is true, but it triggers
                    // nothing.
                    @Override
                    public void doCancel() {

                    }
                }, true);
    }

    /**
     * Returns null until a showDialog call has passed the Activity checks, so callers must test
     * for null.
     */
    public LSCommonDialog getDialog() {
        return dialog;
    }
}
