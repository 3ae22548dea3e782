/*
 * Tracks whether a one-time novice guide has been shown by storing a done marker in a
 * shared-preferences group. The key is the guide key plus the app version, so each new version
 * shows every guide again. Callers check needGuideNovice and call guideDone once the guide is
 * shown.
 */
package com.snail.android.lucky.base.api.ui.helper;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.utils.CommonUtil;

/**
 * 新手指引帮助类
 *
 */

public class GuideNoviceHelper {


    public static final String SP_GROUP_ID_GUIDE_NOVICE = "LUCK_SNAIL_GUIDE_NOVICE_SP";

    public static final String SCENE_TYPE_GOODS_DETAIL = "GOODS_DETAIL";//详情页
    public static final String SCENE_TYPE_HOME_PAGE = "HOME_PAGE";//首页

    private String guideKey;
    private APSharedPreferences prefs;

    public GuideNoviceHelper(String key) {
        guideKey = key;
        prefs = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), SP_GROUP_ID_GUIDE_NOVICE);
    }

    /**
     * Example: base "HOME_PAGE" with version "1.2.0" gives the key "HOME_PAGE1.2.0".
     */
    private static String keyWithVersion(String base) {
        return base + CommonUtil.getAppVersion();
    }

    public boolean needGuideNovice() {
        String showGuideStatus = prefs.getString(keyWithVersion(guideKey), "");
        // Any non-empty stored value counts as done; only a missing or empty value asks for the
        // guide.
        return TextUtils.isEmpty(showGuideStatus);
    }

    public void guideDone() {
        prefs.putString(keyWithVersion(guideKey), "GUIDE_DONE");
        prefs.commit();
    }
}
