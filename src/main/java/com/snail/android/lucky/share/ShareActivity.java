/*
 * Shows the share sheet: it reads share parameters from the launching intent, registers the Weibo
 * SDK, builds one ShareItem per configured channel and, when asked, shows a poster image with a
 * toggle for saving it. Each channel click finds its channel by the item's tag, which holds the
 * channel title, calls a ShareUtil share method and then finishes the activity. The last channel
 * copies the jump link instead. When the poster is shown and saving is on, the share step is
 * passed to ShareUtil.saveImageToAlbum as a Runnable rather than run directly, and Weibo results
 * return through onActivityResult to a ShareListener.
 */
package com.snail.android.lucky.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.antui.utils.PublicResources;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

@SuppressWarnings("deprecation")
public class ShareActivity extends BaseActivity{
    /**
     * Horizontal row that receives the ShareItem views built in setupShareChannels.
     */
    private LinearLayout channelContainer;
    private IWBAPI weiboApi = null;
    /**
     * Set only in the poster branch of onCreate and null otherwise, which lets the click handler
     * skip saving.
     */
    private AUImageView posterImage;
    private AULinearLayout posterWrap;
    private AULinearLayout channelWrapper;
    /**
     * Comes from the SHARE_BUNDLE_PARAMS extra; when it is null, no views are wired and no
     * channels are built.
     */
    Bundle mShareParams;
    private ImageView appIcon;
    private ImageView blurBackground;
    private SnailBaseHelper imageLoaderHelper = new SnailBaseHelper();
    AUImageView saveImageView;
    /**
     * Toggled by the save icon: true (red icon) means the poster is saved before sharing, and
     * false (gray icon) means it is not; it starts true.
     */
    boolean saveImageEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        Intent intent = getIntent();

