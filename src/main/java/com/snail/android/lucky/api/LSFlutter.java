/*
 * Treats two native libraries, the Flutter app and the engine, as one unit. A background task asks
 * each to download and install, and each reports back to this singleton. Registered listeners hear
 * success only once both library files exist. Callers read file locations and readiness through
 * this class.
 */
package com.snail.android.lucky.api;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.so.SoDownloadListener;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads and installs the Flutter app and engine so files and notifies listeners when both are ready.
 */
public class LSFlutter implements SoDownloadListener {

    public static final String KEY_SETTINGS_PATH = "/settings";

    private static final LSFlutter instance = new LSFlutter();

    private FlutterAppSo appSo = new FlutterAppSo();
    private FlutterEngineSo engineSo = new FlutterEngineSo();

    private Set<SoDownloadListener> listeners = new HashSet<>();

    /**
     * Registers itself with both libraries, so every success or failure from either one arrives in
     * onSuccess or onFail below.
     */
    private LSFlutter() {
        appSo.setListener(this);
        engineSo.setListener(this);
    }

    public static LSFlutter get() {
        return instance;
    }

    public void addListener(SoDownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SoDownloadListener listener) {
        listeners.remove(listener);
    }

    public void downloadAndInstall() {
        downloadAndInstall(true);
    }

    /**
     * Runs off the calling thread, app before engine; if the app step throws, the engine step is
     * skipped and the throwable is only logged.
     */
    public void downloadAndInstall(final boolean force) {
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    appSo.downloadAndInstall(force);
                    engineSo.downloadAndInstall(force);
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error("LSFlutter", "downloadAndInstall: " + force, throwable);
                }
            }
        });
    }

    public File getEngineSoFile() {
        return engineSo.getDataDirSoFile();
    }

    public String getEngineSoName() {
        return engineSo.getSoName();
    }

    /**
     * Prefers the copy in the data directory and falls back to the native library directory when
     * that copy is missing.
     */
    public File getAppSoFile() {
        File dataDirSoFile = appSo.getDataDirSoFile();
        return !dataDirSoFile.exists() ? appSo.getNativeLibSoFile() : dataDirSoFile;
    }

    public boolean isFlutterReady() {
        return appSo.isSoExists() && engineSo.isSoExists();
    }

    /**
     * One library finishing is ignored until the other also exists, so listeners get a single
     * combined success.
     */
    @Override
    public void onSuccess() {
        if (isFlutterReady()) {
            for (SoDownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }

    /**
     * A failure is still reported as success when both files already exist, for example from an
     * earlier install.
     */
    @Override
    public void onFail() {
        for (SoDownloadListener listener : listeners) {
            if (listener != null) {
                if (isFlutterReady()) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }
    }
}
