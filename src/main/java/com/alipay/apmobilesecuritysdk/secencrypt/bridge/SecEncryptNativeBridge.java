package com.alipay.apmobilesecuritysdk.secencrypt.bridge;

import com.alipay.mobile.security.senative.APSE;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 数据加解密native方法桥接
 */
public class SecEncryptNativeBridge {

    private static AtomicBoolean isLoad = new AtomicBoolean(false);

    static {
        if (!isLoad.get()) {
            try {
                APSE apse = new APSE(1);
                apse.doNothing();
                //set load flag
                isLoad.set(true);
            } catch (Throwable e) {
                Log.e("SecEncryptNativeBridge", "native library load failed", e);
            }
        }
    }

    /**
     * string签名
     *
     * @param context   待签名内容
     */
    public static native String sign(String context);

    /**
     * byte签名
     *
     * @param context   待签名内容
     */
    public static native byte[] signByte(byte[] context);


    /**
     * 加密
     *
     * @param context  待加密内容
     */
    public static native byte[] encryptByte(byte[] context);


    /**
     * 解密
     *
     * @param context  待解密内容
     */
    public static native byte[] decryptByte(byte[] context);


    /**
     * 验签
     *
     * @param context  待校验内容
     * @param sign     签名值
     * @return  校验结果
     */
    public static native boolean checkSignByte(byte[] context, byte[] sign);


    /**
     * 验签
     *
     * @param context 待校验内容
     * @param sign    签名值
     * @param salt    扰动值
     * @return 校验结果
     */
    public static native boolean checkSignSaltByte(byte[] context, byte[] sign, byte[] salt);


    /**
     * aes加密
     * @param param 待加密内容
     * @return 返回加密后的字节
     */
    public static native byte[] aesEncrypt(byte[] param, int mode, int padding);

    /**
     * aes解密
     * @param param 待解密内容
     * @return 返回解密后的字节
     */
    public static native byte[] aesDecrypt(byte[] param, int mode, int padding);

}
