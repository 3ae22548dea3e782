package com.alipay.apmobilesecuritysdk.secstore.bridge;

import com.alipay.mobile.security.senative.APSE;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 安全存储底层桥接方法
 */
public class SecStoreNativeBridge {


    public static final int SEC_STORE_ORIGINAL = 0;
    public static final int SEC_STORE_LOCAL = 1;
    private static AtomicBoolean isLoad = new AtomicBoolean(false);

    static {
        if (!isLoad.get()) {
            try {
                APSE apse = new APSE(1);
                apse.doNothing();
                //set load flag
                isLoad.set(true);
            } catch (Throwable e) {
                Log.e("SecStoreNativeBridge", "native library load failed", e);
            }
        }
    }

    /**
     * 设置字符串到本地安全存储
     * @param userID  用户ID
     * @param value 字符串值
     */
    public static native int setSecStore(String userID, String value);


    /**
     * 获取本地安全存储中的字符串
     * @param userID  用户ID
     * @return 字符串值
     */
    public static native String getSecStore(String userID);


    /**
     * 删除本地安全存储
     * @param userID  用户ID
     */
    public static native int delSecStore(String userID);
    /**
     * 设置字符串到内存
     * @param userID  用户ID
     * @param value 字符串值
     */
    public static native int setSecStoreMem(String userID, String value);


    /**
     * 设置cache
     * @param key  字符串键
     * @param value 字符串值
     */
    public static native int setCache(String key,String value);

    /**
     * 获取cache值
     * @param key  字符串键
     * @return value 字符串值
     */
    public static native String getCache(String key);

    /**
     * 删除cache
     * @param key  字符串键
     */
    public static native int delCache(String key);

    /**
     * 设置保存kv值
     * @param path 文件路径
     * @param key  字符串键
     * @param value 字符串值
     * @param isLocal 是否存储本地
     */
    public static native int setKV(String path,String key,String value, int isLocal);

    /**
     * 获取kv值
     * @param path 文件路径
     * @param key  字符串键
     * @param isLocal 是否存储本地
     * @return kv值
     */
    public static native SecStoreResult getKV(String path,String key, int isLocal);

    /**
     * 删除kv值
     * @param path 文件路径
     * @param key  字符串键
     * @param isLocal 是否存储本地
     */
    public static native int delKV(String path,String key, int isLocal);


    /**
     * 线程缓存初始化
     */
    public static native int threadCache();


    /**
     * 安全加密
     * @param path 文件路径
     * @param value  待加密内容
     */
    public static native SecStoreResult safeEncrypt(String path, String value, int isLocal);
    /**
     * 安全解密
     * @param path 文件路径
     * @param value  待解密内容
     */
    public static native SecStoreResult safeDecrypt(String path, String value, int isLocal);
    /**
     * 获取安全内容值
     * @param path 文件路径
     * @param imei  设备ID值
     */
    public static native String getLocalDevicesFeature(String path, String imei);

}
