/*
 * Sends content to Alipay friends (type 0) or to Alipay life (type 1) through the Alipay share
 * SDK. share runs its checks in a fixed order: client installed, API support for type 0, client
 * version for type 1, then non-null content. Each failed check shows an optional toast, logs a
 * Share_Failure behavior with an error code, notifies the listener and returns. Once every check
 * passes, Share_Success is logged and a SendMessageToZFB.Req is built from the content type: url,
 * stock, or image/image_byte. Any other type sends nothing. The listener and channel are kept in
 * fields that each call overwrites.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.R;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APStockObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;

import java.util.HashMap;
import java.util.Map;

public class ContactApi {

    public static String appId = "";

    private IAPApi api;

    /**
     * Channel id from the latest call; every listener callback in this class reports it.
     */
    private int shareScene;
    private ShareService.ShareActionListener listener;

    /**
     * Makes the request transaction unique per call, for example "webpage" followed by the current
     * milliseconds.
     */
    private static String appendTimestamp(String id) {
        return id + System.currentTimeMillis();//加上时间戳
    }

    /**
     * share by alipay/alipaylife
     * @param context context used for the api and toasts
     * @param content content to share
     * @param listener share result callback
     * @param channelId channel reported to the listener
     * @param type 0 share to friends, 1 share to life
     */
    public final void share(Context context, ShareContent content, ShareService.ShareActionListener listener, int channelId, int type) {

        // The api is rebuilt on every call from the static appId, so a changed appId takes effect
        // on the next share.
        this.shareScene = channelId;
        this.listener = listener;

        this.api = APAPIFactory.a(context, appId);

        boolean isZFBInstalled = api.a();
        Map<String, String> args = new HashMap<String, String>();
        // The logged content type defaults to "text" and is replaced by the content's own type
        // when both content and its type are non-null.
        String contentType = "text";

        if (content != null){
            if (contentType != null && content.getContentType() != null){
                contentType = content.getContentType();
            }
        }

        Behavor b = new Behavor();
        b.setParam1("alp");
        b.setParam2(contentType);
        b.setBehaviourPro(BizType.SHARE.getDesc());

        b.setExtParam(args);

        LoggerFactory.getTraceLogger().info("share", "isZFBInstalled = " + isZFBInstalled);
        // Uninstalled client is reported as 40501 and uses the only failure exception here that
        // carries a message and code.
        if (!isZFBInstalled) {
            if(ShareIsNeedToast.isNeedToast(content))
                Toast.makeText(context, "分享失败，请先安装支付宝客户端", Toast.LENGTH_SHORT).show();

            b.setSeedID("Share_Failure");
            args.put("errorCode", "40501");
            args.put("errorMsg", "支付宝客户端未安装");
            LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
            if (this.listener != null)
            {
                this.listener.onException(this.shareScene, new ShareException(context.getResources().getString(R.string.share_uninstall), 40501));
            }

            return;
        }

        boolean isZFBSupportApi = api.b();
        LoggerFactory.getTraceLogger().info("share", "isZFBSupportApi = " + isZFBSupportApi);
        // Type 0 needs api.b(). Type 1 is checked separately below. A type other than 0 or 1 skips
        // both support checks.
        if (type == 0 && !isZFBSupportApi) {
            if(ShareIsNeedToast.isNeedToast(content))
                Toast.makeText(context, "分享失败，支付宝客户端版本过低", Toast.LENGTH_SHORT).show();
            b.setSeedID("Share_Failure");
            args.put("errorCode", "40501");
            args.put("errorMsg", "支付宝客户端版本过低");
            LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
            if (this.listener != null)
            {
                this.listener.onException(this.shareScene, new ShareException());
            }

            return;
        }

        boolean isZFBSupportLife;
        // Life sharing needs the client installed and api.c() of at least 0x54 (84). For example,
        // 83 fails and 84 passes.
        if (api.a() && api.c() >= 0x54) {
            isZFBSupportLife = true;
        } else {
            isZFBSupportLife = false;
        }
        LoggerFactory.getTraceLogger().info("share", "isZFBSupportLife = " + isZFBSupportLife);
        if (type == 1 && !isZFBSupportLife) {
            if(ShareIsNeedToast.isNeedToast(content))
                Toast.makeText(context, "分享失败，支付宝客户端版本过低", Toast.LENGTH_SHORT).show();
            b.setSeedID("Share_Failure");
            args.put("errorCode", "40501");
            args.put("errorMsg", "支付宝客户端版本过低");
            LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
            if (this.listener != null)
            {
                this.listener.onException(this.shareScene, new ShareException());
            }
            return;
        }

        // Null content is rejected only after the client checks, so an uninstalled client is
        // reported before a missing payload.
        if (content == null) {
            LoggerFactory.getTraceLogger().info("share", "shareParams == null");
            b.setSeedID("Share_Failure");
            args.put("errorCode", "1003");
            args.put("errorMsg", "分享参数为空");
            LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
            if (this.listener != null)
            {
                this.listener.onException(this.shareScene, new ShareException());
            }
            return;
        }

        // Success is logged before the content type is examined; only a failed stock share from
        // here on calls the listener.
        b.setSeedID("Share_Success");
        LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);


        // A null content type sends nothing, yet Share_Success has already been logged and the
        // listener is not called.
        if (content.getContentType() == null)
        {
            LoggerFactory.getTraceLogger().debug("share", "ContentType() == null");
        }
        //分享网页
        else if (content.getContentType().equals("url"))
        {
            APWebPageObject webPageObj = new APWebPageObject();

            webPageObj.a= content.getUrl();

            APMediaMessage mediaMsg = new APMediaMessage();
            //title
            mediaMsg.b = content.getTitle();
            //content
            mediaMsg.c = content.getContent();
            mediaMsg.f = webPageObj;

            mediaMsg.e = content.getIconUrl();
            mediaMsg.d = content.getImage();


            SendMessageToZFB.Req resp = new SendMessageToZFB.Req();
            resp.b = mediaMsg;

            resp.a = appendTimestamp("webpage");//网页类型
            // resp.c stays at its default when type is neither 0 nor 1.
            if (type == 1) {
                resp.c = 1;//分享到生活号
            } else if (type == 0) {
                resp.c = 0;//分享到好友
            }
            api.a(resp);

            LoggerFactory.getTraceLogger().debug("share", "share url");

        }
        //分享股票
        else if (content.getContentType().equals("stock"))
        {

            // A null extra map sends nothing and calls no listener. Missing keys just leave the
            // matching stock fields unset.
            HashMap<String, Object> info = content.getExtraInfo();

            if (info == null)
            {
                LoggerFactory.getTraceLogger().debug("share", "info == null");
            }
            else
            {
                // A value of the wrong type in the extra map throws ClassCastException; it is
                // logged, the listener is told and nothing is sent.
                try
                {

                    APStockObject stockObj = new APStockObject();


                    if (info.get("stockName") != null) {
                        stockObj.a = (String) info.get("stockName");
                    }

                    if (info.get("stockCode") != null) {
                        stockObj.b = (String) info.get("stockCode");
                    }

                    if (info.get("stockPrice") != null) {
                        stockObj.c = (String) info.get("stockPrice");
                    }

                    if (info.get("stockPriceChange") != null) {
                        stockObj.d = (String) info.get("stockPriceChange");
                    }

                    if (info.get("stockPriceChangeRatio") != null) {
                        stockObj.e = (String) info.get("stockPriceChangeRatio");
                    }

                    if (info.get("status") != null) {
                        // status must be an Integer, while the other stock keys must be Strings.
                        stockObj.h = (Integer) info.get("status");
                    }

                    stockObj.f= content.getUrl();

                    APMediaMessage mediaMsg = new APMediaMessage();

                    mediaMsg.f = stockObj;//分享的内容
                    mediaMsg.e = content.getIconUrl();
                    mediaMsg.d = content.getImage();


                    SendMessageToZFB.Req resp = new SendMessageToZFB.Req();
                    resp.b = mediaMsg;
                    resp.a = appendTimestamp("stock");

                    if (type == 1) {
                        resp.c = 1;//分享到生活号
                    } else if (type == 0) {
                        resp.c = 0;//分享到好友
                    }

                    api.a(resp);

                }
                catch (Exception e)
                {
                    LoggerFactory.getTraceLogger().error("share", e.toString());
                    if (this.listener != null)
                    {
                        this.listener.onException(this.shareScene, new ShareException());
                    }
                }

            }


            LoggerFactory.getTraceLogger().debug("share", "share stock");
        }
        //分享图片
        else if (content.getContentType().equals("image") || content.getContentType().equals("image_byte"))
        {
            // Null bytes send a message whose media object is null. Bytes that cannot be decoded
            // give a null bitmap, which is passed to APImageObject unchanged.
            byte[] bytes = content.getImage();
            APImageObject imageObject = null;
            if (bytes != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageObject = new APImageObject(bmp);
                if (null != bmp)
                {
                    bmp.recycle();

                }
            }

            APMediaMessage mediaMsg = new APMediaMessage();//分享的内容
            mediaMsg.f = imageObject;


            SendMessageToZFB.Req resp = new SendMessageToZFB.Req();
            resp.b = mediaMsg;
            resp.a = appendTimestamp("image");


            if (type == 1) {
                resp.c = 1;//分享到生活号
            } else if (type == 0) {
                resp.c = 0;//分享到好友
            }
            api.a(resp);
            LoggerFactory.getTraceLogger().debug("share", "share image");

        }
    }
}
