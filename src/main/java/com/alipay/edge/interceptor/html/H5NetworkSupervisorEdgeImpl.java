/*
 * Turns H5 network traffic reported by the web container into JSON records and passes them to
 * H5NetworkSupervisorCollect. A request becomes a record with url, phase "req", method and
 * headers. A response record also carries status, the publicid and appid extras, and the body as
 * UTF-8 text, gunzipped first when flagged. Bodies over 1 MiB are not collected; a record with an
 * "err" field goes to Mdap instead. Failures inside each callback's try block are caught and only
 * logged.
 */
package com.alipay.edge.interceptor.html;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.nebula.networksupervisor.H5NetworkSuRequest;
import com.alipay.mobile.nebula.networksupervisor.H5NetworkSuResponse;
import com.alipay.mobile.nebula.networksupervisor.H5NetworkSupervisor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class H5NetworkSupervisorEdgeImpl implements H5NetworkSupervisor {

    @Override
    public void onSendReq(H5NetworkSuRequest h5NetworkSuRequest) {
      MLog.info("edge", "onSendReq");

        // A null request is ignored without logging. Otherwise the record is built inside a try
        // block, so any failure drops it instead of reaching the caller.
        if (h5NetworkSuRequest != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                String url = h5NetworkSuRequest.getUrl();
                // A blank URL is turned into a Throwable so control jumps to the catch and nothing
                // is collected.
                if (StringTool.isBlank(url)) {
                    throw new Throwable("url isBlank");
                }

                JSONObject headers = new JSONObject();
                // Each header is copied into a fresh JSONObject. A null header map throws
                // NullPointerException here, which the catch below swallows, dropping the record.
                Iterator<String> it = h5NetworkSuRequest.getHeaders().keySet().iterator();
                while(it.hasNext()){
                    String key = it.next();
                    headers.put(key, h5NetworkSuRequest.getHeaders().get(key));
                }

                jsonObject.put("url", url);
                jsonObject.put("phase", "req");
                jsonObject.put("method", h5NetworkSuRequest.getMethod());
                jsonObject.put("headers", headers);
                H5NetworkSupervisorCollect.collect(jsonObject);
            }catch (Throwable err){
                MLog.info("edge", err.getMessage());
            }
        }
    }

    @Override
    public void onReceiveRsp(H5NetworkSuResponse h5NetworkSuResponse) {
        MLog.info("edge", "onReceiveRsp scanH5 switch is on");
        if (h5NetworkSuResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject();

                String url = h5NetworkSuResponse.getUrl();
                if (StringTool.isBlank(url)) {
                    throw new Throwable("url isBlank");
                }

                JSONObject headers = new JSONObject();
                Iterator<String> it = h5NetworkSuResponse.getHeaders().keySet().iterator();
                while(it.hasNext()){
                    String key = it.next();
                    headers.put(key, h5NetworkSuResponse.getHeaders().get(key));
                }
                jsonObject.put("url", url);
                jsonObject.put("phase", "rsp");
                jsonObject.put("status", h5NetworkSuResponse.getStatus());
                jsonObject.put("method", h5NetworkSuResponse.getMethod());
                jsonObject.put("headers", headers);

                // A missing body aborts the record even though url, status and headers are already
                // filled in.
                byte[] body = h5NetworkSuResponse.getBody();
                if (body == null) {
                    throw new Throwable("body is null");
                }

                // The limit applies to the raw, possibly still compressed, bytes. For example,
                // 1,048,577 bytes is reported as too big while 1,048,576 passes, and the
                // decompressed size is not bounded.
                if (body.length > 1024 * 1024){
                    jsonObject.put("err", "body size > 1M");
                    Mdap.reportScanH5BigBodyData(jsonObject.toString());
                    return;
                }

                // decompressGzip returns null on any read error, and that null is turned into a
                // Throwable so a bad gzip body is not collected.
                if(h5NetworkSuResponse.isGzip()){
                    MLog.info("edge", "body is zip");
                    body = decompressGzip(body);
                    if (body == null){
                        throw new Throwable("body is null");
                    }
                }

                String publicid = h5NetworkSuResponse.getExtra("publicid");
                String appid = h5NetworkSuResponse.getExtra("appid");
                MLog.info("edge", "publicid:" + publicid);
                MLog.info("edge", "appid:" + appid);
                // Missing extras are stored as empty strings so both keys are always present in
                // the collected record.
                if (appid == null){
                    appid = "";
                }

                if (publicid == null){
                    publicid = "";
                }


                jsonObject.put("publicid", publicid);
                jsonObject.put("appid", appid);

                // Bytes are decoded as UTF-8 whatever charset the response declares.
                jsonObject.put("body", new String(body, "UTF-8"));
                H5NetworkSupervisorCollect.collect(jsonObject);
            }catch (Throwable err){
                MLog.info("edge", err.getMessage());
            }
        }
    }

    /**
     * Reads the stream in 1024-byte chunks into a growing buffer until read returns -1. Any
     * exception, such as input that is not gzip data, is logged and leaves the result null. The
     * finally block closes the gzip stream even when reading fails partway.
     */
    private static byte[] decompressGzip(byte[] gzip) {
        byte[] b = null;
        GZIPInputStream gzipIn = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(gzip);
            gzipIn = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((num = gzipIn.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, num);
            }
            b = bos.toByteArray();
            bos.flush();
            bos.close();
            gzipIn.close();
            bis.close();
        } catch (Exception ex) {
            MLog.errorWithThrowable("edge", ex);
        } finally {
            if (gzipIn != null) {
                try {
                    gzipIn.close();
                } catch (Exception e) {
                }
            }
        }
        return b;
    }
}
