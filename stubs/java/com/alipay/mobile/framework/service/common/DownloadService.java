/* Stand-in for the mPaaS DownloadService. No download server can be reached here: file: URLs are copied to the
   request's path, any other address fails. */
package com.alipay.mobile.framework.service.common;

import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.common.transport.utils.FileUtils;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.io.File;

/** Runs each download on a new thread. */
public class DownloadService extends ExternalService {
    public void addDownload(final DownloadRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TransportCallback callback = request.getTransportCallback();
                callback.onPreExecute(request);
                Uri uri = Uri.parse(request.getUrl());
                if ("file".equals(uri.getScheme()) && FileUtils.copyFile(new File(uri.getPath()), new File(request.getPath()))) {
                    callback.onProgressUpdate(request, 1d);
                    callback.onPostExecute(request, new Response(request.getPath()));
                } else {
                    callback.onFailed(request, 2, "network unreachable: " + request.getUrl());
                }
            }
        }, "download").start();
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
