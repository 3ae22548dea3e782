/*
 * Holds two static helpers for the edge module. fetchUrlBytes downloads a URL body into memory
 * with a GET, and clearEdgeStorage wipes local edge state: the files on disk, the switches, and
 * the stored rule string. Failures are logged and reported as a null result, not thrown.
 */
package com.alipay.edge.utils;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.store.system.SharePreferenceStorage;
import com.alipay.apmobilesecuritysdk.tool.tool.AppTool;
import com.alipay.apmobilesecuritysdk.tool.tool.FileTool;
import com.alipay.edge.sync.EdgeSwitchManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EdgeStorageUtils {

    /**
     * Returns null for a null URL or for any error during connect or read, and disconnects in
     * every case.
     */
    public static byte[] fetchUrlBytes(String url) {
        byte[] data = null;
        if (url == null)
            return null;
        HttpURLConnection con = null;
        try {
            URL ulr = new URL(url);
            con = (HttpURLConnection) ulr.openConnection();
            // Connect and read each time out after 30 seconds, so a stalled server ends in a null
            // result rather than a hang.
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestMethod("GET");
            InputStream is = con.getInputStream();
            data = readStream(is);//转化为字节数组
        } catch (Exception e) {
            MLog.error("edge", "read file from Url error!");
        } finally {
            if (con != null)
                con.disconnect();
        }
        return data;
    }

    /**
     * Reads in 8 KB chunks until read reports end of stream. On an I/O error it returns null
     * rather than partial data.
     */
    private static byte[] readStream(InputStream in) {
        byte[] data = null;
        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(arrayOutputStream);
        byte[] b = new byte[1024 * 8];
        int len;
        try {
            while ((len = bis.read(b)) > 0) {
                bos.write(b, 0, len);
            }
            // Flushing the buffered wrapper first is needed, or bytes still in its buffer would be
            // missing from the array.
            bos.flush();
            data = arrayOutputStream.toByteArray();
        } catch (IOException e) {
            MLog.error("edge", "read or write input error!");
        } finally {
            // Both streams are closed separately so a failure closing one still lets the other
            // close. Closing bis also closes the passed-in stream.
            try {
                bos.close();
            } catch (IOException e) {
                MLog.error("edge", "close bos error!");
            }
            try {
                bis.close();
            } catch (IOException e) {
                MLog.error("edge", "close bis error!");
            }
        }
        return data;
    }

    // edge storage clear
    public static void clearEdgeStorage(Context context) {
        //delete all edge files
        FileTool.deleteRecursively(new File(AppTool.getScEdgeDir()));
        // clear edge switches
        EdgeSwitchManager.getInstance(context).clearSwitches();
        // The stored rules are reset only when a context is given, while the file deletion and
        // switch clearing above run either way.
        if (context != null)
            SharePreferenceStorage.putString(context, "edge_config_data", "edge_rules", "");
    }

}
