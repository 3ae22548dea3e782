/*
 * Shares ShareContent to a WeChat chat or to Timeline through the WeChat open SDK. share first
 * checks that the app is installed and new enough, reporting failures to the listener. It then
 * picks a path by the image data available: bytes already present go straight to sendShareContent,
 * no bytes and no image URL send a plain text message, and an image URL is loaded and shrunk
 * before sending. sendShareContent supplies a fallback thumbnail and builds an image, mini-program
 * or webpage message based on the content type. The listener is used only for the early failures.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.ImageLoaderListener;
import com.alipay.mobile.framework.service.common.ImageLoaderService;
import com.alipay.mobile.share.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WeixinApi {
	/**
	 * Used both to create the IWXAPI and to register the app; public and empty until assigned.
	 */
	public static String appId = "";
	public static String appSecret = "";

	/**
	 * Content-type values compared against ShareContent.getContentType, plus the extraInfo keys
	 * read for mini-program shares.
	 */
	public static String imageContentType = "image";
	public static String miniProgramContentType="miniprogram";
	public static String userNameKey = "userName";
	public static String pathKey = "path";

	/**
	 * Per-call state written at the start of share; ShareAssistApp makes a new instance for each
	 * share, so calls do not overlap on it.
	 */
	private int shareType;
	private ShareService.ShareActionListener listener;

	public final void share(final Context context, final ShareContent content, final boolean isFriend, ShareService.ShareActionListener listener, int channelType) {
		shareType = channelType;
		this.listener = listener;
		// Registration runs on every share, before the install check.
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);
		wxapi.registerApp(appId);

		if (!wxapi.isWXAppInstalled()) {
			if (ShareIsNeedToast.isNeedToast(content)) {
				Toast.makeText(context, R.string.weixin_not_install, Toast.LENGTH_SHORT).show();
			}
			if (null != this.listener) {
				// An app that is not installed reports code 40501 with the share_uninstall text;
				// the toast shows only when ShareIsNeedToast allows it.
				this.listener.onException(shareType, new ShareException(context.getResources().getString(R.string.share_uninstall), 40501));
			}
			return;
		}

		// 判断当前微信的版本是否支持API
		if (wxapi.getWXAppSupportAPI() < 553713665) {
			if (ShareIsNeedToast.isNeedToast(content)) {
				Toast.makeText(context, R.string.weixin_not_support_api, Toast.LENGTH_SHORT).show();
			}
			if (null != this.listener) {
				// An unsupported version reports a default-constructed ShareException.
				this.listener.onException(shareType, new ShareException());
			}
			return;
		}
        byte[] imgBytes = content.getImage();
        if (imgBytes == null) {
            final String imgUrl = content.getImgUrl();
            // With neither image bytes nor an image URL, a plain text message is sent, and the
            // content type, URL and title are not used.
            if (TextUtils.isEmpty(imgUrl)) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = content.getContent();

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = content.getContent();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("text");
                req.message = msg;
				// isFriend picks Timeline; otherwise the message goes to a chat session.
				req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                wxapi.sendReq(req);
            } else {
                try {
                    ImageLoaderListener imageloaderListener = new ImageLoaderListener(){
                        @Override
                        public void onPreLoad(String id) {
                        }
                        @Override
                        public void onFailed(String id, int errorCode, String errorDesc) {
                            // A failed load still shares, without an image, so sendShareContent
                            // falls back to the default icon.
                            sendShareContent(context, wxapi, content, isFriend);
                        }

                        @Override
                        public void onProgressUpdate(String id, double progress) {

                        }

                        @Override
                        public void onPostLoad(String id, Bitmap bitmap) {
                            if (null != bitmap) {
                                // This is the uncompressed size, and images of 2 MiB (2,097,152
                                // bytes) or more are not used, except for image-type shares.
                                // Example: a 400x400 ARGB_8888 bitmap
                                // has 1,600 row bytes × 400 = 640,000 bytes. That is over 256 KiB
                                // (262,144), so quality drops from 100 to 33.
                                int bmpSize = bitmap.getRowBytes() * bitmap.getHeight();
                                boolean isImageType = imageContentType.equals(content.getContentType());
                                if (bmpSize < 2 << 20 || isImageType) {
                                    int quality = 100;
                                    if (bmpSize > 256 << 10) {
                                        quality = 33;
                                    }
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                    byte[] newImage=baos.toByteArray();
                                    LoggerFactory.getTraceLogger().info("WeixinApi","size="+newImage.length/1024);
                                    // The JPEG is kept below 32 KiB (32,768 bytes), or at any size
                                    // for image-type shares. Otherwise
                                    // content stays without an image and the default icon is used.
                                    if(newImage.length<32*1024 || isImageType){
                                        content.setImage(baos.toByteArray());
                                    }
                                }
                            }
                            sendShareContent(context, wxapi, content, isFriend);
                        }

                        // A cancelled load sends nothing and reports nothing.
                        @Override
                        public void onCancelled(String id) {
                        }
                    };
                    // If the loader service is missing or startLoad throws, the exception is
                    // swallowed and nothing is sent or reported.
                    final ImageLoaderService imgLoaderService = (ImageLoaderService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(ImageLoaderService.class.getName());
                    // The loader calls back on the listener above; sending happens only from
                    // onFailed or onPostLoad.
                    imgLoaderService.startLoad("BANK_ICON", null, imgUrl, imageloaderListener, -1, -1);
                } catch (Exception e) {
                    //do nothing
                }
			}
		}else {
            // Bytes already present are sent as they are, with no size check or recompression.
            sendShareContent(context, wxapi, content, isFriend);
        }
	}

	/**
	 * Package-private and static, so it relies only on its arguments; it may set the content's
	 * image before building the message.
	 */
	static void sendShareContent(Context context, IWXAPI wxapi, ShareContent content, boolean isFriend) {
	    if (content.getImage() == null) {
            // A byte[] under default_icon in extraInfo wins over the bundled def_share_icon, which
            // is encoded as a lossless PNG.
            if (content.getExtraInfo() != null && content.getExtraInfo().containsKey("default_icon") && content.getExtraInfo().get("default_icon") instanceof byte[]) {
                content.setImage((byte[])content.getExtraInfo().get("default_icon"));
            }else {
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.def_share_icon);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                content.setImage(baos.toByteArray());
            }
        }
		String contentType = content.getContentType();
		// Image type: the image travels as both data and path, and an optional thumbData entry in
		// extraInfo becomes the thumbnail when it is a byte[]; entries of other types are dropped
		// by the catch.
		if (!TextUtils.isEmpty(contentType) && imageContentType.equals(contentType)) {
			WXImageObject imageObj = new WXImageObject();
			imageObj.imageData = content.getImage();
			imageObj.imagePath = content.getImgUrl();

			WXMediaMessage msg = new WXMediaMessage(imageObj);
			msg.title = content.getTitle();
			msg.description = content.getContent();
			if (content.getExtraInfo() != null) {
				Object thumbData = content.getExtraInfo().get("thumbData");
				if (null != thumbData) {
					try {
						byte[] thumbArr = (byte[]) thumbData;
						msg.thumbData = thumbArr;
					} catch (Exception eee) {

					}
				}
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("webpage");
			req.message = msg;
			req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			wxapi.sendReq(req);
		}else if(miniProgramContentType.equals(contentType)) {
            Map<String, Object > extraInfo = content.getExtraInfo();
            if(extraInfo!=null){
                String userName = (String) extraInfo.get(userNameKey);
                String path = (String) extraInfo.get(pathKey);
                String title = content.getTitle();//小程序标题
                String webPageUrl = content.getUrl();//低版本
                String description = content.getContent();//小程序描述
                // The image, possibly the fallback set above, becomes the cover thumbnail.
                byte[] thumbData = content.getImage();

                WXMiniProgramObject miniProgramObj= new WXMiniProgramObject();
                miniProgramObj.webpageUrl=webPageUrl;//兼容低版本的网页链接
                miniProgramObj.miniprogramType= WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName=userName;//小程序原始id
                miniProgramObj.path=path;//小程序页面路径
                WXMediaMessage msg=new WXMediaMessage(miniProgramObj);
                msg.title=title;// 小程序消息title
                msg.description=description;// 小程序消息desc
                msg.thumbData=thumbData;// 小程序消息封面图片
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("miniProgram");
                req.message = msg;
                // The scene is fixed to a chat session, so isFriend has no effect for mini
                // programs.
                req.scene=SendMessageToWX.Req.WXSceneSession;// 发送到会话
                wxapi.sendReq(req);
            }
        }
        else {
			// Every other type, including an empty one, is sent as a webpage link with the image
			// as its thumbnail.
			WXWebpageObject webpageObj = new WXWebpageObject();
			webpageObj.webpageUrl = content.getUrl();

			WXMediaMessage msg = new WXMediaMessage(webpageObj);
			msg.title = content.getTitle();
			msg.description = content.getContent();
			msg.thumbData = content.getImage();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("webpage");
			req.message = msg;
			req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			wxapi.sendReq(req);
		}
	}

	/**
	 * Appends the current time in milliseconds to the type, so two requests of one type in the
	 * same millisecond share an id.
	 */
	private static String buildTransactionId(final String type) {
		return type + System.currentTimeMillis();
	}

}
