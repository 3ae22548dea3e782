package com.alipay.xmedia.alipayadapter.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.xmedia.transfer.biz.task.FileMMTask;
import com.alipay.xmedia.transferapi.APMFileDownCallback;
import com.alipay.xmedia.transferapi.data.APMFileDownloadRsp;
import com.alipay.xmedia.transferapi.data.APMFileReq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Downloads files for offline use, one request after the other, right away: each request's URL
 * is saved to its save path (or, without one, under the app's "offline_download" folder by the
 * URL's file name). {@link #taskRun} returns the download result of the last request (code 0),
 * and throws on the first file that cannot be fetched or written. The callback, if any, hears of
 * each finished file.
 */
public class OfflineDownloadTask extends FileMMTask {
    private static final int TIMEOUT_MS = 30000;

    private final Context context;
    private final List<APMFileReq> requests;
    private final APMFileDownCallback callback;

    public OfflineDownloadTask(Context context, List<APMFileReq> requests, APMFileDownCallback callback) {
        this.context = context;
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public Object taskRun() throws Exception {
        APMFileDownloadRsp rsp = null;
        for (APMFileReq req : requests) {
            if (req == null || TextUtils.isEmpty(req.getUrl())) {
                throw new IOException("no url to download");
            }
            File target = TextUtils.isEmpty(req.getSavePath())
                    ? new File(new File(context.getFilesDir(), "offline_download"), new File(new URL(req.getUrl()).getPath()).getName())
                    : new File(req.getSavePath());
            download(req.getUrl(), target);
            req.setSavePath(target.getAbsolutePath());
            rsp = new APMFileDownloadRsp();
            rsp.setRetCode(0);
            rsp.setMsg("ok");
            rsp.setFileReq(req);
            if (callback != null) {
                callback.onDownloadFinished(null, rsp);
            }
        }
        return rsp;
    }

    private static void download(String url, File target) throws IOException {
        File folder = target.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        InputStream in = connection.getInputStream();
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
