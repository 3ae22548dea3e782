package com.mpaas.privacypermission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's privacy consent as the app keeps it: the app's privacy dialog stores
 * "key_privacy_dialog_shown" = true in the preferences "LUCK_SNAIL_PRIVACY_DIALOG_SP" when the
 * user agrees.
 */
final class CommonbizPrivacyUtil {
    private static final String SP_NAME = "LUCK_SNAIL_PRIVACY_DIALOG_SP";
    private static final String SP_KEY_AGREED = "key_privacy_dialog_shown";

    private CommonbizPrivacyUtil() {
    }

    /** The preferences the consent is kept in (to watch for the user's answer). */
    static SharedPreferences consentPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** True while the user has not agreed yet, so the terms dialog is still to be shown. */
    static boolean shouldShowTermsOfServiceDialog(Context context) {
        return !consentPreferences(context).getBoolean(SP_KEY_AGREED, false);
    }
}
