/*
 * Transparent activity that either starts a Weibo SDK share or receives its result and passes the
 * result to the share listener. onCreate calls handleIntent, which picks callbackMode from the
 * intent extras: "shareType" marks a share request (mode 1) and "_weibo_resp_errcode" marks a
 * returned result (mode 2). In mode 1 with share type 4, it builds a WeiboMultiMessage from
 * shareContent and hands it to a WbShareHandler held in the static nativeApi. It then finishes
 * with finishAndRelease(false), which keeps that api and its thumbnail for a later instance. In
 * mode 2 the error code is logged as a behavior event and mapped to onComplete or onException, and
 * finish() then recycles the thumbnail and drops the static api.
 */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.alipay.android.shareassist.ShareAssistApp;
import com.alipay.android.shareassist.api.WeiboNativeApi;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.HashMap;
import java.util.Map;

public class WeiboCallbackActivity extends BaseCallbackActivity {
    /**
     * Static, so it outlives the activity that created it: built lazily in mode 1 and cleared only
     * by finishAndRelease(true).
     */
    private static WeiboNativeApi nativeApi = null;
    private int callbackMode = -1; //1.发送请求和回调响应使用的时携带同一个参数的方式 2.独立回调

    /**
     * Read only in mode 2. The switches below map 0 to success, 1 to cancel and every other value,
     * including -1, to failure.
     */
    private int errorCode = -1;

    /**
     * With releaseApi true, the shared thumbnail is recycled and the static api dropped. With
     * false, both are kept across this finish.
     */
    private void finishAndRelease(boolean releaseApi) {
        if (releaseApi && nativeApi != null) {
            nativeApi.recycleThumbnail();
            nativeApi = null;
        }
        // Calls super.finish() directly, because this class's finish() calls back into this method
        // and would recurse.
        super.finish();
    }

