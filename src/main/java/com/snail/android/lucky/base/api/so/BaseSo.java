/*
 * Makes a native library available on demand. A subclass names the file, the expected MD5 hashes
 * and the download URL. This class downloads a zip into the cache directory, unzips it and copies
 * the library into the files directory. downloadAndInstall first accepts an existing library, then
 * a valid cached zip, and only then starts a download; each path ends by telling the shared
 * listener success or failure. isSoExists is the single test of success, and load relies on it
 * before loading the library.
 */
package com.snail.android.lucky.base.api.so;

import android.app.Application;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.common.transport.utils.FileUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.snail.android.lucky.base.api.utils.Md5Utils;
import com.snail.android.lucky.base.api.utils.ZipHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSo {
    /**
     * Keeps a second download from starting while one runs; it is reset in the cancel, success and
     * failure callbacks.
     */
    private AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * Read when each callback fires, so a listener set after the download starts still gets the
     * result.
     */
    protected SoDownloadListener mListener;

    protected abstract String getSoName();

    protected abstract String getSoMD5();

    protected abstract String getZipMD5();

    protected abstract String getDirName();

    protected abstract String getFileName();

    protected String getZipFileName() {
        return getFileName() + ".zip";
    }

    protected abstract String getDownloadUrl();

    public void setListener(SoDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * onlyWifi is passed to the download request. A call made while a download runs, with no
     * usable cached zip, does nothing and notifies nothing itself; the running download's
     * callbacks report to the listener.
     */
    public void downloadAndInstall(boolean onlyWifi) {
        if (isSoExists()) {
            if (mListener != null) {
                mListener.onSuccess();
            }
            return;
        }

        File cacheFile = getCacheZipFile();

        // An empty expected zip hash skips the check and accepts any existing cached zip.
        if (cacheFile.exists()
                && (TextUtils.isEmpty(getZipMD5())
                || Md5Utils.checkFileInMd5(getZipMD5(), cacheFile))) {
            installSo();

            if (mListener != null) {
                if (isSoExists()) {
                    mListener.onSuccess();
                } else {
                    mListener.onFail();
                }
            }

        } else if (downloading.compareAndSet(false, true)) {
            // Deletes a cached zip that failed the hash, so the download writes a fresh file at
            // the same path.
            cacheFile.delete();
            DownloadService downloadService = (DownloadService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DownloadService.class.getName());
            DownloadRequest request = new DownloadRequest(getDownloadUrl());
            request.setOnlyWifiRequest(onlyWifi);
            request.setTransportCallback(new TransportCallback() {
                @Override
                public void onCancelled(Request request) {
                    downloading.set(false);
                    if (mListener != null) {
                        mListener.onFail();
                    }

                    LoggerFactory.getTraceLogger().debug(getTag(), "onCancelled: " + request);
                }

                @Override
                public void onPreExecute(Request request) {
                    LoggerFactory.getTraceLogger().debug(getTag(), "onPreExecute: " + request);
                }

                @Override
                public void onPostExecute(Request request, Response response) {
                    // The response is not inspected. installSo's hash check on the written zip,
                    // and the isSoExists test that follows, decide between onSuccess and onFail.
                    installSo();

                    downloading.set(false);

                    if (mListener != null) {
                        if (isSoExists()) {
                            mListener.onSuccess();
                        } else {
                            mListener.onFail();
                        }
                    }
                    LoggerFactory.getTraceLogger().debug(getTag(), "onPostExecute: " + request + ", response: " + response);
                }

                @Override
                public void onProgressUpdate(Request request, double v) {
                    LoggerFactory.getTraceLogger().debug(getTag(), "onProgressUpdate: " + request + ", v: " + v);
                }

                @Override
                public void onFailed(Request request, int i, String s) {
                    downloading.set(false);

                    if (mListener != null) {
                        mListener.onFail();
                    }

                    LoggerFactory.getTraceLogger().debug(getTag(), "onFailed: " + request + ", i: " + i + ", s: " + s);
                }
            });

            request.setPath(cacheFile.getAbsolutePath());
            downloadService.addDownload(request);
        }
    }

    /**
     * Accepts a library in the app's native library directory with no hash check. Otherwise it
     * accepts the files-directory copy if it matches the expected hash, or any copy when that hash
     * is empty. In every other case the files-directory copy is deleted, so a copy that fails the
     * check does not stay on disk.
     */
    public boolean isSoExists() {
        String nativeLibDir = LauncherApplicationAgent.getInstance().getApplicationContext().getApplicationInfo().nativeLibraryDir;
        File nativeLibSo = new File(nativeLibDir, getFileName());
        File dataSo = getDataDirSoFile();

        if (nativeLibSo.exists()) {
            LoggerFactory.getTraceLogger().info(getTag(), "nativeLibSo: " + nativeLibSo + " exists");
            return true;
        }

        if (dataSo.exists()
                && (TextUtils.isEmpty(getSoMD5())
                || Md5Utils.checkFileInMd5(getSoMD5(), dataSo))) {
            LoggerFactory.getTraceLogger().info(getTag(), "dataSo: " + dataSo + " exists");
            return true;
        }

        dataSo.delete();
        return false;
    }

    /**
     * Unzips into the zip's own directory and expects the archive to hold a file named getFileName
     * at its top level, which is then copied into the files directory. An invalid zip or a failed
     * unzip changes nothing. No result is returned, so callers test isSoExists afterwards.
     */
    private void installSo() {
        File cacheSoZipFile = getCacheZipFile();
        File dataSoFile = getDataDirSoFile();
        File unzipNativeLibSoFile = new File(cacheSoZipFile.getParent(), getFileName());

        if (cacheSoZipFile.exists()
                && (TextUtils.isEmpty(getZipMD5())
                || Md5Utils.checkFileInMd5(getZipMD5(), cacheSoZipFile))) {
            LoggerFactory.getTraceLogger().debug(getTag(), "installSo cacheSoZip: " + cacheSoZipFile + " exists");
            boolean unzip = ZipHelper.unZip(cacheSoZipFile.getAbsolutePath(), cacheSoZipFile.getParent() + File.separator);
            LoggerFactory.getTraceLogger().debug(getTag(), "installSo unzip: " + unzip);
            if (unzip) {
                boolean copy = FileUtils.copyFile(unzipNativeLibSoFile, dataSoFile);
                LoggerFactory.getTraceLogger().debug(getTag(), "installSo copy: " + copy);
            }
        }
    }


    /**
     * Builds the cache path as cache dir / odr_so / getDirName / getFileName plus .zip; for dir
     * openssl and file libopenssl.so it ends in odr_so/openssl/libopenssl.so.zip.
     */
    private File getCacheZipFile() {
        Application app = LauncherApplicationAgent.getInstance().getApplicationContext();
        File dir = new File(getOdrDir(app.getCacheDir()), getDirName());
        return new File(dir, getZipFileName());
    }

    /**
     * Path in the persistent files directory that isSoExists checks and installSo writes.
     */
    public File getDataDirSoFile() {
        Application app = LauncherApplicationAgent.getInstance().getApplicationContext();
        File dir = new File(getOdrDir(app.getFilesDir()), getDirName());
        return new File(dir, getFileName());
    }

    public File getNativeLibSoFile() {
        String nativeLibDir = LauncherApplicationAgent.getInstance().getApplicationContext().getApplicationInfo().nativeLibraryDir;
        return new File(nativeLibDir, getFileName());
    }

    // 按需下载的so统一放在 odr_so 子目录下
    private static File getOdrDir(File base) {
        return new File(base, "odr_so");
    }

    /**
     * Tries the files-directory copy first. If that throws, for example when only the
     * native-library-directory copy exists, it falls back to System.loadLibrary with getSoName.
     * Any failure, including one in the fallback, is logged and yields false.
     */
    public boolean load() {
        boolean load = false;
        try {
            if (isSoExists()) {
                try {
                    System.load(getDataDirSoFile().getAbsolutePath());
                } catch (Throwable t) {
                    System.loadLibrary(getSoName());
                }
                load = true;
            }
        } catch (Throwable t) {
            load = false;
            LoggerFactory.getTraceLogger().error(getTag(), "load", t);
        }

        return load;
    }

    /**
     * Log tag for all messages of this class; subclasses may override it.
     */
    protected String getTag() {
        return "BaseFlutterSo";
    }
}
