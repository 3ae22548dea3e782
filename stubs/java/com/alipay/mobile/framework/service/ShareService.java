/* Stand-in for the mPaaS share service type (its implementation is the app's ShareServiceImpl). */
package com.alipay.mobile.framework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareTokenListener;
import com.alipay.mobile.common.share.TencentFilterListener;
import com.alipay.mobile.framework.service.ext.ExternalService;

/** Shares content to a channel and reports the outcome to its action listener. */
public abstract class ShareService extends ExternalService {
    /** Outcome of a share. */
    public interface ShareActionListener {
        void onComplete(int shareChannel);

        void onException(int shareChannel, ShareException e);
    }

    public abstract void AuthWeibo(AuthWeiboListener authWeiboListener);

    public abstract void AuthWeixin();

    public abstract AuthWeiboListener getAuthWeiboListener();

    public abstract ContactShareListener getContactShareListener();

    public abstract GroupShareListener getGroupShareListener();

    public abstract ShareActionListener getShareActionListener();

    public abstract ShareTokenListener getShareTokenListener();

    public abstract TencentFilterListener getTencentFilterListener();

    public abstract void getWeiboUserPic(String accessToken, String uid, int iconType, GetWeiboUserPicListener listener);

    public abstract void getWeixinUserPic(String code);

    public abstract GetWeixinUserPicListener getWeixinUserPicListener();

    public abstract void initAlipayContact(String key);

    public abstract void initDingDing(String appId);

    public abstract void initLaiwang(String appKey, String redirectUrl);

    public abstract void initQQ(String appId);

    public abstract void initQZone(String appId);

    public abstract void initWeiBo(String consumerKey, String consumerSecret, String callbackUrl);

    public abstract void initWeixin(String appId, String appSecret);

    public abstract boolean isChannelClientInstalled(int shareChannel);

    public abstract boolean isDingDingInstalled(Context context);

    public abstract boolean isDingDingSupported(Context context);

    public abstract void setAppName(String appName);

    public abstract void setContactShareListener(ContactShareListener listener);

    public abstract void setGroupShareListener(GroupShareListener listener);

    public abstract void setShareActionListener(ShareActionListener listener);

    public abstract void setShareTokenListener(ShareTokenListener listener);

    public abstract void setTencentFilterListener(TencentFilterListener listener);

    public abstract void setWeixinUserPicListener(GetWeixinUserPicListener listener);

    public abstract boolean shareMMFriendsByIntent(Activity activity, Uri imageUri, String extData);

    public abstract boolean shareMMTimelineByIntent(Activity activity, Uri imageUri, String extData);

    public abstract void silentShare(ShareContent content, int shareChannel, String appId);

    public abstract void unRegisterAuthWeiboListener();
}
