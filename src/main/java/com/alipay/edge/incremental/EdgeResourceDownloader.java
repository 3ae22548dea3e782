/*
 * Turns a resource description into plaintext bytes. It requires url, salt and option keys,
 * accepts only option 0, and downloads the URL. It then splits off the trailing 33 bytes as a
 * signature, checks that signature against the salt, and decrypts the rest. Decryption first tries
 * the framework event when the scp_framework_sync_decrypt_switch value parses to a positive
 * timeout, and otherwise uses native AES with the gateway mode as config. downloadFromJson parses
 * a string and delegates, and every failure path logs and returns null.
 */
package com.alipay.edge.incremental;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.secencrypt.bridge.SecEncryptNativeBridge;
import com.alipay.apmobilesecuritysdk.tool.config.OnlineHostConfig;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.scpevent.ScpFrameworkEvents;
import com.alipay.edge.utils.EdgeStorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 资源下载、验签与解密 */
public class EdgeResourceDownloader {
  /**
   * download resource
   * @param resourceJson json object of resource description
   * @return download data, or null if failed
   */
  public static byte[] downloadResource(JSONObject resourceJson) {
    try {
      if (resourceJson == null) {
        MLog.error("downloader", "download failed: null description");
        return null;
      }
      if (!resourceJson.has("url") || !resourceJson.has("salt") || !resourceJson.has("option")) {
        MLog.error(
            "downloader",
            "download failed: partial description, "
                + resourceJson.has("url")
                + "|"
                + resourceJson.has("salt")
                + "|"
                + resourceJson.has("option"));
        return null;
      }
      // Only option 0 is supported; any other parsed value rejects the description.
      int option = StringTool.parseIntOr(resourceJson.getString("option"), 0);
      if (option != 0) {
        MLog.error("downloader", "download failed: invalid option: " + option);
        return null;
      }
      String url = resourceJson.getString("url");
      if (url.isEmpty()) {
        MLog.error("downloader", "download failed: empty url");
        return null;
      }
      String salt = resourceJson.getString("salt");
      if (salt.isEmpty()) {
        MLog.error("downloader", "download failed: empty salt");
        return null;
      }
      byte[] raw = EdgeStorageUtils.fetchUrlBytes(url);
      if (raw == null || raw.length == 0) {
        MLog.error("downloader", "download failed: empty raw");
        return null;
      }
      MLog.debug("downloader", "download success: raw length: " + raw.length);
      // The raw length is not compared with 33 here. A shorter body gives a negative array size,
      // which throws and is caught below, returning null. Exactly 33 bytes leaves an empty cipher,
      // which is rejected further down.
      byte[] cipher = new byte[raw.length - 33];
      byte[] signature = new byte[33];
      byte[] saltByte = salt.getBytes();
      System.arraycopy(raw, 0, cipher, 0, cipher.length);
      System.arraycopy(raw, cipher.length, signature, 0, 33);
      boolean signResult =
          SecEncryptNativeBridge.checkSignSaltByte(cipher, signature, saltByte);
      if (!signResult) {
        MLog.error(
            "downloader",
            "verify failed: cipher len["
                + cipher.length
                + "], signature len[33], salt["
                + salt
                + "]");
        // A failed signature check becomes a null cipher, so the single check below covers both a
        // bad signature and an empty body.
        cipher = null;
      }
      if (cipher == null || cipher.length == 0) {
        MLog.error("downloader", "download failed, empty cipher");
        return null;
      }
      OnlineHostConfig.getInstance();
      int config = OnlineHostConfig.getGatewayMode();
      MLog.debug("downloader", "decode config: " + config + ", " + 0);
      int scpDecryptTimeout =
          StringTool.parseIntOr(
              GlobalConfig.getGlobalSwitch("scp_framework_sync_decrypt_switch"), 0
          );
      // The switch value doubles as the timeout, and zero or a negative value skips the event
      // route. If the event yields null, native AES decryption runs instead.
      if (scpDecryptTimeout > 0) {
        MLog.debug(
            "downloader",
            "scp framework decrypt event send with cipher length["
                + cipher.length
                + "], config[0], timeout["
                + scpDecryptTimeout
                + "]");
        byte[] decrypted = ScpFrameworkEvents.sendSimpleDecrypt(cipher, scpDecryptTimeout);
        if (decrypted != null) {
          return decrypted;
        }
      }
      return SecEncryptNativeBridge.aesDecrypt(cipher, config, 0);
    } catch (Exception e) {
      MLog.error("downloader", "download exception: " + e.getMessage());
      return null;
    }
  }

  /**
   * download resource
   * @param resourceDescription string description of resource
   * @return download data, or null if failed
   */
  public static byte[] downloadFromJson(String resourceDescription) {
    // Only a JSON parse failure is handled here; download failures already come back from
    // downloadResource as null.
    try {
      JSONObject resourceJson = new JSONObject(resourceDescription);
      return downloadResource(resourceJson);
    } catch (JSONException e) {
      MLog.error(
          "downloader",
          "Can not description " + resourceDescription + " to json object: " + e.getMessage());
      return null;
    }
  }
}