        if (intent != null) {
            mShareParams = intent.getBundleExtra("SHARE_BUNDLE_PARAMS");
        }
        AuthInfo xinAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
            "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write");
        // The API is created and registered before the parameter check, so onActivityResult can
        // hand results to it even when no channels exist.
        weiboApi = WBAPIFactory.createWBAPI(this);
        weiboApi.registerApp(this, xinAuthInfo);

        if (mShareParams != null) {
            appIcon = (ImageView) findViewById(R.id.app_icon);
            blurBackground = (ImageView) findViewById(R.id.share_blur_background);
            // Tapping the blurred background outside the sheet closes the activity.
            blurBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareActivity.this.finish();
                }
            });
            channelWrapper = (AULinearLayout) findViewById(R.id.share_channel_wrapper);
            channelContainer = (LinearLayout) findViewById(R.id.share_channel_contain_lly);
            setupShareChannels();

            posterWrap = (AULinearLayout) findViewById(R.id.share_poster_wrap);

            // The poster shows unless the bundle sets this flag to false; the channel panel is 283
            // dp tall with the poster and 184 dp with only the app icon.
            if (mShareParams.getBoolean("SHARE_CONTENT_SHOW_POSTER", true)) {
                appIcon.setVisibility(View.GONE);
                posterWrap.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = channelWrapper.getLayoutParams();
                lp.height = DensityUtil.dip2px(this, 283);
                channelWrapper.setLayoutParams(lp);
                posterImage = (AUImageView) findViewById(R.id.share_poster_iv);
                String imageUrl = mShareParams.getString("SHARE_CONTENT_POSTER_URL");
                // The poster is loaded at 273 x 371 dp, converted to pixels.
                imageLoaderHelper.loadImageWithSize(imageUrl, posterImage, null, DensityUtil.dip2px(this, 273), DensityUtil.dip2px(this, 371));

                saveImageView = (AUImageView) findViewById(R.id.save_image_iv);
                saveImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saveImageEnabled) {
                            saveImageEnabled = false;
                            saveImageView.setImageResource(R.drawable.select_gray);
                        } else {
                            saveImageEnabled = true;
                            saveImageView.setImageResource(R.drawable.select_red);
                        }
                    }
                });
            } else {
                appIcon.setVisibility(View.VISIBLE);
                posterWrap.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = channelWrapper.getLayoutParams();
                lp.height = DensityUtil.dip2px(this, 184);
                channelWrapper.setLayoutParams(lp);
            }
        }
    }

    /**
     * The result intent goes to the Weibo SDK together with a ShareListener that reports the
     * outcome as a toast.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboApi != null) {
            weiboApi.doResultIntent(data, new ShareListener(this));
        }
    }

    /**
     * 配置分享渠道
     */
    private void setupShareChannels() {
        // Titles and icons come from two parallel resource arrays and only the first min(lengths)
        // pairs become items, so 6 titles and 5 icons give 5 items, with the fifth copying the
        // link.
        String[] shareTitles = getResources().getStringArray(R.array.share_channel_names);
        TypedArray shareIcons = getResources().obtainTypedArray(R.array.share_channel_icons);
        int shareChannelCount = Math.min(shareTitles.length, shareIcons.length());

        for (int i = 0; i < shareChannelCount; i++) {
            final ShareItem shareItem = new ShareItem(this);
            LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // This margin is in pixels, not dp.
            lp.rightMargin = 23;

            int resId = shareIcons.getResourceId(i, 0);
            // setNameAndIcon also stores the title as the item's tag, which the click handler
            // reads to pick the channel.
            shareItem.setNameAndIcon(shareTitles[i], resId);

            // The last item built always copies the link, whatever its title, so the copy-link
            // entry has to stay at the end of both arrays.
            if (i == shareChannelCount - 1) {
                shareItem.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies SHARE_CONTENT_JUMP_URL as plain text; the activity stays open
                        // afterwards.
                        ClipData clip = ClipData.newPlainText("Label", mShareParams.getString("SHARE_CONTENT_JUMP_URL"));
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(ShareActivity.this, "复制链接成功", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                shareItem.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        try {
                            final String shareChannelTitle = (String) shareItem.getTag();
                            // Without a poster, or with saving switched off, the share call runs
                            // here directly; otherwise the call is wrapped in a Runnable and
                            // handed to saveImageToAlbum.
                            if (posterImage != null && saveImageEnabled) {
                                ShareUtil.saveImageToAlbum(ShareActivity.this, posterImage, true, new Runnable() {
                                    @Override public void run() {
                                        shareToChannel(shareChannelTitle);
                                    }
                                });
                            } else {
                                shareToChannel(shareChannelTitle);
                            }
                        } catch (Exception e) {
                            AUToast.makeToast(ShareActivity.this, PublicResources.Toast_False, getString(R.string.share_error), 0).show();
                        }
                    }

                    // Matches the title against each channel's string resource, so the
                    // share_channel_names entries must equal those strings exactly; a title that
                    // matches none shares nothing, and the activity finishes either way.
                    private void shareToChannel(String shareChannelTitle) {
                        if (TextUtils.equals(shareChannelTitle, ShareActivity.this.getResources().getString(R.string.share_channel_wechat_chat))) {
                            ShareUtil.shareToWechat(ShareActivity.this, ShareActivity.this.mShareParams);
                        } else if (TextUtils.equals(shareChannelTitle,
                            ShareActivity.this.getResources().getString(R.string.share_channel_wechat_friend))) {
                            ShareUtil.shareToWechatTimeline(ShareActivity.this, ShareActivity.this.mShareParams);
                        } else if (TextUtils.equals(shareChannelTitle, ShareActivity.this.getResources().getString(R.string.share_channel_qq_chat))
                            || TextUtils.equals(shareChannelTitle, ShareActivity.this.getResources().getString(R.string.share_channel_qq_zone))) {
                        } else if (TextUtils.equals(shareChannelTitle, ShareActivity.this.getResources().getString(R.string.share_channel_weibo))) {
                            Bitmap bitmap = null;
                            // The cast requires the poster drawable to be a BitmapDrawable; when
                            // the flag is not true, a null bitmap is passed to shareToWeibo.
                            if (ShareActivity.this.mShareParams.getBoolean("SHARE_CONTENT_SHOW_POSTER")) {
                                bitmap = ((BitmapDrawable) posterImage.getDrawable()).getBitmap();
                            }
                            ShareUtil.shareToWeibo(ShareActivity.this, ShareActivity.this.mShareParams, weiboApi, bitmap);
                        }

                        ShareActivity.this.finish();
                    }
                });
            }
            channelContainer.addView(shareItem, lp);
        }

        // Releases the TypedArray once every resource id has been read; it must not be used after
        // this.
        shareIcons.recycle();
    }
}
