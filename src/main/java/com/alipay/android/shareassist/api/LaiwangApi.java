/*
 * Shares content to Laiwang as a dynamic post or as a single message. share builds an ILWAPI from
 * the static appId/appSecret and the app name on every call. It fails early with code 40501 when
 * the client is missing. Otherwise it lowercases the URL scheme and writes the image bytes to a
 * cache file. sendMessage then builds the message with a source id and source name. The listener
 * is told of completion right after sending, without waiting for any result from Laiwang.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.impl.ShareConstant;
import com.alipay.mobile.share.R;
import com.laiwang.sdk.message.IILWMessage;
import com.laiwang.sdk.openapi.ILWAPI;
import com.laiwang.sdk.openapi.LWAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class LaiwangApi {

	public static String appId = "YOUR_LAIWANG_APP_ID";
	public static String appSecret = "YOUR_LAIWANG_APP_SECRET";
	private String appName = ShareConstant.APP_NAME;
	
	/**
	 * Returns the absolute path of a new "<millis>.jpg" file, or null for null or empty data or
	 * any exception. It prefers the external cache directory when storage is mounted and falls
	 * back to the app cache directory. The path of the previous file is stored in the
	 * "share_temp_file" preferences and that file is deleted, so at most one cached share image is
	 * kept.
	 */
	private static String saveImageToCache(Context context, byte[] data) {
		String result = null;
		
		try {
			if (data != null && data.length > 0) {
				File path;
				if (Environment.getExternalStorageState().equals("mounted")) {
					if (Build.VERSION.SDK_INT >= 8){
						path = context.getExternalCacheDir();
					}
					else{
						path = new File(android.os.Environment.getExternalStorageDirectory(), "/Android/data/" + context.getApplicationInfo().packageName + "/cache/");
					}
				} else {
					path = context.getCacheDir();
				}
				
	            if(!path.exists()){
	            	path.mkdirs();
	            }
	            
	            File imageFile = new File(path, System.currentTimeMillis() + ".jpg" );
	            imageFile.createNewFile();
	            OutputStream out = new FileOutputStream(imageFile);
	            try {
	            	out.write(data);
	            } finally {
	                out.close();
	            }
	            
	            result = imageFile.getAbsolutePath();
	            
	          //delete temp file
	            SharedPreferences sp = context.getSharedPreferences("share_temp_file", Context.MODE_PRIVATE);
	            // Deletion happens after the new file is written and before its path is saved, so
	            // a failed write leaves the old file and its record in place.
	            String oldFile = sp.getString("path", null);
	            if(oldFile != null){
	            	File f = new File(oldFile);
	            	if(f.exists()){
	            		f.delete();
	            	}
	            }
	            
	            //记住最新缓存的图片
	            sp.edit().putString("path", result).commit();
			}
		}
		catch(Exception e){
			result = null;
		}
		
		return result;
	}
	
	private String getSourceName(String sourceId) {
		// "DYNAMIC2" uses the bare app name, and any other source gets a prefix. For example,
		// appName "支付宝" with "SMS" gives "来自支付宝".
		return sourceId.equals("DYNAMIC2") ? appName : "来自" + appName;
	}
	
	private void sendMessage(ILWAPI api, Context context, String title, String content, String imagePath, String imageInfo, String url, String sourceId) {
		IILWMessage message = LWAPIFactory.a(title, content, url, imagePath, imageInfo, getSourceName(sourceId), sourceId);
		message.a(appId);
		message.c("laiwang.share.sdk.1111");

		api.a(context, message);
	}
	
	
	/**
	 * share to laiwang as a dynamic post or a single message
	 * @param context
	 * @param content 分享内容
	 * @param dynamic true: dynamic post, false: single message
	 * @param listener 分享结果回调
	 * @param channelId 分享渠道位置
	 */
	public final void share(Context context, ShareContent content, boolean dynamic, ShareService.ShareActionListener listener, int channelId) {
		// Falls back to a fixed name when the configured app name is empty. The field keeps that
		// name for later calls on this instance.
		if(TextUtils.isEmpty(ShareConstant.APP_NAME)) {
			appName = "支付宝";
		}
		
		ILWAPI api = LWAPIFactory.a(context.getApplicationContext(), appId, appSecret, appName);
		api.a(new ILWAPI.IILaiwangApiCallback() {
			
		});
		
		if (!api.a()) {
			if(ShareIsNeedToast.isNeedToast(content))
				Toast.makeText(context, R.string.laiwang_not_install, Toast.LENGTH_SHORT).show();
			
			if (listener != null) {
				listener.onException(channelId, new ShareException("客户端未安装", 40501));
			}
			
			return;
		}
		
		if (!TextUtils.isEmpty(content.getUrl()) && content.getUrl().toLowerCase().startsWith("http")) {
			//normalize the scheme prefix to lowercase "http"
			content.setUrl("http" + content.getUrl().substring(4));
		}
		
		if (dynamic) {
			sendMessage(api, context, content.getTitle(), content.getContent(), saveImageToCache(context, content.getImage()), 
										content.getImgUrl(), content.getUrl(), "DYNAMIC2");
		} else {
			sendMessage(api, context, content.getTitle(), content.getContent(), saveImageToCache(context, content.getImage()), 
										content.getImgUrl(), content.getUrl(), "SMS");
		}
		
		// Completion is reported as soon as sendMessage returns, even when the image could not be
		// cached and the path passed was null.
		if (listener != null) {
			listener.onComplete(channelId);
		}
	}
	
}
