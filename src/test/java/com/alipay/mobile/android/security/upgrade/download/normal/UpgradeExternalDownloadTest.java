/*
 * Walks an upgrade download from request to file. addDownload on the
 * UpgradeExternalDownloadManager service batches the request and, after a short wait, starts
 * UpgradeExternalDownloadIntentService with an add command. The test hands that service a copy of
 * the intent carrying the batch and pumps until the Recorder sees finish. It then checks that the
 * file landed at the path UpdatePackageManager gives for the version. A blank URL is rejected at
 * once through onFailed.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Upgrade packages are batched to the download service and land as mPaaS_Upgrade_<version>.apk files. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeExternalDownloadTest {
    /** Records what the download reports. */
    private static final class Recorder implements UpgradeDownloadCallback {
        /**
         * Events are kept in arrival order; the test reads only the first and the last, so the
         * number of progress lines between them may vary.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onLoadNotificationConfig(UpgradeDownloadRequest r) { }
        @Override public void onPrepare(UpgradeDownloadRequest r) { events.add("prepare"); }
        @Override public void onCancel(UpgradeDownloadRequest r) { events.add("cancel"); }
        @Override public void onProgress(UpgradeDownloadRequest r, int percent) { events.add("progress " + percent); }
        @Override public void onFailed(UpgradeDownloadRequest r, int code, String msg) { events.add("failed " + code + " " + msg); }
        @Override public void onFinish(UpgradeDownloadRequest r, String file) { events.add("finish " + file); }
    }

    @Test
    public void requestIsBatchedThenDownloadedAndBlankUrlFails() throws Exception {
        Device device = new Device().launch(null);
        UpgradeExternalDownloadManager manager = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(UpgradeExternalDownloadManager.class.getName());
        // The target path is built from the version: 1.2.3 gives a file ending in
        // mPaaS_Upgrade_1.2.3.apk.
        String target = UpdatePackageManager.getInstance().getUpgradeApkFilePath("1.2.3");
        assertTrue(target.endsWith(File.separator + "mPaaS_Upgrade_1.2.3.apk"));
        // The source sits in the cache directory and is reached through a file URI, so the
        // download copies a local file and needs no network.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mPaaS_Upgrade_1.2.3.apk");
        Files.write(source.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        UpgradeDownloadRequest request = new UpgradeDownloadRequest();
        request.setDownloadUrl(source.toURI().toString());
        Recorder recorder = new Recorder();

        manager.addDownload(request, recorder);
        // The request is batched, not started immediately; the sleep gives the batch time to go
        // out as a service start.
        Thread.sleep(800);
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpgradeExternalDownloadIntentService.class.getName(), command.getComponent().getClassName());
        assertEquals("add", command.getStringExtra("command"));
        assertTrue(command.getBooleanExtra("isUsedInAppCenter", false));
        // A device copies the intent as it is sent; here the batch list travels by reference and the
        // manager empties it for the next batch, so the service gets the batch as the device delivers it.
        Intent delivered = new Intent(command);
        ArrayList<UpgradeDownloadRequest> batch = new ArrayList<>();
        batch.add(request);
        delivered.putParcelableArrayListExtra("request", batch);

        // onHandleIntent is invoked by hand after create; building the service alone does not
        // process the intent here.
        Robolectric.buildIntentService(UpgradeExternalDownloadIntentService.class, delivered).create().get()
                .onHandleIntent(delivered);
        // Completion is reported through the pumped device, for up to 20 steps, stopping as soon
        // as a finish event is seen.
        for (int i = 0; i < 20 && !recorder.events.toString().contains("finish"); i++) {
            device.pump(1);
        }
        assertEquals("prepare", recorder.events.get(0));
        assertEquals("finish " + target, recorder.events.get(recorder.events.size() - 1));
        assertTrue(new File(target).isFile());
        // Once finished, the URL is no longer tracked as downloading.
        assertFalse(manager.isDownloading(request.getDownloadUrl()));

        UpgradeDownloadRequest blank = new UpgradeDownloadRequest();
        blank.setDownloadUrl("  ");
        Recorder blankRecorder = new Recorder();
        manager.addDownload(blank, blankRecorder);
        // A whitespace-only URL counts as blank. The callback receives failed code 9999 with a
        // message saying the download failed because the address is empty, and this happens before
        // any batching.
        assertEquals("failed 9999 下载失败，下载地址为空", blankRecorder.events.get(0));
    }
}
