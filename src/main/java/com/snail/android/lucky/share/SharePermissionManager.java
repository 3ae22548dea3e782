/*
 * Checks and requests the external-storage write permission. Requests go through the launcher's
 * micro application context, posted through ShareUtil.executeMainThread, and the grant results
 * come back as SharePermissionModel entries through a ShareSingleCallback, so each request answers
 * its caller at most once. requestSharePermission narrows the list to the single storage model and
 * flags it when shouldShowRequestPermissionRationale returns false. getSharePermissionModel finds
 * a model by its name.
 */
package com.snail.android.lucky.share;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.alipay.mobile.common.utils.PermissionUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * 权限管理器
 */
public class SharePermissionManager
{
    public static class SharePermissionModel
    {
        /**
         * 权限名称，实际上就是权限字符串
         */
        public String permissionName;

        /**
         * 是否有权限
         */
        public boolean hasPermission;

        /**
         * 是否不允许请求权限，指的是之前请求过已经拒绝然后且勾选了的，就不允许请求了
         */
        public boolean isForbidRequest;
    }

    private SharePermissionManager() {

    }

    /**
     * Volatile so that the double-checked instance() sees a fully built object; the second null
     * check inside the lock stops two threads from each building one.
     */
    private static volatile SharePermissionManager instance = null;

    public static SharePermissionManager instance()
    {
        if (instance == null)
        {
            synchronized (SharePermissionManager.class)
            {
                if (instance == null)
                {
                    instance = new SharePermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The only permission this manager checks and requests for itself; requestSharePermission
     * reads it at index 0.
     */
    private static final String[] permissions = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };

    public static boolean hasSelfPermissions(String[] permissionArray) {
        // A null or empty array counts as not granted rather than trivially granted.
        if ((permissionArray == null) || (permissionArray.length == 0)) {
            return false;
        }
        Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (applicationContext == null) {
            return false;
        }
        return PermissionUtils.hasSelfPermissions(applicationContext, permissionArray);
    }

    public static void requestPermission(final Activity activity, final String[] permissionArray, final int requestCode, final ShareCallbackUtils.ShareSingleCallback<List<SharePermissionModel>> callback) {
        if (callback == null) {
            return;
        }
        // With nothing to request, or no activity, the callback gets an empty list at once; the
        // activity is checked only here and is not passed to the request.
        if ((permissionArray == null) || (permissionArray.length == 0) || (activity == null)) {
            callback.handlerCallback(new LinkedList<SharePermissionModel>());
            return;
        }
        ShareUtil.executeMainThread(new Runnable() {
            public final void run()
            {
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().requestPermissions(permissionArray, requestCode, new RequestPermissionsResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(int resultRequestCode, String[] permissions, int[] grantResults) {
                        List<SharePermissionModel> models = new LinkedList<>();
                        // A mismatched request code, empty results or arrays of different lengths
                        // give an empty list rather than a partial one.
                        if ((permissions == null) || (grantResults == null) || (permissions.length == 0) || (grantResults.length == 0) || (permissions.length != grantResults.length) || (requestCode != resultRequestCode)) {
                            callback.handlerCallback(models);
                            return;
                        }
                        SharePermissionModel model;
                        for (int i = 0; i < permissions.length; i++) {
                            model = new SharePermissionModel();
                            model.permissionName = permissions[i];

                            // 0 is PackageManager.PERMISSION_GRANTED; any other value, such as -1
                            // for denied, leaves hasPermission false, and isForbidRequest stays
                            // false at this stage.
                            if (grantResults[i] == 0) {
                                model.hasPermission = true;
                            } else {
                                model.hasPermission = false;
                            }

                            models.add(model);
                        }

                        callback.handlerCallback(models);
                    }
                });
            }
        });
    }

    public void requestSharePermission(Activity activity, final ShareCallbackUtils.ShareSingleCallback<SharePermissionModel> callback)
    {
        if ((callback == null) || (activity == null)) {
            return;
        }
        // 12345678 is the request code the result must echo; otherwise the list comes back empty.
        requestPermission(activity, permissions, 12345678, new ShareCallbackUtils.ShareSingleCallback<List<SharePermissionModel>>() {
            protected void onCallback(List<SharePermissionModel> result) {
                SharePermissionManager.SharePermissionModel model = SharePermissionManager.getSharePermissionModel(SharePermissionManager.permissions[0], result);
                // shouldShowRequestPermissionRationale also returns false for a granted
                // permission, so a granted model gets isForbidRequest set as well.
                if ((model != null) && (!ActivityCompat.shouldShowRequestPermissionRationale(activity, SharePermissionManager.permissions[0]))) {
                    model.isForbidRequest = true;
                }
                // model is null when the result list was empty or lacked the storage permission,
                // and the callback then receives null.
                callback.handlerCallback(model);
            }
        });
    }

    public boolean hasSharePermission()
    {
        return hasSelfPermissions(permissions);
    }

    public static SharePermissionManager.SharePermissionModel getSharePermissionModel(String adialogsNeedPermissionName, List<SharePermissionManager.SharePermissionModel> getSharePermissionList)
    {
        // Returns null for a null or empty list or an empty name; when names repeat, the first
        // match wins.
        if ((getSharePermissionList == null) || (getSharePermissionList.isEmpty()) || (TextUtils.isEmpty(adialogsNeedPermissionName))) {
            return null;
        }
        for (SharePermissionManager.SharePermissionModel model : getSharePermissionList) {
            if (TextUtils.equals(adialogsNeedPermissionName, model.permissionName)) {
                return model;
            }
        }
        return null;
    }

}
