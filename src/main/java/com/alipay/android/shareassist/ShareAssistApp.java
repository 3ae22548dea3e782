/*
 * Runs a share request as a micro application. The lifecycle callbacks keep the latest bundle, and
 * onStart reads the share type, business id and ShareContent from it, then shares through the top
 * activity. share dispatches by channel number to the WeChat, SMS, clipboard, external-view and
 * group-share paths, reporting results to the listener taken from ShareService. After dispatching,
 * the app destroys itself when no activity is on top.
 */
package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.alipay.android.shareassist.api.SmsApi;
import com.alipay.android.shareassist.api.WeixinApi;
import com.alipay.android.shareassist.utils.LoggerUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.R;

public class ShareAssistApp extends ActivityApplication {
	/**
	 * Fetched again on each onStart and stays null if ShareService is unavailable, so every use
	 * here checks for null.
	 */
	private ShareService.ShareActionListener actionListener;
	// savedInstanceState
	private Bundle savedState;

	@Override
	public String getEntryClassName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle bundle) {

		this.savedState = bundle;

	}

	@Override
	protected void onDestroy(Bundle bundle) {

		this.savedState = bundle;
	}

	@Override
	protected void onRestart(Bundle bundle) {
		this.savedState = bundle;
		// Reruns the share flow with the bundle given on restart.
		onStart();
	}

	@Override
	protected void onStart() {

		ShareService shareService = (ShareService) LauncherApplicationAgent
				.getInstance().getMicroApplicationContext()
				.getExtServiceByInterface(ShareService.class.getName());

		if (null != shareService) {
			actionListener = shareService.getShareActionListener();
		}
		if (null != savedState) {
			// A missing share_type reads as 0, which matches no channel case, so nothing is shared
			// beyond the final top-activity check.
			int shareType = savedState.getInt("share_type");
			String biz = savedState.getString("biz");

			ShareContent sc = (ShareContent) savedState
					.getSerializable("share_content");
			Activity topActivity = (Activity) getMicroApplicationContext()
					.getTopActivity().get();
			if (null != topActivity) {
				// The wrapper makes resource lookups during the share resolve against the share
				// bundle.
				share(new ShareContextWrapper(topActivity), shareType, sc, biz);
			}
		}
	}

	@Override
	protected void onStop() {

	}

	/**
	 * 分享数据到各个渠道
	 */
	public void share(Context context, int channelType, ShareContent content,
			String bizId) {
		getMicroApplicationContext().getTopActivity().get();
		if (null != content) {
			content.toString();
			LoggerFactory.getTraceLogger().debug("share", content.toString());
		}
		// With null content nothing runs, including the destroy check at the end.
		if (content != null) {
			switch (channelType) {// 判断将要分享的渠道（微信、微信朋友圈、短信等）
			case 8: // 微信分享
				LoggerUtils.logShare(8, bizId);
				fillDefaults(content);
				new WeixinApi().share(context, content, false, actionListener,
						channelType);
				break;
			case 16: // 微信朋友圈分享
				LoggerUtils.logShare(16, bizId);
				fillDefaults(content);
				new WeixinApi()
						.share(context, content, true, actionListener, channelType);
				break;
			// SMS skips fillDefaults and LoggerUtils here; SmsApi.sendSms logs channel 2 itself.
			case 2: // 短信分享
				SmsApi.getInstance().sendSms(context, this, content,
						actionListener, bizId);
				break;
			case 32: // 复制链接到剪切板
				LoggerUtils.logShare(32, bizId);
				String toCopy = content.getUrl();
				// Before Honeycomb only the android.text ClipboardManager exists; later versions
				// set a plain-text ClipData.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clip = (ClipboardManager) getMicroApplicationContext()
							.getApplicationContext().getSystemService(
									Context.CLIPBOARD_SERVICE);
					clip.setText(toCopy);
				} else {
					android.content.ClipboardManager clipManager = (android.content.ClipboardManager) getMicroApplicationContext()
							.getApplicationContext().getSystemService(
									Context.CLIPBOARD_SERVICE);
					clipManager.setPrimaryClip(ClipData.newPlainText(
							"Copied Text", toCopy));
				}

				if (null != actionListener) {
					// Success is reported right after copying, before the toast is shown.
					actionListener.onComplete(channelType);
				}

				Toast.makeText(getMicroApplicationContext()
						.getApplicationContext(), R.string.link_copy_success,
						Toast.LENGTH_SHORT).show();

				break;
			// Opens the URL with ACTION_VIEW; success reports channel 0 rather than 65535, and an
			// exception reports code -1.
			case 65535: // 其它应用分享
				try {
					String url = content.getUrl();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					getMicroApplicationContext().startActivity(this, intent);
					if (null != actionListener) {
						actionListener.onComplete(0);
					}
				} catch (Exception e) {
					LoggerFactory.getTraceLogger().error("ShareAssistApp", e);
					if (null != actionListener) {
						actionListener.onException(-1, new ShareException(e));
					}
				}

				break;
			// Group share hands the content to the GroupShareListener and makes no callback to
			// actionListener.
			case 8192:// 群分享
				try {
					LoggerUtils.logShare(8192, bizId);
					ShareService ss = (ShareService) LauncherApplicationAgent
							.getInstance().getMicroApplicationContext()
							.getExtServiceByInterface(
									ShareService.class.getName());
					if (null != ss) {
						GroupShareListener gsl = ss
								.getGroupShareListener();
						if (null != gsl) {
							gsl.shareMessage(content);
						}
					}
				} catch (Exception e) {
					LoggerFactory.getTraceLogger().error("share", e);
				}
				break;
			}
			// Ends the micro application when sharing left no activity on top.
			if (getTopActivity() == null) {
				destroy(null);
			}
		}
	}

	/**
	 * Only the WeChat cases call this; a null or empty URL or title is replaced with a fixed
	 * default, modifying the caller's ShareContent.
	 */
	private static void fillDefaults(ShareContent content) {
		if (content.getUrl() == null || content.getUrl().length() <= 0) {
			content.setUrl("https://share.example/share/index.htm");
		}

		if (content.getTitle() == null || content.getTitle().length() <= 0) {
			content.setTitle("分享一下");
		}
	}
	// getResources() 返回分享 bundle 的资源
	public static class ShareContextWrapper extends ContextThemeWrapper {
		Resources resources = null;

		/**
		 * Attaches the given context as base so everything except resources delegates to it; the
		 * bundle resources are looked up once, here.
		 */
		public ShareContextWrapper(Context base) {
			super();
			attachBaseContext(base);
            resources = LauncherApplicationAgent.getInstance().getBundleContext().getResourcesByBundle("com-snail-android-lucky-share");
		}

		@Override
		public Resources getResources() {
			return resources;
		}
	}
}
