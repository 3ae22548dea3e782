/*
 * Manages where upgrade APK files are stored and deletes ones no longer needed. A lazily created
 * singleton holds a download path seeded from preferences; getDownloadDir resolves that path,
 * creating the directory when absent, and falls back to a default external directory. Package
 * files are named mPaaS_Upgrade_<version>.apk, and manageUpgradeApkFile scans the resolved
 * directory on an urgent executor, deleting each such file whose parsed version passes
 * isConformDeleteStrategy. deletePackageFile removes one given file on the same executor, and
 * setDownloadPath updates both the field and the stored preference.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.io.File;

/**
 * 管理升级安装包
 */
public class UpdatePackageManager {

    private final static String TAG = "UpdatePackageManager";

    /**
     * Built on the first getInstance call; the synchronized method ensures only one is created.
     */
    private static UpdatePackageManager mUpdatePackageManager;

    /**
     * 升级包保存路径
     */
    private String downloadPath;

    private UpdatePackageManager() {
        // May be empty, in which case getDownloadDir uses the default directory.
        downloadPath = SharePreferenceUtil.getCustomizedDownloadDir();
    }

    /**
     * 获得升级SDK对外管理升级包对象
     */
    public static synchronized UpdatePackageManager getInstance() {
        if (mUpdatePackageManager == null) {
            mUpdatePackageManager = new UpdatePackageManager();
        }
        return mUpdatePackageManager;
    }

    public String getUpgradeApkFileName(String apkVersion) {
        // For example "10.1.2" gives "mPaaS_Upgrade_10.1.2.apk"; manageUpgradeApkFile parses the
        // version back out of this shape.
        return "mPaaS_Upgrade_" + apkVersion + ".apk";
    }

    /**
     * 获取服务器升级包存放完整全路径
     * 
     * @param serverApkVersion 服务器升级包版本
     */
    public String getUpgradeApkFilePath(String serverApkVersion) {
        // The name always has the fixed prefix, so it is never empty; the directory is resolved
        // afresh on each call, which may create it.
        String upgradeApkFileName = UpdatePackageManager.getInstance().getUpgradeApkFileName(
            serverApkVersion);
        String upgradeApkFilePath = null;
        if (!TextUtils.isEmpty(upgradeApkFileName)) {
            upgradeApkFilePath = getDownloadDir() + File.separator + upgradeApkFileName;
        }
        return upgradeApkFilePath;
    }

