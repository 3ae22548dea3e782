/*
 * Builds the user-agent string for Cube pages in layers: a base browser UA, an optional channel
 * tag, a fixed Nebula SDK tag, then an Alipay section, and finally the NebulaX and Cube engine
 * markers. The Alipay section comes from a host-supplied UA provider or, when none is registered,
 * from buildAliPayUa. getUserAgent drives the sequence and looks up every provider from Nebula's
 * provider manager on each call, so a missing provider leaves its part out or falls back to
 * defaults.
 */
package com.alipay.mobile.nebulax.engine.cube.useragent;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.H5AliPayUaProvider;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5ChannelProvider;
import com.alipay.mobile.nebula.provider.H5EnvProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5NetworkUtil;
import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.manager.H5ProviderManagerImpl;
import com.alipay.mobile.nebulacore.util.AccessibilityUtil;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.engine.api.proxy.NXUcService;
import com.antfin.cube.platform.api.CKEnvironment;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UserAgent setup
 */
public final class CubeUserAgent {

    /**
     * isMiniProgram chooses a synthesized base UA instead of the WebView's. Any exception during
     * the build is logged and yields an empty string rather than a partial UA.
     */
    public static String getUserAgent(Context context, Bundle params, boolean isMiniProgram) {
        try {
            String defaultUa = null;
            if (isMiniProgram) {
                Locale locale;

                // The locale list exists only from API 24; older releases expose the single
                // configuration locale, so both paths take the primary locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = context.getResources().getConfiguration().locale;
                }


                // Gives, for example, "en-US". The format below then produces "Mozilla/5.0
                // (<os.name>; U; Android <release>; en-US; <model> Build/<display>)".
                String language = locale.getLanguage() + "-" + locale.getCountry();
                defaultUa = String.format("Mozilla/5.0 (%s; U; Android %s; %s; %s Build/%s)",
                        System.getProperty("os.name"), Build.VERSION.RELEASE,
                        language, Build.MODEL, Build.DISPLAY);
            } else {
                NXUcService ucService = NXProxy.get(NXUcService.class);
                // The UC service's default UA is preferred, taken from the application context.
                // WebSettings supplies the system WebView default when the service is absent or
                // returns nothing.
                defaultUa = ucService != null && context != null ? ucService.getDefaultUserAgent(context.getApplicationContext()) : null;
                if (TextUtils.isEmpty(defaultUa)) {
                    defaultUa = WebSettings.getDefaultUserAgent(context);
                }

                if (!TextUtils.isEmpty(defaultUa)) {
                    //Normalize
                    String uaReg = "Mozilla/[\\S]+ [?<=(][^)]+[)]";//匹配一个UA标准
                    Pattern pattern = Pattern.compile(uaReg);
                    Matcher matcher = pattern.matcher(defaultUa);
                    while (matcher.find()) {
                        defaultUa = matcher.group(0).trim();
                        break;
                    }
                } else {
                    // An empty base keeps the tags appended below from following a literal "null".
                    defaultUa = "";
                }
            }

            H5ChannelProvider channelProvider = (H5ChannelProvider) Nebula.getProviderManager().getProvider(H5ChannelProvider.class.getName());
            // Without a channel provider the id is "default", which never matches the channel
            // check below.
            String sourceId = channelProvider != null ? channelProvider.getChannelId() : "default";
            // add to ua
            if ("5136".equals(sourceId)) {
                // Only this one channel id gets the version token replaced and the AlipayChannelId
                // tag added.
                defaultUa = defaultUa.replace("534.30", "537.36");
                defaultUa += " AlipayChannelId/" + sourceId;
            }

            //标识UA
            defaultUa += " NebulaSDK/1.8.100112 Nebula";

            String userAgent = null;
            H5UaProvider uaProvider = (H5UaProvider) Nebula.getProviderManager().getProvider(H5UaProvider.class.getName());
            H5AliPayUaProvider aliPayUaProvider = (H5AliPayUaProvider) Nebula.getProviderManager().getProvider(H5AliPayUaProvider.class.getName());

            // A registered H5UaProvider receives the base UA and its result is used as is.
            // Otherwise the Alipay section is built locally and, if present, H5AliPayUaProvider
            // may rewrite it.
            if (uaProvider != null) {
                userAgent = uaProvider.getUa(defaultUa);
            } else {
                userAgent = buildAliPayUa(defaultUa, params);
                if (aliPayUaProvider != null) {
                    userAgent = aliPayUaProvider.getUa(userAgent);
                }
            }

            // The trailing space is part of the returned value.
            userAgent += " NebulaX/1.0.0 " + CKEnvironment.getCubeUaInfo() + " ";
            H5Log.d("NebulaXEngine.UAUtil", "set final ua " + userAgent);

            return userAgent;
        } catch (Exception e) {
            H5Log.e("NebulaXEngine.UAUtil", "setUserAgent exception", e);
        }