    @Override
    protected final boolean handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            if (shareActionListener != null) {
                shareActionListener.onException(shareType,
                        new ShareException("分享异常，intent为null", 1003));
            }
            return false;

        } else if (intent.hasExtra("shareType")) { // native分享使用的上下文相关的方式

            callbackMode = 1;

            return parseShareIntent(intent);

        } else if (intent.hasExtra("_weibo_resp_errcode")) { // 独立分享的回调方式

            callbackMode = 2;

            errorCode = intent.getIntExtra("_weibo_resp_errcode", -1); //错误码

            return true;
        }

        if (shareActionListener != null) {
            shareActionListener.onException(shareType,
                    new ShareException("分享异常，intent解析失败", 1003));
        }

        return false;
    }

    @Override
    public void finish() {
        // Every plain finish() releases the static api. Only the mode 1 share path keeps it, by
        // calling finishAndRelease(false).
        finishAndRelease(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transparent);

        loadShareActionListener();
        // Set after loadShareActionListener and before handleIntent, so it is already in place
        // while the intent is parsed.
        defaultShareType = 512;

        if (!handleIntent()) {
            finish();
            return;
        }

        switch (callbackMode) {
            case 1: //native分享使用的上下文相关的方式
                switch (shareType) {
                    case 4:

                        // Reused if an earlier instance finished without releasing it.
                        if (nativeApi == null) {
                            nativeApi = new WeiboNativeApi();
                        }
                        WeiboNativeApi api = nativeApi;
                        ShareAssistApp.ShareContextWrapper contextWrapper = new ShareAssistApp.ShareContextWrapper(this);
                        ShareContent content = shareContent;
                        ShareService.ShareActionListener listener = shareActionListener;

                        // Content is rejected when null, or when the text is empty after the URL
                        // is added. Adding the URL needs non-null text: text null with url "u"
                        // gives isEmpty(null), so it is rejected; text "" with url "u" gives "u",
                        // so it is accepted.
                        boolean contentValid;
                        if (content == null) {
                            if (listener != null) {
                                listener.onException(4, new ShareException("微博分享异常，分享参数为空"));
                            }
                            contentValid = false;
                        } else {
                            String text = content.getContent();
                            if (TextUtils.isEmpty(content.getUrl() != null && text != null ? text + content.getUrl()
                                    : text)) {
                                if (listener != null) {
                                    listener.onException(4, new ShareException("微博分享异常，分享内容为空"));
                                }
                                contentValid = false;
                            } else {
                                contentValid = true;
                            }
                        }

                        if (contentValid) {
                            // 微博SDK分享需要Activity上下文
                            if (!(contextWrapper.getBaseContext() instanceof Activity)) {
                                if (listener != null) {
                                    listener.onException(4,
                                            new ShareException("微博分享异常，类型非法，context不为Activity"));
                                }
                            } else {
                                Activity activity = (Activity) contextWrapper.getBaseContext();
                                // The SDK is installed with the auth info before the handler is
                                // created, and registerApp runs before shareMessage.
                                api.authInfo = new AuthInfo(contextWrapper, WeiboNativeApi.appKey,
                                        WeiboNativeApi.redirectUrl, WeiboNativeApi.scope);
                                WbSdk.install(contextWrapper, api.authInfo);
                                api.shareHandler = new WbShareHandler(activity);
                                api.shareHandler.registerApp();

                                String text = content.getContent();
                                if (content.getUrl() != null && text != null) {
                                    text = text + content.getUrl();
                                }
                                // Recycles the thumbnail left by an earlier share before a new one
                                // may be decoded. If the bytes cannot be decoded, decodeByteArray
                                // gives null and no image object is attached.
                                api.recycleThumbnail();
                                if (content.getImage() != null) {
                                    byte[] image = content.getImage();
                                    api.thumbnail = BitmapFactory.decodeByteArray(image, 0, image.length);
                                }

                                WeiboMultiMessage message = new WeiboMultiMessage();
                                TextObject textObject = new TextObject();
                                textObject.text = text;
                                textObject.title = content.getTitle();
                                textObject.actionUrl = content.getUrl();
                                message.textObject = textObject;
                                Bitmap thumbnail = api.thumbnail;
                                if (thumbnail != null) {
                                    ImageObject imageObject = new ImageObject();
                                    imageObject.setImageObject(thumbnail);
                                    message.imageObject = imageObject;
                                }
                                api.shareHandler.setProgressId(R.layout.activity_transparent);
                                api.shareHandler.shareMessage(message, true);
                            }
                        }

                        // Runs both after a share and after a failed content check. It keeps
                        // nativeApi and its thumbnail, unlike finish().
                        finishAndRelease(false);

                        break;

                    // Any share type other than 4 is rejected in mode 1.
                    default:
                        if (shareActionListener != null) {
                            shareActionListener.onException(shareType,
                                    new ShareException("分享异常，shareType非法", 1003));
                        }
                        finish();
                        break;
                }
                break;

            case 2:
                // Mode 2 first logs the outcome as a share behavior, then reports it to the
                // listener with the same code mapping.
                Behavor behavor = new Behavor();
                behavor.setParam1("weibo");
                behavor.setParam2(shareContent.getContentType());
                behavor.setBehaviourPro(BizType.SHARE.getDesc());
                Map<String, String> map = new HashMap<String, String>();
                behavor.setExtParam(map);
                // 0 gives Share_Success, 1 gives a cancel (1001) and anything else a failure
                // (1003).
                switch (errorCode) {
                    case 0:
                        behavor.setSeedID("Share_Success");
                        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
                        break;

                    case 1:
                        behavor.setSeedID("Share_Failure");
                        map.put("errorCode", "1001");
                        map.put("errorMsg", "取消分享");
                        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
                        break;

                    default:
                        behavor.setSeedID("Share_Failure");
                        map.put("errorCode", "1003");
                        map.put("errorMsg", "分享失败");
                        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
                        break;
                }

                // Codes match the logged errorCode values: cancel 1001, failure 1003.
                if (shareActionListener != null) {
                    switch (errorCode) {
                        case 0:
                            // 分享成功
                            shareActionListener.onComplete(shareType);
                            break;

                        case 1:
                            shareActionListener.onException(shareType,
                                    new ShareException("取消分享", 1001));
                            break;

                        default:
                            shareActionListener.onException(shareType,
                                    new ShareException("分享失败", 1003));
                            break;
                    }
                }
                // This finish releases the static api that the mode 1 instance kept.
                finish();
                break;

            default:
                if (shareActionListener != null) {
                    shareActionListener.onException(shareType,
                            new ShareException("分享异常，操作无效", 1003));
                }
                finish();
                break;
        }
    }
}
