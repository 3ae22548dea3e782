/*
 * Helpers for push messages that work with a given Context. buildNotifierInfo turns a JSON payload
 * into a NotifierInfo. processMsg drops a message whose key is already recorded; otherwise it
 * records the key as an empty file and broadcasts the NotifierInfo within the process. Two records
 * are checked, the file names in MsgStorage's user directory and MsgStorage.isContainMsg2, and
 * only a key absent from both is saved and broadcast. buildRequestObj assembles a JSON object of
 * app, device and network details.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.pushsdk.data.MsgStorage;
import com.alipay.pushsdk.data.MsgStorageConstants;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.push.PushAppInfo;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.util.log.LogUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONObject;

public class DataHelper2 {
    public static final String TAG = LogUtil.makeLogTag(DataHelper2.class);

    public Context context;

    public DataHelper2(Context context) {
        this.context = context;
    }

    /**
     * optString returns "" for a missing key, so {"k":"m1"} gives msg key "m1" and msg data "",
     * never null.
     */
    public static NotifierInfo buildNotifierInfo(JSONObject json) {
        NotifierInfo registPush = new NotifierInfo();
        String msgKey = json.optString("k");
        registPush.setMsgKey(msgKey);
        logDebug("handlePushMsg msgKey=" + msgKey);

        String msgData = json.optString("bData");
        logDebug("handlePushMsg msgData=" + msgData);
        registPush.setMsgData(msgData);
        return registPush;
    }


    /**
     * notifyAction becomes the action of the broadcast, which LocalBroadcastManager delivers only
     * within this process; a key already found in either record produces no broadcast and no new
     * file.
     */
    public final void processMsg(NotifierInfo mNotifierInfo, String notifyAction) {
        MsgStorage mMsgStorage = new MsgStorage(context);
        String msgKey = mNotifierInfo.getMsgKey();
        logDebug("process msg with k:" + msgKey + " with action:" + notifyAction);
        //是否有记录的消息
        String newMsgKey = mNotifierInfo.getMsgKey();
        LogUtil.d("isContainMsg() newMsgKey=" + newMsgKey);
        String[] fileList = null;
        // The user directory is created if it is missing before it is listed; mkdir's result is
        // ignored, so the isDirectory check decides whether a listing is taken.
        String usrDirPath = mMsgStorage.getDirPath(MsgStorageConstants.MSG_DIR) + mMsgStorage.userDir + "/";
        new File(usrDirPath).mkdir();
        File usrDir = new File(usrDirPath);
        if (usrDir.isDirectory()) {
            fileList = usrDir.list();
            if (fileList != null) {
                Arrays.sort(fileList);
                MsgStorage.log("getMsgList() " + fileList.length + " fileList=" + ArrayUtil.arrayToString(fileList));
            }
        } else {
            MsgStorage.log("getMsgList() usrDir can't find!");
        }
        boolean result;
        // A null listing, from a missing directory or a failed list call, counts as not containing
        // the key.
        if (fileList != null) {
            result = ArrayUtil.contains(fileList, newMsgKey);
        } else {
            result = false;
        }
        LogUtil.d("isContainMsg() newMsgKey=" + newMsgKey + " ret=" + result);

        boolean result2 = mMsgStorage.isContainMsg2(mNotifierInfo);
        logDebug("msgK  " + msgKey + " isContain result:" + result + " isContain2 result:"
                + result2);

        if (!result && !result2) {
            if (mNotifierInfo == null) {
                LogUtil.e(" saveMsgRecord2 msgInfo is null");
            } else {
                String[] msgList = mMsgStorage.getMsgList();
                MsgStorage.log("saveMsgRecord2 msg:" + mNotifierInfo.getMsgKey());
                if (msgList != null) {
                    // keep at most 100 records: drop the oldest one when full
                    if (msgList.length >= 100) {
                        if (!new File(mMsgStorage.getMsgDir(), msgList[0]).delete()) {
                            MsgStorage.log("saveMsgRecord2 fail to delete file:" + msgList[0]);
                        }
                    } else {
                        MsgStorage.log("saveMsgRecord2 msgList not full len is:" + msgList.length + " with k:"
                                + mNotifierInfo.getMsgKey());
                    }
                } else {
                    MsgStorage.log("saveMsgRecord2 save msg first:" + mNotifierInfo.getMsgKey());
                }
                if (mNotifierInfo == null) {
                    LogUtil.e("saveMsgInfo2 noteInfo is null");
                } else {
                    try {
                        String msgDir = mMsgStorage.getMsgDir();
                        String saveKey = mNotifierInfo.getMsgKey();
                        // The record is an empty file whose name is the current time in
                        // milliseconds, an underscore and the key, e.g. "123_m1", so the name
                        // alone carries the record.
                        String fileName = System.currentTimeMillis() + "_" + saveKey;
                        File msgFile = new File(msgDir, fileName);
                        // A name clash within the same millisecond is logged and the existing file
                        // is left as it is.
                        if (!msgFile.exists()) {
                            MsgStorage.log("saveMsgInfo2 createFile " + fileName + " result:"
                                    + msgFile.createNewFile());
                        } else {
                            LogUtil.e("saveMsgInfo2 file exist:" + msgFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            }
            Intent localIntent = new Intent(notifyAction);
            Bundle bundle = new Bundle();
            bundle.putParcelable("notifier_parcelable", mNotifierInfo);
            localIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
            logDebug("showMsgDetail() sendBroadcast! action:" + notifyAction + " msg " + msgKey
                    + " will send to NotificationReceiver");
        }

    }

    /**
     * Reads the mobile data switch by reflection: takes the ConnectivityManager's private mService
     * field and invokes its getMobileDataEnabled method. Any of the listed reflective failures is
     * logged and gives false, so false can also mean the state could not be read.
     */
    private static boolean isMobileDataEnabled(Context context) {
        String methodName = "getMobileDataEnabled";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class iConnectivityManagerClass;
        try {
            iConnectivityManagerClass = Class
                    .forName(cm.getClass().getName());
            Field iConnectivityManagerField = iConnectivityManagerClass
                    .getDeclaredField("mService");
            //取消java访问检查
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManagerObject = iConnectivityManagerField
                    .get(cm);
            Class iConnectivityManagerClass2 = Class
                    .forName(iConnectivityManagerObject.getClass().getName());
            Method getMobileDataEnabledMethod = iConnectivityManagerClass2
                    .getDeclaredMethod(methodName);
            getMobileDataEnabledMethod.setAccessible(true);
            //调用方法
            return (Boolean) getMobileDataEnabledMethod
                    .invoke(iConnectivityManagerObject);
        } catch (final ClassNotFoundException e) {
            LogUtil.e(e);
        } catch (final NoSuchFieldException e) {
            LogUtil.e(e);
        } catch (final SecurityException e) {
            LogUtil.e(e);
        } catch (final NoSuchMethodException e) {
            LogUtil.e(e);
        } catch (final IllegalArgumentException e) {
            LogUtil.e(e);
        } catch (final IllegalAccessException e) {
            LogUtil.e(e);
        } catch (final InvocationTargetException e) {
            LogUtil.e(e);
        }
        return false;
    }

    private static void logDebug(String string) {
        LogUtil.d("DataHelper " + string);
    }

    /**
     * Fields are put in order; if any lookup or put throws, the outer catch logs it and the partly
     * filled object is returned without the later fields.
     */
    public final JSONObject buildRequestObj() {
        JSONObject obj = new JSONObject();
        AppIdentity appIdentity = AppIdentity.getInstance(context);
        try {
            PushAppInfo appInfo = new PushAppInfo(context);
            obj.put("adToken", appInfo.getAppToken());
            obj.put("appKey", appInfo.getAppKey());
            obj.put("appId", appInfo.getAppId());

            obj.put("packageName", appIdentity.packageName);
            obj.put("appVersion", appIdentity.getAppVersion());
            obj.put("clientId", appIdentity.clientId);
            obj.put("osType", "ANDROID");
            obj.put("osVersion", android.os.Build.VERSION.RELEASE);
            obj.put("model", android.os.Build.MODEL);
            String manufacturer = "";
            try {
                // The manufacturer is read through reflection on Build; any failure leaves it as
                // "".
                Field field = android.os.Build.class.getDeclaredField("MANUFACTURER");
                field.setAccessible(true);
                Object obj2 = field.get(Build.class);
                manufacturer = obj2.toString();
            } catch (Exception e) {
                LogUtil.e(e);
            }
            obj.put("manufacturer", manufacturer);
            obj.put("connectType", NetworkUtil.getConnectType(context));
            obj.put("pushVersion", ConnectionVersion.getPushVersion());
            //手机移动流量开关是否打开
            obj.put("mobileStatus", isMobileDataEnabled(context));
            logDebug("getRequestObj() requestData=" + obj.toString());
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return obj;
    }
}
