/*
 * Gathers app-wide helpers around services found through the launcher's micro-application context:
 * image loading through the multimedia image service, account queries, and routing of URLs to an
 * installed app, a browser, a micro-app or a Nebula page. The class has no fields, and every
 * service is looked up again on each call. Every image request passes the same "LUCK_SNAIL" tag.
 * processSchema is the navigation entry point: it picks a target from the package name, the URL
 * prefix and, for micro-apps, an appId parsed by getParams and getQueryParameterNames. When no
 * other target applies, it falls back to startUrlOnly.
 */
package com.snail.android.lucky.base.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SnailBaseHelper {

    /**
     * 加载头像图片
     *
     * @param url       url
     * @param imageView imageView
     */
    public void loadAvatarImage(String url, ImageView imageView) {
        // The fallback avatar drawable comes from the application context's resources, so it does
        // not depend on any Activity.
        loadOriginalImage(url, imageView, LauncherApplicationAgent.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_avatar), null);
    }

    /**
     * 按指定尺寸加载头像图片
     *
     * @param url                  图片url
     * @param imageView            图片控件
     * @param leftPadding          传给图片服务的第一个尺寸参数
     * @param rightPadding         传给图片服务的第二个尺寸参数
     */
    public void loadAvatarImageWithSize(String url, ImageView imageView, int leftPadding, int rightPadding) {
        // Both size arguments pass unchanged through loadImageWithSize to the image service.
        loadImageWithSize(url, imageView, LauncherApplicationAgent.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_avatar), leftPadding, rightPadding);
    }

    /**
     * 加载商品图片
     *
     * @param url       url
     * @param imageView imageView
     */
    public void loadProductImage(String url, ImageView imageView) {
        loadOriginalImage(url, imageView, LauncherApplicationAgent.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_product), null);
    }

    /**
     * 按指定尺寸加载商品图片
     *
     * @param url                  图片url
     * @param imageView            图片控件
     * @param leftPadding          传给图片服务的第一个尺寸参数
     * @param rightPadding         传给图片服务的第二个尺寸参数
     */
    public void loadProductImageWithSize(String url, ImageView imageView, int leftPadding, int rightPadding) {
        loadImageWithSize(url, imageView, LauncherApplicationAgent.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_product), leftPadding, rightPadding);
    }

    /**
     * 拉取原图
     *
     * @param url       url
     * @param imageView imageView
     */
    public void loadOriginalImage(String url, ImageView imageView) {
        // Passes a null placeholder and a null callback; what the view shows while loading is left
        // to the image service.
        loadOriginalImage(url, imageView, null, null);
    }

    /**
     * 拉取原图
     *
     * @param url                url
     * @param imageView          imageView
     * @param placeHolderDrawable 占位图
     */
    public void loadOriginalImage(String url, ImageView imageView, Drawable placeHolderDrawable) {
        loadOriginalImage(url, imageView, placeHolderDrawable, null);
    }

    /**
     * 拉取原图
     *
     * @param url                url
     * @param imageView          imageView
     * @param placeHolderDrawable 占位图
     * @param apImageDownLoadCallback 图片下载回调
     */
    public void loadOriginalImage(String url, ImageView imageView, Drawable placeHolderDrawable, APImageDownLoadCallback apImageDownLoadCallback) {
        // The image service is resolved by interface name on each call rather than held in a
        // field.
        MultimediaImageService multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(MultimediaImageService.class.getName());
        multimediaImageService.loadOriginalImage(url, imageView, placeHolderDrawable, apImageDownLoadCallback, "LUCK_SNAIL");
    }

    /**
     * 拉取图片，无加载成功和失败的回调
     *
     * @param url                url
     * @param imageView          imageView
     * @param placeHolderDrawable 占位图
     */
    public void loadImage(String url, ImageView imageView, Drawable placeHolderDrawable) {
        MultimediaImageService multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(MultimediaImageService.class.getName());
        multimediaImageService.loadImage(url, imageView, placeHolderDrawable, "LUCK_SNAIL");
    }

    /**
     * 按指定尺寸拉取图片，无加载成功和失败的回调
     *
     * @param url                  url
     * @param imageView            imageView
     * @param placeHolderDrawable  占位图
     * @param widthPaddingLeft     传给图片服务的第一个尺寸参数
     * @param widthPaddingRight    传给图片服务的第二个尺寸参数
     */
    public void loadImageWithSize(String url, ImageView imageView, Drawable placeHolderDrawable, int widthPaddingLeft, int widthPaddingRight) {
        MultimediaImageService multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(MultimediaImageService.class.getName());
        multimediaImageService.loadImage(url, imageView, placeHolderDrawable, widthPaddingLeft, widthPaddingRight, "LUCK_SNAIL");
    }

    /**
     * 批量下载图片
     *
     * @param urls              图片url集合
     * @param successCallback   全部下载成功回调
     * @param widthPaddingLeft  传给图片服务的第一个尺寸参数
     * @param widthPaddingRight 传给图片服务的第二个尺寸参数
     * @param timeout           超时时间
     * @param timeoutCallback   超时回调
     */
    public void downloadImages(List<String> urls, final Runnable successCallback, int widthPaddingLeft, int widthPaddingRight, int timeout, final Runnable timeoutCallback) {
        if (urls == null) {
            return;
        }
        // Shared by the success path and the timeout so that compareAndSet lets only the first of
        // them run its callback. A success with a null successCallback does not claim the flag, so
        // the timeout can still fire.
        final AtomicBoolean hasReturned = new AtomicBoolean(false);
        MultimediaImageService multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(MultimediaImageService.class.getName());
        // With an empty list no download starts, so only the timeout callback can run.
        final int count = urls.size();
        // A one-element array so the anonymous callbacks can change a counter captured from this
        // method.
        final int[] downloadCount = {0};
        for (int i = 0; i < count; i++) {
            multimediaImageService.loadImage(urls.get(i), new APImageDownLoadCallback() {
                @Override
                public void onSucc(final APImageDownloadRsp apImageDownloadRsp) {
                    ViewUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCount[0]++;
                            // Success fires only when every URL has succeeded; onError never
                            // increments the count, so one failed download leaves only the timeout
                            // path. Example: with 3 URLs, the third onSucc brings the count to 3
                            // and runs successCallback.
                            if (downloadCount[0] == count) {
                                if (successCallback != null && hasReturned.compareAndSet(false, true)) {
                                    successCallback.run();
                                }
                            }
                        }
                    });
                    LoggerFactory.getTraceLogger().debug("SnailBaseHelper", "onSucc apImageDownloadRsp: " + apImageDownloadRsp);
                }

                @Override
                public void onProcess(final String s, final int i) {
                    LoggerFactory.getTraceLogger().debug("SnailBaseHelper", "onProcess s: " + s + ", i: " + i);
                }

                @Override
                public void onError(final APImageDownloadRsp apImageDownloadRsp, final Exception e) {
                    LoggerFactory.getTraceLogger().error("SnailBaseHelper", "onError apImageDownloadRsp: " + apImageDownloadRsp, e);
                }
            }, widthPaddingLeft, widthPaddingRight, null, "LUCK_SNAIL");
        }
        // The timeout is scheduled after all requests are issued, even if they all succeed first;
        // the flag then makes it do nothing.
        ViewUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timeoutCallback != null && hasReturned.compareAndSet(false, true)) {
                    timeoutCallback.run();
                }
            }
        }, timeout);
    }

    /**
     * 获取当前登陆用户的ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(AccountService.class.getName());
        // The uid returned by the account service is also written to the trace log.
        String account = accountService.currentUid();
        LoggerFactory.getTraceLogger().info("SnailBaseHelper", "currentUid：" + account);
        return account;
    }

    /**
     * 获取当前登陆用户信息
     *
     * @return 用户信息
     */
    public SnailUserInfo getUserInfo() {
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(AccountService.class.getName());
        return accountService.currentUser();
    }

    /**
     * 获取当前登陆用户的token
     *
     * @return token
     */
    public String getCurrentToken() {
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(AccountService.class.getName());
        String token = accountService.currentToken();
        // token 不写入日志，只记录是否为空
        LoggerFactory.getTraceLogger().info("SnailBaseHelper", "currentToken：" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        return token;
    }

    /**
     * 判断当前是否登陆
     *
     * @param enforce  强制登陆
     * @param callback 登陆回调
     * @return true：已经登陆，false：未登录
     */
    public boolean isLogin(boolean enforce, AccountService.LoginCallback callback) {
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(AccountService.class.getName());
        // An existing login returns true without touching the callback.
        if (accountService.isLogin()) {
            return true;
        }

        if (enforce) {
            // Login is started only when enforce is true. The method returns false without
            // waiting, so the outcome reaches the caller only through callback.
            accountService.login(callback);
        }
        return false;
    }

    /**
     * 调用nebula打开url
     *
     * @param url Uri
     */
    public void startUrlOnly(String url) {
        startUrlOnly(url, null);
    }

    /**
     * 调用nebula打开url
     *
     * @param url    Uri
     * @param bundle 参数
     */
    public void startUrlOnly(String url, Bundle bundle) {
        // A caller's bundle is changed in place: the two keys below overwrite any values it
        // already held.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("allowsBounceVertical", "NO");
        bundle.putString("showOptionMenu", "NO");
        MPNebula.startUrl(url, bundle);
    }

    /**
     * 处理schema/URL
     *
     * @param packageName 包名
     * @param appName     应用名，未安装应用时用于提示
     * @param url         Url
     */
    public void processSchema(String packageName, String appName, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 判断url是否需要本地应用打开
        if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(appName)) {
            // 不需要打开本地应用，直接按普通URL拉取
            processSchema(url);
            return;
        }

        // The application context is the fallback when there is no live top Activity.
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        //拿到最后一个Activity的Context
        WeakReference activityContextWeakReference = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        if (activityContextWeakReference != null && activityContextWeakReference.get() != null) {
            context = (Context) activityContextWeakReference.get();
        }

        // 判断本地是否安装本地应用
        if ((TextUtils.isEmpty(packageName) ? null : AppUtils.getPackageInfo(context, packageName)) != null) {
            // 本地已安装应用，打开本地应用
            try {
                // Reached only when packageName is non-empty and AppUtils finds package info for
                // it; setPackage limits the intent to that package.
                Intent i = new Intent(Intent.ACTION_VIEW);

                i.setPackage(packageName);
                i.setData(Uri.parse(url));
                // NEW_TASK is always set here because context may be the application context; the
                // browser branch adds it only for non-Activity contexts.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Throwable error) {
                // Failures such as no matching activity in the package are caught and logged, and
                // nothing else is opened.
                LoggerFactory.getTraceLogger().error("SnailBaseHelper", "processSchema packageName: " + packageName + ", url: " + url, error);
            }
        } else if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
            // 直接拉取URL
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Throwable error) {
                LoggerFactory.getTraceLogger().error("SnailBaseHelper", "processSchema packageName: " + packageName + ", url: " + url, error);
            }
        } else {
            // A non-web URL whose package is not installed only produces a toast; the URL itself
            // is not opened.
            final Context finalcontext = context;
            if (TextUtils.isEmpty(appName)) {
                // Posting to the main looper shows the toast on the main thread, whichever thread
                // called processSchema.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 由于没有获取到安装应用名称，使用默认提示
                        AUToast.makeToast(finalcontext, 0, "未安装应用", 0).show();
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AUToast.makeToast(finalcontext, 0, "未安装" + appName, 0).show();
                    }
                });
            }
        }
    }

    /**
     * 处理schema/URL
     *
     * @param url url
     */
    public void processSchema(String url) {
        if (!TextUtils.isEmpty(url)) {
            // tbopen links go to the installed app when AppUtils reports it present; otherwise the
            // link's h5Url query value is decoded again and opened through startUrlOnly.
            if (url.indexOf("tbopen://") == 0) {
                try {
                    Uri tbUri = Uri.parse(url);
                    if (AppUtils.isTaoBaoInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(tbUri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LauncherApplicationAgent.getInstance().getApplicationContext().startActivity(intent);
                    } else {
                        String h5Url = getParams(tbUri).getString("h5Url");
                        startUrlOnly(Uri.decode(h5Url));
                    }
                    // Returns only when a branch completes; if anything throws, the warning is
                    // logged and the URL falls through to the generic handling below.
                    return;
                } catch (Throwable ignored) {
                    LoggerFactory.getTraceLogger().warn("SnailBaseHelper", ignored);
                }
            }

            // 如果URL是一个微应用地址，则打开微应用，否则当URL处理
            if (url.indexOf("http://") != 0 && url.indexOf("https://") != 0) {
                try {
                    Bundle params = getParams(Uri.parse(url));
                    String appId = params.getString("appId");
                    if (!TextUtils.isEmpty(appId)) {
                        MPFramework.getMicroApplicationContext().startApp("", appId, params);
                        return;
                    }
                } catch (Exception ex) {
                    LoggerFactory.getTraceLogger().warn("SnailBaseHelper", ex);
                }
            }

            // Final fallback for web URLs, links without an appId and failed tbopen handling: open
            // the URL through Nebula with the default flags.
            startUrlOnly(url);
        }
    }

    /**
     * 获取参数列表
     *
     * @param uri Uri
     * @return args
     */
    public Bundle getParams(Uri uri) {
        // Each name is read back with uri.getQueryParameter, which returns the first decoded
        // value. A repeated key therefore keeps only its first value, and a name without '=' gets
        // an empty string.
        Bundle args = new Bundle();

        Set<String> keys = getQueryParameterNames(uri);
        for (String key : keys) {
            String value = uri.getQueryParameter(key);
            args.putString(key, value);
        }
        return args;
    }

    /**
     * 获取参数名
     *
     * @param uri uri
     * @return Query Parameter Names（Set<String>）
     */
    public Set<String> getQueryParameterNames(Uri uri) {
        // Parses the encoded query by hand. Names are decoded, kept in first-seen order and
        // deduplicated by the LinkedHashSet; a URI with no query gives an empty set.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        // A present but empty query still runs the loop once and adds one empty name.
        do {
            // end is the next '&' or the end of the query. The name stops at the first '=' before
            // end, or at end when the pair has none. Example: for a=1&b&c=3 the names are a, b and
            // c.
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start to the next parameter.
            start = end + 1;
        } while (start < query.length());
        // The returned set is read-only; callers must copy it before changing it.
        return Collections.unmodifiableSet(names);
    }
}