        return "";
    }

    private static String buildAliPayUa(String userAgent, Bundle params) {
        // Screen metrics come from the global H5Environment context, not from a caller's context.
        Context context = H5Environment.getContext();
        String extend = "";
        try {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics != null) {

                float density = metrics.density;

                int screenW = metrics.widthPixels;

                int screenH = metrics.heightPixels;

                // Workspace size is in density-independent pixels: 1080x2340 at density 3.0 gives
                // "ws:360|780|3.0".
                int workspaceW = Math.round(screenW / density);

                int workspaceH = Math.round(screenH / density);
                // Non-null accessibility info is appended directly after the density, with no
                // separator. If reading the metrics throws, extend stays empty and the UA
                // continues without the AlipayDefined block.
                if (AccessibilityUtil.getEnabledAccessibilities() != null) {
                    extend = " AlipayDefined(nt:" + H5NetworkUtil.getInstance().getNetworkString() + ",ws:" +
                            workspaceW + "|" + workspaceH + "|" + density + AccessibilityUtil.getEnabledAccessibilities() + ")";
                } else {
                    extend = " AlipayDefined(nt:" + H5NetworkUtil.getInstance().getNetworkString() + ",ws:" +
                            workspaceW + "|" + workspaceH + "|" + density + ")";
                }
            }
        } catch (Exception e) {
            H5Log.e("NebulaXEngine.UAUtil", "exception detail", e);
        }
        StringBuilder stringBuilder = new StringBuilder().append(userAgent).append(extend);
        String productVersion = "";
        String language = "";
        boolean isConcaveScreen = false;
        H5EnvProvider envProvider = (H5EnvProvider) Nebula.getProviderManager().getProvider(H5EnvProvider.class.getName());
        // Without an env provider, version and language stay empty, giving " AliApp(AP/)
        // AlipayClient/", and the concave-screen flag is false.
        if (envProvider != null) {
            productVersion = envProvider.getProductVersion();
            language = envProvider.getLanguage();
            isConcaveScreen = envProvider.isConcaveScreen();
        }
        // Language is appended right after the version, with no separator of its own.
        stringBuilder.append(" AliApp(AP/").append(productVersion).append(") AlipayClient/").append(productVersion)
                .append(language);
        boolean transparent = H5Utils.getBoolean(params, "transparent", false);
        boolean useStatusBar = false;
        // The status-bar tag needs both platform and config support, and is dropped for
        // transparent pages.
        if (H5StatusBarUtils.isSupport() && H5StatusBarUtils.isConfigSupport() && !transparent) {
            useStatusBar = true;
        }
        // The isConcaveScreen tag that follows is always appended, with true or false.
        if (useStatusBar) {
            stringBuilder.append(" useStatusBar/true");
        }

        //是否是刘海屏
        if (isConcaveScreen) {
            stringBuilder.append(" isConcaveScreen/true");
        } else {
            stringBuilder.append(" isConcaveScreen/false");
        }

        //debug 打包下 添加环境、host参数
        String realProductVersion = "";
        // Debug builds only. ProductType is added when an app provider exists and the host param
        // parses to a non-empty JSON object; the app provider is only checked for null.
        if (Nebula.DEBUG) {
            H5AppProvider appProvider = (H5AppProvider) H5ProviderManagerImpl.getInstance().getProvider(H5AppProvider.class.getName());
            if (appProvider == null) {
                H5Log.e("NebulaXEngine.UAUtil", "failed to get app info!");
            } else {
                String host = H5Utils.getString(params, "host");
                JSONObject jsHost = H5Utils.parseObject(host);
                if (jsHost == null || jsHost.isEmpty()) {
                    H5Log.w("NebulaXEngine.UAUtil", "can't parse host parameter as json");
                } else {
                    String mobileGatewayUrl = null;
                    if (envProvider != null) {
                        mobileGatewayUrl = envProvider.getRpcUrl();
                    }

                    // The environment is read from the RPC URL: the test marker gives test, the
                    // pre marker gives rc, and anything else, including no URL or no env provider,
                    // gives dev.
                    if (!TextUtils.isEmpty(mobileGatewayUrl) && mobileGatewayUrl.contains("test.gateway.example")) {
                        realProductVersion = "test";
                    } else if (!TextUtils.isEmpty(mobileGatewayUrl) && mobileGatewayUrl.contains("pre.gateway.example")) {
                        realProductVersion = "rc";
                    } else {
                        realProductVersion = "dev";
                    }
                    stringBuilder.append(" ProductType/").append(realProductVersion);
                    H5Log.d("NebulaXEngine.UAUtil", "debug ua" + stringBuilder.toString());
                }
            }
        }
        return stringBuilder.toString();
    }
}
