/*
 * Manages six native libraries as one set. A single eagerly created instance builds them, indexes
 * them by so name and registers itself as each one's download listener. downloadAndInstall
 * installs them one after another on a background task. The readiness and load methods look up one
 * library by name or check the whole set. Per-library callbacks are folded into one outer
 * SoDownloadListener, which hears success only when every library's file exists.
 */
package com.snail.android.lucky.base.api.so.multimedia;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.so.BaseSo;
import com.snail.android.lucky.base.api.so.OpenSslSo;
import com.snail.android.lucky.base.api.so.SoDownloadListener;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *
 *    desc   : 多媒体so管理
 * </pre>
 */
public class LSMultimediaSo implements SoDownloadListener {

    private final IjkffmpegSo ffmpegSo;
    private final IjkmmengineSo mmengineSo;
    private final IjkplayerSo playerSo;
    private final IjksdlSo sdlSo;
    private final PboJniSo pboJniSo;
    private final OpenSslSo openSslSo;
    /**
     * Keyed by each object's getSoName value, such as "ijkffmpeg" or "pbo_jni", not by class name;
     * the by-name methods below depend on these keys.
     */
    private final Map<String, BaseSo> soMap;

    private final static LSMultimediaSo instance = new LSMultimediaSo();
    /**
     * Null until setListener is called; callbacks that arrive while it is null are dropped, not
     * replayed later.
     */
    private SoDownloadListener listener;//外部监听回调

    private LSMultimediaSo() {
        ffmpegSo = new IjkffmpegSo();
        mmengineSo = new IjkmmengineSo();
        playerSo = new IjkplayerSo();
        sdlSo = new IjksdlSo();
        pboJniSo = new PboJniSo();
        openSslSo = new OpenSslSo();
        soMap = new HashMap<>();
        soMap.put(ffmpegSo.getSoName(), ffmpegSo);
        soMap.put(mmengineSo.getSoName(), mmengineSo);
        soMap.put(playerSo.getSoName(), playerSo);
        soMap.put(sdlSo.getSoName(), sdlSo);
        soMap.put(pboJniSo.getSoName(), pboJniSo);
        soMap.put(openSslSo.getSoName(), openSslSo);
        // Registering this object on every library routes each per-library result through
        // onSuccess and onFail below.
        ffmpegSo.setListener(this);
        mmengineSo.setListener(this);
        playerSo.setListener(this);
        sdlSo.setListener(this);
        pboJniSo.setListener(this);
        openSslSo.setListener(this);
    }

    public static LSMultimediaSo get() {
        return instance;
    }

    public void setListener(@Nullable SoDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 执行下载安装(默认非wifi环境不下载so)
     *
     * @see #downloadAndInstall(boolean)
     */
    public void downloadAndInstall() {
        downloadAndInstall(true);
    }

    /**
     * 执行下载安装
     *
     * @param onlyWifiDownload true->只允许在wifi环境下支持下载so,false->所有的网络开关情况下都会下载so
     */
    public void downloadAndInstall(final boolean onlyWifiDownload) {
        // The six installs run in sequence on one background task, so a throwable from one skips
        // every library after it and goes to onFail instead.
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ffmpegSo.downloadAndInstall(onlyWifiDownload);
                    mmengineSo.downloadAndInstall(onlyWifiDownload);
                    playerSo.downloadAndInstall(onlyWifiDownload);
                    sdlSo.downloadAndInstall(onlyWifiDownload);
                    pboJniSo.downloadAndInstall(onlyWifiDownload);
                    openSslSo.downloadAndInstall(onlyWifiDownload);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("LSMultimediaSo", "downloadAndInstall: " + onlyWifiDownload, e);
                    onFail();
                }
            }
        });
    }

    /**
     * 多媒体so是否安装完毕/加载
     *
     * @param soName so 名称,比如IjkffmpegSo->ijkffmpeg
     * @return true表示已经成功安装了so库
     */
    public boolean isMultimediaSoReady(@Nullable String soName) {
        if (TextUtils.isEmpty(soName)) {
            return false;
        }
        // A name that is not a key, such as the class name "IjkffmpegSo" instead of "ijkffmpeg",
        // finds no entry and yields false.
        BaseSo so = soMap.get(soName);
        return so != null && so.isSoExists();
    }

    /**
     * 多媒体so是否安装完毕/加载
     *
     * @return true表示已经成功安装了so库
     */
    public boolean isMultimediaSoReady() {
        // True only when all six files exist; one missing library makes the whole set unready.
        return ffmpegSo.isSoExists()
                && mmengineSo.isSoExists()
                && playerSo.isSoExists()
                && sdlSo.isSoExists()
                && pboJniSo.isSoExists()
                && openSslSo.isSoExists();
    }

    /**
     * 多媒体so进行so加载
     *
     * @param soName so 名称,比如IjkffmpegSo->ijkffmpeg
     * @return true表示加载so成功
     */
    public boolean load(@Nullable String soName) {
        if (TextUtils.isEmpty(soName)) {
            return false;
        }
        BaseSo so = soMap.get(soName);
        // Unlike the readiness check, this calls the library's own load; an unknown name returns
        // false without loading anything.
        return so != null && so.load();
    }

    @Override
    public void onSuccess() {
        // Each library reports its own success, so calls made while any library is still missing
        // are swallowed; the outer listener hears success only from a call made once the full set
        // exists.
        if (listener != null && isMultimediaSoReady()) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFail() {
        // Every failure, including the throwable caught in downloadAndInstall, gives the listener
        // exactly one callback; if all files exist despite the failure, it is reported as success.
        if (listener != null) {
            if (isMultimediaSoReady()) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }

}
