/*
 * Runs one content risk request from a JSON parameter object. The "ua" value selects text or
 * picture detection, and the matching keys are copied into a string map. That map goes to
 * EdgeRiskService.getRiskResult under the same detection name. TinyAppEdgeRiskTool builds these
 * parameters and sets a callback that reads "success" from the returned object. Both paths add a
 * businessId from the H5 config when one is set.
 */
package com.alipay.edge.contentsecurity.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.edge.EdgeRiskService;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcTask;

import java.util.HashMap;
import java.util.Map;

public class TinyAppEdgeRiskTask extends TinyAppIpcTask {
	@Override
	public JSONObject execute(JSONObject params) {

		// The "ua" key carries the detection type; any value other than "text_detect" or
		// "picture_detect" leaves isExecuted false.
		String netType = H5Utils.getString(params, "ua");
		boolean isExecuted = false;
		if (TextUtils.equals(netType, "text_detect")) {
			EdgeRiskService edgeRiskService = (EdgeRiskService) H5Utils.findServiceByInterface(EdgeRiskService.class.getName());
			// If the service lookup returns null, the request is dropped and the caller gets the
			// error result.
			if (edgeRiskService != null) {
				isExecuted = true;
				final Map<String, String> map = new HashMap<String, String>();
				map.put("scenesId", H5Utils.getString(params, "scenesId"));
				map.put("uid", H5Utils.getString(params, "uid"));
				map.put("appId", H5Utils.getString(params, "appId"));
				map.put("appVersion", H5Utils.getString(params, "appVersion"));
				map.put("contentText", H5Utils.getString(params, "contentText"));
				map.put("referUrl", H5Utils.getString(params, "referUrl"));
				map.put("contentLength", H5Utils.getString(params, "contentLength"));
				String businessId = getBusinessId();
				if (!TextUtils.isEmpty(businessId)) {
					map.put("businessId", businessId);
				}

				edgeRiskService.getRiskResult("text_detect", map, 0);
			}
		} else if (TextUtils.equals(netType, "picture_detect")) {
			EdgeRiskService edgeRiskService = (EdgeRiskService) H5Utils.findServiceByInterface(EdgeRiskService.class.getName());

			if(edgeRiskService != null) {
				isExecuted = true;
				final Map<String, String> map = new HashMap<String, String>();
				map.put("scenesId", H5Utils.getString(params, "scenesId"));
				map.put("uid", H5Utils.getString(params, "uid"));
				map.put("appId", H5Utils.getString(params, "appId"));
				map.put("appVersion", H5Utils.getString(params, "appVersion"));
				map.put("contentPictureData", H5Utils.getString(params, "contentPictureData"));
				map.put("contentPictureUrl", H5Utils.getString(params, "contentPictureUrl"));
				// Unlike the text path, referUrl is only added when non-empty, so a picture
				// request without a page URL omits the key.
				String referUrl = H5Utils.getString(params, "referUrl");
				if (!TextUtils.isEmpty(referUrl)) {
					map.put("referUrl", referUrl);
				}
				map.put("contentLength", H5Utils.getString(params, "contentLength"));
				String businessId = getBusinessId();
				if (!TextUtils.isEmpty(businessId)) {
					map.put("businessId", businessId);
				}

				edgeRiskService.getRiskResult("picture_detect", map, 0);
			}
		}

		// The result only says whether the request was handed to the service, not what risk it
		// found; for example, an unknown "ua" yields {"error":3}.
		if (isExecuted) {
			return buildResult(0);
		} else {
			return buildResult(3);
		}
	}

	private static JSONObject buildResult(int state) {
		JSONObject result = new JSONObject();
		if (state == 0) {
			result.put("success", true);
		} else {
			result.put("error", state);
		}
		return result;
	}

	/**
	 * Reads "h5_riskCheckBusinessId" through the process-cached config and returns null when no
	 * H5ConfigProvider is registered; callers skip the key on null or empty.
	 */
	private static String getBusinessId() {
		String businessId = null;
		final H5ConfigProvider h5ConfigProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
		if (h5ConfigProvider != null) {
			businessId = h5ConfigProvider.getConfigWithProcessCache("h5_riskCheckBusinessId");
		}
		return businessId;
	}
}
