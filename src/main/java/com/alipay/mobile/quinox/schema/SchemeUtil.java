/*
 * Computes fingerprints of an installed package's first signing certificate, as lowercase hex
 * SHA1, MD5 and SHA256 digests, plus a public-key modulus string parsed from the X.509
 * certificate, and returns them in one map. It also defines string keys and codes used when
 * logging scheme and route handling phases. isClientHotStartup reports whether more than three
 * seconds have passed since the stored process launch time. Failures are logged through the trace
 * logger and turned into null or placeholder values, not thrown.
 */
package com.alipay.mobile.quinox.schema;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.data.DataProvider;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

public class SchemeUtil {
    /**
     * These four strings key the map from getAppSignatureInfo, and the three digest names are also
     * passed to MessageDigest.getInstance as algorithm names.
     */
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";
    public static final String PUBLIC_KEY = "PUBLICKEY";
    public static final String SHA256 = "SHA256";

    /**
     * Returns null when the package name is empty, the lookup fails, or there are no signatures;
     * only the first signature is used.
     */
    public static Map<String, String> getAppSignatureInfo(Context context,
                                                          String packageName) {
        Signature[] signatures = getRawSignature(context, packageName);
        if (signatures == null || signatures.length == 0) {
            LoggerFactory.getTraceLogger().info("SchemeUtil", "signatures is null");
            return null;
        }
        if (signatures[0] == null) {
            LoggerFactory.getTraceLogger().info("SchemeUtil", "signatures[0] is null");
            return null;
        }
        Map<String, String> infoMap = new HashMap<String, String>();

        // Each digest is computed on its own, so one failing algorithm stores "default_finger" for
        // its key without affecting the others.
        infoMap.put(SHA1, getSignatureString(signatures[0], SHA1));
        infoMap.put(MD5, getSignatureString(signatures[0], MD5));
        infoMap.put(SHA256, getSignatureString(signatures[0], SHA256));
        // The public key comes from the raw certificate bytes and is null if parsing fails.
        infoMap.put(PUBLIC_KEY, getPublicKey(signatures[0].toByteArray()));
        return infoMap;
    }

    /**
     * get package's sign
     */
    private static Signature[] getRawSignature(Context context, String packageName) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            LoggerFactory.getTraceLogger().info("SchemeUtil", "getRawSignature, packageName is null");
            return null;
        }
        LoggerFactory.getTraceLogger().info("SchemeUtil", "getRawSignature, packageName=" + packageName);
        try {
            PackageManager pm = context.getPackageManager();
            // An unknown package throws NameNotFoundException, which the catch below logs before
            // returning null.
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.signatures;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("SchemeUtil", "getRawSignature, error=" + e);
        }
        return null;
    }

    /**
     * Returns "default_finger" when the algorithm is unavailable or any step throws.
     */
    public static String getSignatureString(Signature sig, String type) {
        String ret = "default_finger";
        try {
            byte[] hexBytes = sig.toByteArray();
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing 0x100 forces three hex digits and substring(1, 3) keeps the last two,
                    // e.g. byte 0x0A gives "10a" then "0a", and byte -1 gives 0xFF, then "1ff",
                    // then "ff".
                    sb.append((Integer.toHexString((digestByte & 0xFF) | 0x100)).substring(
                            1, 3));
                }
                ret = sb.toString();
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("SchemeUtil", "getSignatureString, error=" + e);
        }
        return ret;
    }


    /**
     * Takes the text between "modulus=" and the first comma of the key's toString, e.g.
     * "...modulus=abcd,publicExponent=..." yields "abcd"; any exception, such as non-X.509 bytes
     * or a comma before the modulus, gives null.
     */
    private static String getPublicKey(byte[] certBytes) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(certBytes));
            String key = cert.getPublicKey().toString();
            int modulusLocation = key.indexOf("modulus=") + 8;
            key = key.substring(modulusLocation, key.indexOf(","));
            LoggerFactory.getTraceLogger().info("SchemeUtil", "getPublicKey, key=" + key);
            return key;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("SchemeUtil", "getPublicKey, error=" + e);
        }
        return null;
    }

    public static final String SCHEME_CLUSTERID = "APSchemeHanderClusterId";//scheme打点集群id
    public static final String SCHEME_CLUSTERID_FROM_PUSH = "APClickPushClusterId";
    public static final String SCHEME_SERVICE_CLUSTEID = "APSchemeServiceClusterId";//service集群id

    public static final String SCHEME_LAUNCH_BEGIN_KEY = "ext_s_phase_s_entry";//scheme打点处理开始
    public static final String SCHEME_LAUNCH_END_KEY = "ext_s_phase_s_launcher";//scheme打点处理结束
    public static final String SCHEME_LAUNCH_DIALOG_SHOW_KEY = "ext_s_phase_s_dialog_show";
    public static final String SCHEME_LAUNCH_DIALOG_CANCEL_DISMISS_KEY = "ext_s_phase_s_dialog_cancel_dismiss";
    public static final String SCHEME_LAUNCH_DIALOG_OK_DISMISS_KEY = "ext_s_phase_s_dialog_ok_dismiss";

    public static final String SCHEME_SERVICE_BEGIN_KEY = "ext_s_phase_route_entry";//service处理开始
    public static final String SCHEME_SERVICE_CHECK_BEGIN_KEY = "ext_s_phase_route_safety_check_begin";
    public static final String SCHEME_SERVICE_CHECK_END_KEY = "ext_s_phase_route_safety_check_end";
    public static final String SCHEME_SERVICE_AUTH_BEGIN_KEY = "ext_s_phase_route_wait_login";
    public static final String SCHEME_SERVICE_AUTH_END_KEY = "ext_s_phase_route_login_callback";
    public static final String SCHEME_SERVICE_HANDLER_BEGIN_KEY = "ext_s_phase_route_handle_begin";
    public static final String SCHEME_SERVICE_HANDLER_END_KEY = "ext_s_phase_route_handle_end";
    public static final String SCHEME_SERVICE_END_KEY = "ext_s_phase_route_startapp";//service处理结束，启动应用

    public static final String FULLLINK_EXCEPTION_SCHEME_LAUNCHER_INTERCEPT = "10001";//scheme launcher拦截
    public static final String FULLLINK_EXCEPTION_SCHEME_LAUNCHER_DIALOG_CANCEL = "10002";//用户点击了确认弹窗取消按钮
    public static final String FULLLINK_EXCEPTION_SCHEME_SERVICE_VERIFY_DIALOG_CANCEL = "10003";//校验弹框点击取消后流程结束
    public static final String FULLLINK_EXCEPTION_SCHEME_SERVICE_HANDLER_INTERCEPT = "10005";//service handler拦截

    /**
     * 是否为客户端热启动
     */
    public static boolean isClientHotStartup() {
        // For example a launch time of 10000 and an elapsedRealtime of 14500 give 4500 > 3000, so
        // true; a missing or non-Long value, or any error, gives false.
        try {
            Object launchtime = DataProvider.getData("process_launch_time");
            if (launchtime != null && launchtime instanceof Long) {
                return (SystemClock.elapsedRealtime() - ((Long) launchtime).longValue() > 3000);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("SchemeUtil", "isClientHotStartup, error=" + e);
        }
        return false;
    }
}
