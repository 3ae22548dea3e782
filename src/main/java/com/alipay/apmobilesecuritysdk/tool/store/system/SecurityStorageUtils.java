/*
 * Stores single string values encrypted with AesCrypto in a private SharedPreferences file named
 * by verify, and reads them back decrypted. Both methods are synchronized on the class, so a read
 * through this class never interleaves with a write through it.
 */
package com.alipay.apmobilesecuritysdk.tool.store.system;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.crypto.AesCrypto;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.util.HashMap;
import java.util.Map;

public class SecurityStorageUtils {

	public synchronized static String getSecureValue(Context context,String verify, String key){
		String returnValue = null;

		if (context == null || StringTool.isBlank(verify) || StringTool.isBlank(key)) {
			return returnValue;
		}

		try {
			// The "" default means a missing key and a failed read both fall into the blank check
			// below and end as null.
			String cipherValue = SharePreferenceStorage.getString(context,verify, key, "");

			if (!StringTool.isBlank(cipherValue)) {
				returnValue = AesCrypto.decrypt(AesCrypto.getKey(), cipherValue);
			}
		} catch ( Throwable e) {

		}

		return returnValue;
	}


	public synchronized static void putSecureValue(Context context,String verify, String key, String value) {
		if (StringTool.isBlank(verify) || StringTool.isBlank(key) ) {
			return;
		}

		if (context == null) {
			return;
		}

		try {
			String cipherValue = AesCrypto.encrypt(AesCrypto.getKey(), value);
			Map<String, String> map = new HashMap<String, String>();
			// A one-entry map goes through putAllStrings, so the value is committed by a single
			// apply.
			map.put(key, cipherValue);
			SharePreferenceStorage.putAllStrings(context,verify,map);
		} catch (Throwable e) {

		}
	}



}
