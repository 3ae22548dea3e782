/*
 * Keeps first-launch timestamps per package-and-version key in secure storage as a JSON array of
 * single-entry objects, and reads them back merged into one JSON object. Both methods swallow
 * every exception, so storage and parse failures never reach callers.
 */
package com.alipay.apmobilesecuritysdk.tool.application;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.collector.ApplicationCollector;
import com.alipay.apmobilesecuritysdk.tool.store.system.SecurityStorageUtils;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records and reads app launch times kept in secure storage.
 */
public class AppLaunchTimeUtil {

	/**  
	 * get the launch times info  object : {"key":,"value":}
	 */
	public static String getLaunchTimesJson(Context mContext) {
		String value = SecurityStorageUtils.getSecureValue(mContext, "wallet_times", "t");
		JSONObject jobj = new JSONObject();
		try {
			JSONArray arr = new JSONArray(value);
			int len = arr.length();
			for (int i = 0; i < len; i++) {
				// Only the first key of each element is copied; a repeated key keeps the later
				// value.
				JSONObject jsonObj = (JSONObject) arr.get(i);
				Iterator iterator = jsonObj.keys();
				String key = (String) iterator.next();
				jobj.put(key, jsonObj.get(key));
			}
		} catch (Exception e) {
		}
		// If parsing fails partway, the entries merged so far are returned, down to "{}".
		return jobj.toString();
	}

	/**  
	 * Records the launch time once per key, keeping at most five records.
	 */
	public static void recordLaunchTime(Context mContext) {
		try {

			List<JSONObject> list = new ArrayList<JSONObject>();

			// key: package name plus application info, value: timestamp
			String key = mContext.getPackageName() + "_" + ApplicationCollector.getVersionName(mContext);
			String value = SecurityStorageUtils.getSecureValue(mContext, "wallet_times", "t");

			JSONArray arr = new JSONArray();
			if (StringTool.isNotBlank(value)) {
				try {
					arr = new JSONArray(value);
				} catch (Exception e) {
					arr = new JSONArray();
				}
			}

			int len = arr.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObj = arr.getJSONObject(i);
				// The key already exists, meaning this version's launch was recorded before, so
				// nothing is written.
				if (jsonObj.has(key)) {
					return;
				}
				list.add(jsonObj);
			}

			// With five stored entries, index 0 (the oldest) is dropped before appending, leaving
			// five.
			if (list.size() >= 5) {
				list.remove(0);
			}

			JSONObject jsonObj = new JSONObject();
			// Stored as a decimal string of epoch milliseconds.
			jsonObj.put(key, System.currentTimeMillis() + "");
			list.add(jsonObj);

			JSONArray array = new JSONArray();
			for (JSONObject obj : list) {
				array.put(obj);
			}
			SecurityStorageUtils.putSecureValue(mContext, "wallet_times", "t", array.toString());
		} catch (Exception e) {
		}
	}
}
