/*
 * Implements the share service. initWeixin stores the WeChat app id and secret in WeixinApi's
 * static fields, and isChannelClientInstalled later reads them to ask the WeChat SDK whether its
 * client is installed, so initWeixin must run first. silentShare logs a Share_Start behaviour
 * event and may append the channel to the share URL. It then either starts app 10000012 with the
 * content in a Bundle or hands SMS content to the registered contact listener. Three listeners are
 * kept in fields behind setter and getter pairs, and several auth, init and listener methods have
 * empty bodies or return null or false.
 */
package com.alipay.mobile.framework.service.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.shareassist.api.WeixinApi;
import com.alipay.android.shareassist.utils.WeixinHelper;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareTokenListener;
import com.alipay.mobile.common.share.TencentFilterListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.ShareService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareServiceImpl extends ShareService {
    private final String logTag = "ShareServiceImpl";
    /**
     * Held only so callers can read it back through getShareActionListener; nothing in this class
     * invokes it.
     */
    private ShareActionListener shareActionListener = null;
    /**
     * silentShare uses this for SMS content that carries extData; when it is null, such a share
     * does nothing beyond the behaviour log.
     */
    private ContactShareListener contactShareListener = null;
    private TencentFilterListener tencentFilterListener = null;

    public void AuthWeibo(AuthWeiboListener authWeiboListener) {
    }

    public void AuthWeixin() {
    }

    public AuthWeiboListener getAuthWeiboListener() {
        return null;
    }

    public ContactShareListener getContactShareListener() {
        return this.contactShareListener;
    }

    public GroupShareListener getGroupShareListener() {
        return null;
    }

    public ShareActionListener getShareActionListener() {
        return this.shareActionListener;
    }

    public ShareTokenListener getShareTokenListener() {
        return null;
    }

    public TencentFilterListener getTencentFilterListener() {
        return this.tencentFilterListener;
    }

    public void getWeiboUserPic(String accessToken, String uid, int iconType, GetWeiboUserPicListener getWeiboUserPicListener) {
    }

    public void getWeixinUserPic(String code) {
    }

    public GetWeixinUserPicListener getWeixinUserPicListener() {
        return null;
    }

    public void initAlipayContact(String key) {
    }

    public void initDingDing(String appId) {
    }

    public void initLaiwang(String appKey, String redirectUrl) {
    }

    public void initQQ(String appId) {
    }

    public void initQZone(String appId) {
    }

    public void initWeiBo(String consumerKey, String consumerSecret, String callbackUrl) {
    }

    /**
     * These values land in static fields shared by every WeixinApi user, so a later call
     * overwrites them for the whole process.
     */
    public void initWeixin(String appId, String appSecret) {
        WeixinApi.appId = appId;
        WeixinApi.appSecret = appSecret;
    }

    /**
     * Channels 8 (weixin) and 16 (weixinTimeline), plus 32768 and 32769, all ask the WeChat SDK
     * whether its client is installed. The check uses the app id set by initWeixin and the current
     * top activity as context. Any Throwable along the way is logged and yields false, while every
     * other channel throws ShareException instead of returning false.
     */
    public boolean isChannelClientInstalled(int shareChannel) {
        boolean result = false;
        switch (shareChannel) {
            case 8:
            case 16:
            case 32768:
            case 32769:
                try {
                    Context context = (Context) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WeixinApi.appId);
                    wxapi.registerApp(WeixinApi.appId);
                    result = wxapi.isWXAppInstalled();
                    LoggerFactory.getTraceLogger().info("share", "isWXAppInstalled = " + result);
                    return result;
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error("share", throwable);
                    return result;
                }
            default:
                throw new ShareException("not support shareType!");
        }
    }

    public boolean isDingDingInstalled(Context context) {
        return false;
    }

    public boolean isDingDingSupported(Context context) {
        return false;
    }

    protected void onCreate(Bundle bundle) {
    }

    protected void onDestroy(Bundle bundle) {
    }

    /**
     * Writes a static ShareConstant field, so the name applies to the whole process, not to this
     * instance.
     */
    public void setAppName(String appName) {
        ShareConstant.APP_NAME = appName;
    }

    public void setContactShareListener(ContactShareListener contactShareListener) {
        this.contactShareListener = contactShareListener;
    }

    public void setGroupShareListener(GroupShareListener listener) {
    }

    public void setShareActionListener(ShareActionListener shareActionListener) {
        this.shareActionListener = shareActionListener;
    }

    public void setShareTokenListener(ShareTokenListener listener) {
    }

    public void setTencentFilterListener(TencentFilterListener tencentFilterListener) {
        this.tencentFilterListener = tencentFilterListener;
    }

    public void setWeixinUserPicListener(GetWeixinUserPicListener weixinUserPicListener) {
    }

    /**
     * The final true argument selects the friends target, and shareMMTimelineByIntent passes false
     * for the timeline; a null activity returns false without creating a WeixinHelper.
     */
    public boolean shareMMFriendsByIntent(Activity activity, Uri imageUri, String extData) {
        if (activity == null) {
            return false;
        }
        return new WeixinHelper(activity).shareByIntent(imageUri, extData, true);
    }

    public boolean shareMMTimelineByIntent(Activity activity, Uri imageUri, String extData) {
        if (activity != null) {
            return new WeixinHelper(activity).shareByIntent(imageUri, extData, false);
        }
        return false;
    }

    /**
     * Null content only logs an error and returns. The switch maps the channel value to a name
     * that is used only in the behaviour log; values it does not list, such as the combination 24
     * (8 plus 16), are logged as unknown.
     */
    public void silentShare(ShareContent parcelContent, int shareChannels, String appID) {
        if (parcelContent == null) {
            LoggerFactory.getTraceLogger().error("share", "share content is null");
            return;
        }
        Behavor behavor;
        String channelName = "unknown";
        switch (shareChannels) {
            case 2:
                channelName = "sms";
                break;
            case 4:
                channelName = "weibo";
                break;
            case 8:
                channelName = "weixin";
                break;
            case 16:
                channelName = "weixinTimeline";
                break;
            case 32:
                channelName = "copyLink";
                break;
            case 64:
                channelName = "laiwang";
                break;
            case 128:
                channelName = "laiwangimeline";
                break;
            case 256:
                channelName = "qqZone";
                break;
            case 512:
                channelName = "qq";
                break;
            case 1024:
            case 2048:
            case 16384:
                channelName = "alp";
                break;
            case 4096:
                channelName = "dingtalkSession";
                break;
            case 8192:
                channelName = "group";
                break;
            case 65535:
                channelName = "all";
                break;
        }
        behavor = new Behavor();
        behavor.setParam1(channelName);
        behavor.setParam2(parcelContent.getContentType());
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        behavor.setSeedID("Share_Start");
        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
        try {
            // When extraInfo holds isAppendChannel set to true, the channel value is added as a
            // sharetype query parameter, except for channels 2, 1024 and 2048 or an empty URL. For
            // example, channel 16 turns page?id=1 into page?id=1&sharetype=16, and turns page into
            // page?sharetype=16. A non-Boolean flag makes the cast throw, which the empty catch
            // absorbs, so the URL stays unchanged.
            if (parcelContent.getExtraInfo() != null && parcelContent.getExtraInfo().get("isAppendChannel") != null && ((Boolean) parcelContent.getExtraInfo().get("isAppendChannel")).booleanValue()) {
                String url = parcelContent.getUrl();
                if (!TextUtils.isEmpty(url) && shareChannels != 1024 && shareChannels != 2048 && shareChannels != 2) {
                    parcelContent.setUrl(url + (url.contains("?") ? "&" : "?") + "sharetype=" + shareChannels);
                }
            }
        } catch (Exception e) {
        }
        // This tests bit 2 rather than equality, so 65535 also counts as having the SMS bit.
        // Content without that bit, or with empty extData, starts app 10000012 with share_type,
        // biz and share_content. For example, channel 8 always goes there, while channel 2 with
        // non-empty extData goes to the contact listener instead.
        if ((2 & shareChannels) == 0 || TextUtils.isEmpty(parcelContent.getExtData())) {
            Bundle params = new Bundle();
            params.putInt("share_type", shareChannels);
            params.putString("biz", appID);
            params.putSerializable("share_content", parcelContent);
            try {
                getMicroApplicationContext().startApp("", "10000012", params);
            } catch (AppLoadException e2) {
                throw new ShareException("start share select fail");
            }
        } else if (this.contactShareListener != null) {
            this.contactShareListener.shareSMS(parcelContent);
        }
    }

    public void unRegisterAuthWeiboListener() {
    }
}
