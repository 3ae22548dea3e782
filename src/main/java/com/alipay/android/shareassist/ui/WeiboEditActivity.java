/*
 * Editor screen for posting a Weibo status with a token stored in the "weibo_auth_setting"
 * preferences. onCreate restores shareContent from saved state or the intent and loads the token.
 * It also turns a local image path into PNG bytes and fills WeiboEditView with the text, the image
 * and a length limit. onResume starts WeiboAuthActivity while the token is not valid.
 * onActivityResult stores a valid returned token or ends the share with 1002, and also inserts an
 * @name picked from the friend list. submitShare, called by the view, checks the network, posts to
 * statuses/share.json and reports through CallBackUtils, while callbackPending makes onDestroy
 * report 1003 when no result was handed off.
 */
package com.alipay.android.shareassist.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alipay.android.shareassist.api.WeiboApi;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.WeiboParameters;
import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.android.shareassist.utils.ImageLoader;
import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.share.R;

import java.io.ByteArrayOutputStream;

public class WeiboEditActivity extends BaseActivity implements WeiboEditView.OnShareListener {

    /**
     * The two request codes tell auth results (1) apart from friend-list results (2) in
     * onActivityResult.
     */
    private static int authRequestCode = 1;
    private static String logTag = WeiboEditActivity.class.getSimpleName();
    private static int friendRequestCode = 2;
    WeiboEditView editView;
    /**
     * True until a result has been handed off, either a request sent or an auth failure reported.
     * While it is true, onDestroy reports 1003, so leaving the screen any other way counts as a
     * failure; a recreation for a configuration change does not leave it.
     */
    private boolean callbackPending = true;
    private ShareContent shareContent;
    /**
     * Starts empty. onCreate fills it from preferences, and a successful auth result replaces it.
     */
    private Oauth2AccessToken accessToken = new Oauth2AccessToken();

    @Override
    public final void openFriendList() {
        Intent intent = new Intent(this, WeiboFrindListActivity.class);
        // The friend list gets the current token.
        intent.putExtra("weibo_token", accessToken);
        mMicroApplicationContext.startActivityForResult(mApp, intent, friendRequestCode);
    }

