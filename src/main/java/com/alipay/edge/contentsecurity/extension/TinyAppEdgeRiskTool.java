/*
 * Decides whether a tiny app page's network content should be checked and packs it into a
 * TinyAppEdgeRiskTask passed to TinyAppIpcUtils.runOnMainProcess. Response text first goes through
 * checkTextRiskIfSampled, which keeps only non-inner apps with an empty or over-8-character appId
 * and then samples by the configured edge rate. sendTextRiskCheck and sendImageRiskCheck build the
 * request without sampling. Both senders check the edge switch again and only inline content up to
 * 200 KB, but they send the byte length either way.
 */
package com.alipay.edge.contentsecurity.extension;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5TinyAppInnerProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcUtils;
import com.alipay.mobile.nebulaappproxy.utils.Callback;
import com.alipay.mobile.nebulaappproxy.utils.TinyappUtils;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;
import com.alipay.mobile.nebulacore.util.TinyAppParamUtils;

public class TinyAppEdgeRiskTool {

	public static void checkTextRiskIfSampled(H5Page h5Page, String url, String text) {

		H5Log.d("TinyAppEdgeRiskService", "checkTextRisk");

		boolean isEdgeRisk = false;
		if (TinyAppConfig.getInstance().isEdgeEnable()) {
			String appId = TinyAppParamUtils.getAppId(h5Page);

			// 仅对appId为空或长度大于8位的小程序采样
			// 内置小程序不采样
			H5TinyAppInnerProvider innerProvider =
					(H5TinyAppInnerProvider) H5Utils.getProvider(H5TinyAppInnerProvider.class.getName());
			// A null provider counts as not inner. For the length test, "12345678" (8 characters)
			// is skipped, a 16-character appId passes, and a null or empty appId also passes.
			if ((innerProvider == null || !innerProvider.isInner(appId)) && (TextUtils.isEmpty(appId) || appId.length() > 8)) {
				double sample = TinyAppConfig.getInstance().getEdgeRate(appId);

				// 随机数采样
				if (sample > Math.random()) {
					isEdgeRisk = true;
				}
			}
		}

		if (isEdgeRisk) {
			sendTextRiskCheck(h5Page, url, text);
		} else {
			H5Log.d("TinyAppEdgeRiskService", "checkTextRisk is not fired");
		}


	}

	public static void sendTextRiskCheck(H5Page h5Page, String url, String text) {
		H5Log.d("TinyAppEdgeRiskService", "checkTextRiskNow");

		try {
			// This is checked again because WebResourceResHandleExtension calls this method
			// directly, bypassing the sampled entry point.
			if (!TinyAppConfig.getInstance().isEdgeEnable()) {
				H5Log.d("TinyAppEdgeRiskService", "checkTextRiskNow is not enable");
				return;
			}

			if (TextUtils.isEmpty(text)) {
				H5Log.d("TinyAppEdgeRiskService", "content is empty");
				return;
			}

			H5Log.d("TinyAppEdgeRiskService", "really start checkTextRiskNow: " + url);

			JSONObject params = new JSONObject();
			params.put("scenesId", "tinyapp");
			params.put("uid", TinyappUtils.getUserId());
			params.put("appId", TinyAppParamUtils.getAppId(h5Page));
			params.put("appVersion", H5Utils.getString(h5Page.getParams(), "appVersion"));
			// The length is in UTF-8 bytes, not characters: a three-character Chinese string gives
			// "9".
			byte[] contentData = text.getBytes("UTF-8");
			params.put("contentLength", "" + contentData.length);
			// 限制200k，overflow
			if (contentData.length > 200 * 1024) {
				H5Log.d("TinyAppEdgeRiskService", "overflow data size");
			} else {
				params.put("contentText", Base64.encodeToString(contentData, Base64.NO_WRAP));
			}

			params.put("referUrl", url);
			params.put("ua", "text_detect");

			Callback cb = new Callback() {
				@Override
				public void callback(Object result) {
					// The task returns {"success":true} only when it reached the risk service; an
					// error code logs failure.
					if (H5Utils.getBoolean((JSONObject) result, "success", false)) {
						H5Log.d("TinyAppEdgeRiskService","checkTextRisk success");
					} else {
						H5Log.d("TinyAppEdgeRiskService","checkTextRisk failed");

					}
				}
			};
			TinyAppIpcUtils.runOnMainProcess(new TinyAppEdgeRiskTask().setParam(params).setCallback(cb));

		} catch (Exception e) {
			H5Log.e("TinyAppEdgeRiskService", e);
		}
	}

	public static void sendImageRiskCheck(H5Page h5Page, String url, byte[] data) {
		H5Log.d("TinyAppEdgeRiskService","checkImageRisk" );
		try {
			if (!TinyAppConfig.getInstance().isEdgeEnable()) {
				H5Log.d("TinyAppEdgeRiskService","checkImageRisk is not enable");
				return;
			}
			if (data == null || data.length == 0) {
				H5Log.d("TinyAppEdgeRiskService","content is empty");
				return;
			}
			H5Log.d("TinyAppEdgeRiskService","really start checkImageRiskNow: " + url);
			JSONObject params = new JSONObject();
			params.put("scenesId", "tinyapp");
			params.put("uid", TinyappUtils.getUserId());
			params.put("appId", TinyAppParamUtils.getAppId(h5Page));
			params.put("appVersion", H5Utils.getString(h5Page.getParams(), "appVersion"));
			params.put("contentLength", "" + data.length);
			// 限制200k，overflow
			if (data.length > 200 * 1024) {
				H5Log.d("TinyAppEdgeRiskService", "overflow data size");
			} else {
				params.put("contentPictureData", Base64.encodeToString(data, Base64.NO_WRAP));
			}
			params.put("contentPictureUrl", url);
			// Here contentPictureUrl is the image's own URL and referUrl is the page URL, whereas
			// the text path puts the response URL in referUrl.
			params.put("referUrl", h5Page != null ? h5Page.getUrl() : null);
			params.put("ua", "picture_detect");

			Callback cb = new Callback() {
				@Override
				public void callback(Object result) {

					if (H5Utils.getBoolean((JSONObject) result, "success", false)) {
						H5Log.d("TinyAppEdgeRiskService","checkImageRisk success");
					} else {
						H5Log.d("TinyAppEdgeRiskService","checkImageRisk failed");
					}
				}
			};
			TinyAppIpcUtils.runOnMainProcess(new TinyAppEdgeRiskTask().setParam(params).setCallback(cb));

		} catch (Exception e) {
			H5Log.e("TinyAppEdgeRiskService", e);
		}
	}
}
