/*
 * Persists one encrypted setting, the degrade switch, in a named SharedPreferences file. Values
 * are encrypted with AesCrypto's default key before they are written and decrypted after they are
 * read. The public pair fixes the file and key names and delegates to the private save and load
 * helpers. Every method locks on the class.
 */
package com.alipay.apmobilesecuritysdk.tool.config;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.crypto.AesCrypto;
import com.alipay.apmobilesecuritysdk.tool.store.system.SharePreferenceStorage;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.util.HashMap;
import java.util.Map;

public class CommonSettingsStorage {

    /**
     * Blank file or key names, or a null context, make this a no-op. Any encryption or storage
     * failure is swallowed, so the caller cannot tell whether the value was written.
     */
    private static synchronized void saveEncryptedSetting(Context context, String spName,
                                                          String key, String value) {
        if (StringTool.isBlank(spName) || StringTool.isBlank(key) || context == null) {
            return;
        }
        String saveValue;
        try {
            saveValue = AesCrypto.encrypt(AesCrypto.getDefaultKey(), value);
            Map<String, String> settings = new HashMap<String, String>();
            settings.put(key, saveValue);
            SharePreferenceStorage.putAllStrings(context, spName, settings);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns null for a null context, blank names, a missing or blank stored entry, or a
     * decryption failure. A caller therefore cannot tell a never-set switch from an unreadable
     * one.
     */
    private static synchronized String loadDecryptedSetting(Context context, String spName,
                                                            String key) {
        if (context == null || StringTool.isBlank(spName) || StringTool.isBlank(key)) {
            return null;
        }

        try {
            String data = SharePreferenceStorage.getString(context, spName, key, "");
            if (StringTool.isBlank(data)) {
                return null;
            }
            return AesCrypto.decrypt(AesCrypto.getDefaultKey(), data);
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static synchronized void setDegradeSwitch(Context context, String value) {
        String spName = "common_vkeyid_settings";
        String key = "degrade_switch";
        saveEncryptedSetting(context, spName, key, value);
    }

    public static synchronized String getDegradeSwitch(Context context) {
        String spName = "common_vkeyid_settings";
        String key = "degrade_switch";
        return loadDecryptedSetting(context, spName, key);
    }
}