    @Override
    public final void submitShare(String str) {

        //收起软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editView.getWindowToken(), 0);

        // Without a network only a toast is shown: the screen stays open and callbackPending keeps
        // its value.
        boolean hasConn = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            toast(getResources().getString(R.string.net_not_connected), 0);
        } else {
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null && network.isAvailable()) {
                hasConn = true;
            } else {
                toast(getResources().getString(R.string.net_not_connected), 0);
            }
        }

        if (hasConn) {

            //去掉以https开头的图片地址
            if (shareContent != null && !TextUtils.isEmpty(shareContent.getImgUrl())
                && shareContent.getImgUrl().startsWith("https")) {
                shareContent.setImgUrl(null);
            }

            this.shareContent.setContent(str);

            // Cleared before the request, so the onDestroy that follows finish() does not report
            // 1003 on top of the request's own result.
            callbackPending = false;

            WeiboApi weiboApi = new WeiboApi();
            ShareContent shareContent = this.shareContent;
            Oauth2AccessToken accessToken = this.accessToken;
            // Reports the result through CallBackUtils: type 4 complete on success, 1003 on an
            // exception. A toast is shown only when ShareIsNeedToast allows it.
            WeiboApi.RequestListener requestListener = new WeiboApi.RequestListener() {

                @Override
                public final void onComplete(String response) {
                    if (ShareIsNeedToast.isNeedToast(WeiboEditActivity.this.shareContent)) {
                        toast(
                            getResources().getString(R.string.share_success), 0);
                    }
                    CallBackUtils.notifyShareComplete(4);
                }

                @Override
                public final void onException(Exception e) {
                    LoggerFactory.getTraceLogger().error(logTag, e);
                    if (ShareIsNeedToast.isNeedToast(WeiboEditActivity.this.shareContent)) {

                        toast(
                            getResources().getString(R.string.share_fail), 0);
                    }
                    CallBackUtils.notifyShareException(4, 1003);
                }
            };

            //发送微博
            if (shareContent != null && accessToken.isSessionValid()) {
                weiboApi.accessToken = accessToken;
                String content = shareContent.getContent();
                if (shareContent.getUrl() != null) {
                    if (content != null) {
                        content += shareContent.getUrl();
                    }
                }

                String longitude = null;
                String latitude = null;

                if (!TextUtils.isEmpty(shareContent.getImgUrl())) {
                    String shareUrl = shareContent.getImgUrl();

                    WeiboParameters weiboParameters = new WeiboParameters();
                    weiboParameters.add("status", content);

                    weiboParameters.add("url", shareUrl);
                    if (!TextUtils.isEmpty(longitude)) {
                        weiboParameters.add("long", longitude);
                    }
                    if (!TextUtils.isEmpty(latitude)) {
                        weiboParameters.add("lat", latitude);
                    }
                    weiboApi.request(
                        "https://api.weibo.com/2/statuses/share.json", weiboParameters, "POST",
                        requestListener);

                } else if (shareContent.getImage() != null) {
                    byte[] bytes = shareContent.getImage();

                    WeiboParameters weiboParameters = new WeiboParameters();
                    weiboParameters.add("status", content);
                    weiboParameters.image = bytes;
                    if (!TextUtils.isEmpty(longitude)) {
                        weiboParameters.add("long", longitude);
                    }
                    if (!TextUtils.isEmpty(latitude)) {
                        weiboParameters.add("lat", latitude);
                    }
                    weiboApi.request(
                        "https://api.weibo.com/2/statuses/share.json", weiboParameters, "POST",
                        requestListener);

                } else if (content != null) {
                    WeiboParameters weiboParameters = new WeiboParameters();
                    weiboParameters.add("status", content);
                    if (!TextUtils.isEmpty(longitude)) {
                        weiboParameters.add("long", longitude);
                    }
                    if (!TextUtils.isEmpty(latitude)) {
                        weiboParameters.add("lat", latitude);
                    }
                    weiboApi.request(
                        "https://api.weibo.com/2/statuses/share.json", weiboParameters, "POST",
                        requestListener);
                }
            } else {
                // The token expired while the editor was open: nothing is sent, and the share
                // ends as an auth failure.
                CallBackUtils.notifyShareException(4, 1002);
            }

            // Runs once the request has been handed to weiboApi or the 1002 failure has been
            // reported.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authRequestCode == requestCode) {
            // 认证授权回调
            if (data != null) {
                // A missing extra leaves the token as it was; an extra without a token sets it to
                // null, which the check below treats as a failed auth.
                Oauth2AccessToken weiboAuthToken = (Oauth2AccessToken) data.getSerializableExtra("weibo_token");
                accessToken = weiboAuthToken;
            }

            if (accessToken != null && accessToken.isSessionValid()) {
                LoggerFactory.getTraceLogger().info(logTag, "auth success");
                //保存token
                SharedPreferences share = getSharedPreferences("weibo_auth_setting", MODE_PRIVATE);
                if (share != null) {
                    share.edit().putString("access_token", accessToken.token)
                        .commit();
                    share.edit().putLong("expires_in", accessToken.expiresTime)
                        .commit();
                    share.edit().putString("refresh_token", accessToken.refreshToken)
                        .commit();
                    share.edit().putString("uid", accessToken.uid)
                        .commit();
                }

            } else {
                LoggerFactory.getTraceLogger().info(logTag, "auth fail");
                // Cleared so that onDestroy does not add a 1003 report after this 1002 one.
                callbackPending = false;
                if (ShareIsNeedToast.isNeedToast(shareContent)) {
                    Toast.makeText(this,
                        getResources().getString(R.string.share_auth_fail), 0).show();
                }
                finish();
                CallBackUtils.notifyShareException(4, 1002);
            }

        } else if (friendRequestCode == requestCode) {
            // Inserts "@name " at the cursor, replacing any selection; min and max allow a
            // reversed selection, and a negative position is clamped to 0. With text "abc",
            // selection 1 to 3 and name "Bob", the text becomes "a@Bob ".
            if (resultCode == RESULT_OK) {
                String userName = data.getExtras().getString("user_name");
                // 在光标处插入@好友
                String atText = "@" + userName + " ";
                int start = Math.max(this.editView.contentEdit.getSelectionStart(), 0);
                int end = Math.max(this.editView.contentEdit.getSelectionEnd(), 0);
                this.editView.contentEdit.getText().replace(Math.min(start, end), Math.max(start, end),
                    atText, 0, atText.length());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every new instance starts with a result still owed.
        callbackPending = true;
        if (savedInstanceState != null) {
            // Reads the "param" bundle that onSaveInstanceState writes.
            Bundle bundle = savedInstanceState.getBundle("param");
            if (bundle != null) {
                this.shareContent = (ShareContent) bundle.getSerializable("share_content");
            }
        } else {
            this.shareContent = (ShareContent) this.getIntent().getSerializableExtra("share_content");
        }

        //获取token
        SharedPreferences sp = getSharedPreferences("weibo_auth_setting",
            Context.MODE_PRIVATE);
        if (sp != null) {
            accessToken.token = sp.getString("access_token", "");
            accessToken.expiresTime = sp.getLong("expires_in", 0);
            accessToken.refreshToken = sp.getString("refresh_token", "");
            accessToken.uid = sp.getString("uid", "");
        }

        editView = new WeiboEditView(this);
        setContentView(editView);

        // When shareContent is null, the view never gets a listener, so its send and @friend
        // clicks do nothing.
        if (shareContent != null) {

            //本地图片转为字节数组
            try {
                // The local image is redrawn into a bitmap and stored as PNG bytes, replacing any
                // image bytes. Opaque drawables use RGB_565, others ARGB_8888. Any exception is
                // logged and the earlier image is kept.
                if (!TextUtils.isEmpty(shareContent.getLocalImageUrl())) {
                    Drawable drawable = BitmapDrawable.createFromPath(shareContent
                        .getLocalImageUrl());
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565;
                    Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                    drawable.draw(canvas);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] bytes = out.toByteArray();
                    shareContent.setImage(bytes);
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(logTag, e);
            }

            String content = shareContent.getContent();
            String url = shareContent.getUrl();
            String imgUrl = shareContent.getImgUrl();
            byte[] image = shareContent.getImage();

            // 带链接时预留链接所占字数
            int urlLength = url != null ? WeiboEditView.urlLength : 0;
            editView.textLimit = WeiboEditView.maxLength - urlLength;

            if (content != null) {
                // The "//" prefix counts in the editor, and WeiboEditView strips it on send:
                // content "hi" shows "//hi", leaving 116 of 120 when a URL is present.
                editView.contentEdit.setText(WeiboEditView.atPrefix + content);
            } else {
                // With no content, the counter shows the full limit.
                editView.setNotifyText(0);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                editView.shareImage.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = new ImageLoader(imgUrl, editView.shareImage,
                    editView.shareImage.getWidth(), editView.shareImage.getHeight());
                try {
                    imageLoader.startLoad();
                } catch (Exception e) {
                    // 图片加载失败时忽略
                }
            } else if (image != null) {
                editView.shareImage.setVisibility(View.VISIBLE);
                editView.shareImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            }

            // The filters are set after the initial text, so that text is not cut. If it is longer
            // than the limit, the counter goes negative and send is disabled.
            InputFilter[] filters = {new InputFilter.LengthFilter(editView.textLimit)};
            editView.contentEdit.setFilters(filters);

            editView.setOnShareListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreation for a configuration change does not count as leaving the screen.
        if (callbackPending && !isChangingConfigurations()) {
            CallBackUtils.notifyShareException(4, 1003);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after an auth round trip the token has already
        // been replaced, or finish() has already been called.
        if (!accessToken.isSessionValid()) {
            mMicroApplicationContext.startActivityForResult(mApp,
                WeiboAuthActivity.class.getName(), authRequestCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle b = new Bundle();
        ShareContent saved = shareContent;
        if (saved != null && !TextUtils.isEmpty(saved.getLocalImageUrl())) {
            // onCreate makes the local photo's bytes again from its path, and a full-size photo
            // would pass the saved state's size limit, so a copy without them is saved.
            Parcel parcel = Parcel.obtain();
            // Writing and reading the object back through the Parcel gives a separate copy, so
            // clearing its image below leaves the live shareContent unchanged.
            parcel.writeSerializable(saved);
            parcel.setDataPosition(0);
            saved = (ShareContent) parcel.readSerializable();
            parcel.recycle();
            saved.setImage(null);
        }
        b.putSerializable("share_content", saved);
        outState.putBundle("param", b);
    }
}
