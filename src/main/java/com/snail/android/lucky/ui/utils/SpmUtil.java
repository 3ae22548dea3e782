/*
 * Holds tracking code constants for the privacy agreement dialog and its follow-up dialog.
 */
package com.snail.android.lucky.ui.utils;

public class SpmUtil {

    public static final String SPM_BIZ = "snailapp";


    /**
     * Each dialog has a base code, and its cancel and confirm codes append a dot and one more
     * segment to that base.
     */
    public interface PRIVACY_DIALOG {
        /**
         * 首次隐私协议窗
         */
        String SPM_PRIVACY_DIALOG_C = "a2098.b29003.c80323";
        /**
         * 拒绝协议，退出首次协议窗
         */
        String SPM_PRIVACY_DIALOG_CANCEL = SPM_PRIVACY_DIALOG_C + "." + "d165596";
        /**
         * 同意隐私协议
         */
        String SPM_PRIVACY_DIALOG_CONFIRM = SPM_PRIVACY_DIALOG_C + "." + "d165595";


        /**
         * 再次提醒隐私协议窗
         */
        String SPM_PRIVACY_DIALOG_RETAIN_C = "a2098.b29003.c80326";
        /**
         * 二次弹窗暂不同意
         */
        String SPM_PRIVACY_DIALOG_RETAIN_CANCEl = SPM_PRIVACY_DIALOG_RETAIN_C + "." + "d165600";
        /**
         * 继续同意隐私协议
         */
        String SPM_PRIVACY_DIALOG_RETAIN_CONFIRM = SPM_PRIVACY_DIALOG_RETAIN_C + "." + "d165599";
    }



}