    /**
     * 管理升级包
     */
    public void manageUpgradeApkFile() {
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        // The scan runs on an urgent executor, so file IO happens off the caller's thread and the
        // method returns before any deletion.
        TaskScheduleService executorService = (TaskScheduleService) LauncherApplicationAgent
            .getInstance().getMicroApplicationContext()
            .findServiceByInterface(TaskScheduleService.class.getName());
        executorService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT)
            .execute(new Runnable() {
                @Override
                public void run() {
                    String downloadDir = getDownloadDir();
                    // A missing directory or the root "/" is never scanned.
                    if (!TextUtils.isEmpty(downloadDir) && !"/".equals(downloadDir)) {
                        try {
                            File downLoadFileDir = new File(downloadDir);
                            if (downLoadFileDir.isDirectory()) {
                                String[] fileNames = downLoadFileDir.list();
                                for (String fileName : fileNames) {
                                    LoggerFactory.getTraceLogger().debug(TAG, "fileName:" + fileName);
                                    if (fileName.startsWith("mPaaS_Upgrade_")) {
                                        // Takes the text between the last underscore and the last
                                        // dot. For "mPaaS_Upgrade_10.1.2.apk" that yields
                                        // "10.1.2", since the last dot is the one before "apk".
                                        String downloadPkgFileVersion = fileName.substring(
                                            fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
                                        LoggerFactory.getTraceLogger().debug(TAG,
                                            "downloadPkgFileVersion is " + downloadPkgFileVersion);
                                        if (isConformDeleteStrategy(downloadPkgFileVersion)) {
                                            boolean result = new File(downloadDir + File.separator
                                                                      + fileName).delete();
                                            LoggerFactory.getTraceLogger().debug(
                                                TAG,
                                                "deletefile:" + fileName + ",result:"
                                                                + result);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // An exception here ends the scan, so later files in the listing are
                            // not checked in this run.
                            LoggerFactory.getTraceLogger().error(TAG, "delete pkg error", e);
                        }
                    }

                }
            });
    }

    /**
     * 判断是否符合删除安装包策略
     * 
     * @param fileVersion 安装包文件版本号
     */
    private boolean isConformDeleteStrategy(String fileVersion) {
        // Stays false unless a rule below matches, and an exception also leaves it false, so on
        // doubt the file is kept.
        boolean result = false;
        try {
            String currentProductVersion = LoggerFactory.getLogContext().getProductVersion();
            String upgradeVersion = SharePreferenceUtil.getUpgradeVersion();
            LoggerFactory.getTraceLogger().debug(
                TAG,
                "currentProductVersion = " + currentProductVersion + "--upgradeVersion = "
                        + upgradeVersion
                        + "--fileVersion = " + fileVersion);
            // With no current product version, no file is deleted.
            if (!TextUtils.isEmpty(currentProductVersion)) {
                // With no recorded upgrade version, a file is deleted when comparing the current
                // version against the file version gives zero or more.
                if (TextUtils.isEmpty(upgradeVersion)) {
                    if (SharePreferenceUtil.compareVersionIgnoreLength(currentProductVersion,
                        fileVersion) >= 0) {
                        result = true;
                    }
                } else if (SharePreferenceUtil.compareVersionIgnoreLength(currentProductVersion,
                    upgradeVersion) >= 0) {// 当前版本是最新版本
                    LoggerFactory.getTraceLogger().debug(TAG, "current version is newest version");
                    if (SharePreferenceUtil.compareVersionIgnoreLength(currentProductVersion,
                        fileVersion) >= 0) {
                        result = true;
                    }
                } else {
                    LoggerFactory.getTraceLogger().debug(TAG,
                        "current version is  not newest version");
                    // Strictly greater here, unlike the zero-or-more checks above: when the
                    // current version is behind, a file whose version compares equal to
                    // upgradeVersion is kept, and only files below it are deleted.
                    if (SharePreferenceUtil.compareVersionIgnoreLength(upgradeVersion, fileVersion) > 0) {
                        result = true;
                    }
                }
            }

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "isConformDeleteStrategy error", e);
        }
        return result;
    }

    /**
     * Asynchronous like manageUpgradeApkFile: the call returns before the file is deleted, and the
     * result is only logged.
     */
    public void deletePackageFile(final String filePath) {
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        TaskScheduleService executorService = (TaskScheduleService) LauncherApplicationAgent
            .getInstance().getMicroApplicationContext()
            .findServiceByInterface(TaskScheduleService.class.getName());
        executorService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT)
            .execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File pkgFile = new File(filePath);

                        // Missing paths and directories are left untouched; only an existing
                        // regular file is deleted.
                        if (pkgFile.exists() && pkgFile.isFile()) {
                            boolean result = pkgFile.delete();
                            LoggerFactory.getTraceLogger().debug(
                                TAG,
                                "deletefilePath:" + filePath + ",result:" + result);
                        }
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(TAG, "delete pkg error", e);
                    }

                }
            });
    }

    /**
     * 获取安装包下载目录
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 设置安装包下载目录，若和目前目录相同，将不做修改
     * 
     * @param downloadPath 下载目录,建议在sd卡上
     */
    public void setDownloadPath(String downloadPath) {
        // Equal values, including both null, return early without writing the preference.
        if (TextUtils.equals(downloadPath, this.downloadPath)) {
            LoggerFactory.getTraceLogger().info(TAG, "downloadPath is already set.");
            return;
        }
        // getDownloadDir reads this field, so the new path takes effect on its next call.
        this.downloadPath = downloadPath;

        // 设置下载路径标记
        SharePreferenceUtil.setCustomizedDownloadDir(downloadPath);
    }

    /**
     * 获取安装包默认的下载目录
     * 
     * @return 如果不能获取路径,返回null
     */
    private String getDefaultDownloadDir() {
        String downloadDir = null;
        // Default location from ZExternalFile for the given group and "downloads" subdirectory,
        // used when no customized directory resolves.
        ZExternalFile externalFile = new ZExternalFile(LauncherApplicationAgent.getInstance()
            .getApplicationContext(), "com.alipay.android.phone.aliupgrade", "downloads");
        LoggerFactory.getTraceLogger().print(TAG,
            "externalFile path:" + externalFile.getAbsolutePath());
        downloadDir = externalFile.getAbsolutePath();
        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:" + downloadDir);
        // If mkdirs fails, the path is still returned; null comes only when something already
        // exists at the path and is not a directory.
        if (!externalFile.exists()) {
            if (!externalFile.mkdirs()) {
                LoggerFactory.getTraceLogger().error(TAG,
                    "path not exist but fail to create: " + downloadDir);
                return downloadDir;
            }
        }
        if (!externalFile.isDirectory()) {
            LoggerFactory.getTraceLogger().error(TAG,
                downloadDir + " dir exist,but not directory.");
            downloadDir = null;
        }
        return downloadDir;
    }

    /**
     * 获取安装包自定义下载目录
     */
    private String getCustomizedDownloadDir(String customizedDir) {
        String downloadDir = null;
        // getAbsolutePath resolves a relative path against the process working directory.
        File dir = new File(customizedDir);
        downloadDir = dir.getAbsolutePath();
        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:" + downloadDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LoggerFactory.getTraceLogger().error(TAG,
                    "path not exist but fail to create: " + downloadDir);
                return downloadDir;
            }
        }
        // Same rule as the default directory: null only when an existing entry is not a directory.
        if (!dir.isDirectory()) {
            LoggerFactory.getTraceLogger().error(TAG,
                downloadDir + " dir exist,but not directory.");
            downloadDir = null;
        }
        return downloadDir;
    }

    /**
     * 获取安装包下载目录
     */
    public String getDownloadDir() {
        String downloadDir = null;
        // The customized path is tried first; if it resolves to null, for example because a file
        // already sits at that path, the default directory is used instead.
        if (!TextUtils.isEmpty(downloadPath)) {
            downloadDir = getCustomizedDownloadDir(downloadPath);
        }

        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = getDefaultDownloadDir();
        }

        return downloadDir;
    }

}
