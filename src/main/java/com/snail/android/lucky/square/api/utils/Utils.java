/*
 * Keeps two kinds of once-only flags, abbreviates counts, and converts comment data to and from
 * JSON. isShown and markShown keep a boolean per key in the LUCKY_SQUARE preferences store, so the
 * flag survives restarts, while the in-memory pair uses a static set that lasts only for the
 * process. numberConvert shortens counts of 10000 and up with the 万 suffix, and the two convert
 * methods map a ShareCommentTransVo to a JSON string and back, yielding an empty string or null
 * when conversion throws.
 */
package com.snail.android.lucky.square.api.utils;

import android.text.TextUtils;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class Utils {

    /**
     * Process-lifetime record for the in-memory flags; nothing removes keys from it.
     */
    private static Set<String> shownKeys = new HashSet<>();

    public static boolean isShown(String key) {
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), "LUCKY_SQUARE");
        // Keys never marked read as false, so a new key reports not shown.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Only ever writes true; nothing in this class sets a key back to false.
     */
    public static void markShown(String key) {
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), "LUCKY_SQUARE");
        sharedPreferences.putBoolean(key, true);
        sharedPreferences.apply();
    }

    public static boolean isShownInMemory(String key) {
        // A null or empty key counts as already shown, so callers without a key never take the
        // first-time path.
        return TextUtils.isEmpty(key) || shownKeys.contains(key);
    }

    public static void markShownInMemory(String key) {
        shownKeys.add(key);
    }

    public static String numberConvert(long number) {
        return numberConvert(number, "0");
    }

    /**
     * Numbers of zero or below return defaultValue untouched. Below 10000 the plain digits are
     * returned; otherwise the value is divided by 10000 and given two decimals plus 万. Example:
     * 12345 becomes "1.23万", and 20000 becomes "2.00", then "2", then "2万".
     */
    public static String numberConvert(long number, String defaultValue) {
        if (number > 0) {
            if (number < 10000) {
                defaultValue = String.valueOf(number);
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                defaultValue = df.format((number * 1.0) / 10000);
                // Only an exact .00 is trimmed, so 15000 still shows as "1.50万".
                if (defaultValue.endsWith(".00")) {
                    defaultValue = defaultValue.replace(".00", "");
                }
                defaultValue += "万";
            }
        }
        return defaultValue;
    }

    /**
     * Writes the fourteen fields under their own names. Any exception, including one from a null
     * argument, is swallowed and the empty string is returned instead of partial JSON.
     */
    public static String convertCommentTransToStr(ShareCommentTransVo shareCommentTransVo) {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentTransId", shareCommentTransVo.commentTransId);
            jsonObject.put("commentId", shareCommentTransVo.commentId);
            jsonObject.put("userId", shareCommentTransVo.userId);
            jsonObject.put("userGender", shareCommentTransVo.userGender);
            jsonObject.put("userTag", shareCommentTransVo.userTag);
            jsonObject.put("birthLabel", shareCommentTransVo.birthLabel);
            jsonObject.put("userNickName", shareCommentTransVo.userNickName);
            jsonObject.put("userAvatar", shareCommentTransVo.userAvatar);
            jsonObject.put("commentTemplateId", shareCommentTransVo.commentTemplateId);
            jsonObject.put("comment", shareCommentTransVo.comment);
            jsonObject.put("commentIcon", shareCommentTransVo.commentIcon);
            jsonObject.put("thumbUp", shareCommentTransVo.thumbUp);
            jsonObject.put("thumbUpTotal", shareCommentTransVo.thumbUpTotal);
            jsonObject.put("commentTime", shareCommentTransVo.commentTime);
            result = jsonObject.toString();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Reverse of convertCommentTransToStr. Missing keys fall back to optString's empty string,
     * optBoolean's false or optInt's 0, while content that does not parse as JSON makes the
     * constructor throw and the method return null.
     */
    public static ShareCommentTransVo convertStrToCommentTrans(String content) {
        ShareCommentTransVo shareCommentTransVo = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            shareCommentTransVo = new ShareCommentTransVo();
            shareCommentTransVo.commentTransId = jsonObject.optString("commentTransId");
            shareCommentTransVo.commentId = jsonObject.optString("commentId");
            shareCommentTransVo.userId = jsonObject.optString("userId");
            shareCommentTransVo.userGender = jsonObject.optString("userGender");
            shareCommentTransVo.userTag = jsonObject.optString("userTag");
            shareCommentTransVo.birthLabel = jsonObject.optString("birthLabel");
            shareCommentTransVo.userNickName = jsonObject.optString("userNickName");
            shareCommentTransVo.userAvatar = jsonObject.optString("userAvatar");
            shareCommentTransVo.commentTemplateId = jsonObject.optString("commentTemplateId");
            shareCommentTransVo.comment = jsonObject.optString("comment");
            shareCommentTransVo.commentIcon = jsonObject.optString("commentIcon");
            shareCommentTransVo.thumbUp = jsonObject.optBoolean("thumbUp");
            shareCommentTransVo.thumbUpTotal = jsonObject.optInt("thumbUpTotal");
            shareCommentTransVo.commentTime = jsonObject.optString("commentTime");
        } catch (Throwable e) {
            shareCommentTransVo = null;
        }

        return shareCommentTransVo;
    }
}
