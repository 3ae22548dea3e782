/*
 * Runs the file service adapter under Robolectric in two parts: a synchronous upload, and offline
 * downloads from file URIs. The upload's return value and its error callback must both carry
 * FileService.RETCODE_UNAVAILABLE, and the response must hold the request's fields after the round
 * trip through the engine's types. The offline part first copies a local file into a save path and
 * then asks for a file that was never written.
 */
package com.alipay.xmedia.alipayadapter.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;
import com.alipay.xmedia.transfer.biz.FileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The file service adapter turns the app's requests into the transfer engine's and its
 * results back (here the engine has no server, so an upload fails with its code); an offline
 * download fetches the file, and one that throws comes back as code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayFileServiceTest {

    @Test
    public void uploadResultConvertedAndOfflineDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlipayFileService service = AlipayFileService.getService();
        // By the time the service is obtained, the app-wide lookup for APMSecurityAuth must return
        // the adapter's SecurityManager.INS singleton and no other object.
        assertSame(SecurityManager.INS, AppUtils.getService(APMSecurityAuth.class));

        // Each field set here is checked again on rsp.getFileReq(), which shows that biz type,
        // save path and upload data survive the conversion to the engine's request and back.
        APFileReq req = new APFileReq();
        req.setSavePath("/sdcard/DCIM/a.jpg");
        req.setBizType("lucky_avatar");
        req.setCallGroup("avatar");
        req.setUploadData(new byte[]{1, 2, 3});
        final List<APFileUploadRsp> errors = new ArrayList<>();
        // Only onUploadError records anything; exactly one call is expected, with the same code as
        // the synchronous return value.
        APFileUploadRsp rsp = service.upLoadSync(req, new APFileUploadCallback() {
            @Override public void onUploadStart(APMultimediaTaskModel task) { }
            @Override public void onUploadProgress(APMultimediaTaskModel task, int progress, long current, long total) { }
            @Override public void onUploadFinished(APMultimediaTaskModel task, APFileUploadRsp response) { }
            @Override public void onUploadError(APMultimediaTaskModel task, APFileUploadRsp response) { errors.add(response); }
        }, "avatar");
        assertEquals(FileService.RETCODE_UNAVAILABLE, rsp.getRetCode());
        assertEquals("lucky_avatar", rsp.getFileReq().getBizType());
        assertEquals("/sdcard/DCIM/a.jpg", rsp.getFileReq().getSavePath());
        assertArrayEquals(new byte[]{1, 2, 3}, rsp.getFileReq().getUploadData());
        assertEquals(1, errors.size());
        assertEquals(FileService.RETCODE_UNAVAILABLE, errors.get(0).getRetCode());

        // The source is written into the app cache and addressed by its file: URI, so the offline
        // download needs no network.
        File source = new File(app.getCacheDir(), "goods.jpg");
        Files.write(source.toPath(), "jpeg-bytes".getBytes("UTF-8"));
        APFileReq offline = new APFileReq();
        offline.setUrl(source.toURI().toString());
        offline.setSavePath(new File(app.getFilesDir(), "offline/goods.jpg").getAbsolutePath());
        APFileDownloadRsp downloaded = service.downloadOffline(offline);
        // Code 0 marks success; the content is read back from the path the response reports, not
        // from the path set on the request.
        assertEquals(0, downloaded.getRetCode());
        assertEquals("jpeg-bytes", new String(Files.readAllBytes(new File(downloaded.getFileReq().getSavePath()).toPath()), "UTF-8"));

        // mistake: a file that cannot be fetched
        APFileReq missing = new APFileReq();
        // The URI names a file that is never written, and no save path is set.
        missing.setUrl(new File(app.getCacheDir(), "none.jpg").toURI().toString());
        assertEquals(1, service.downloadOffline(missing).getRetCode());
    }
}
