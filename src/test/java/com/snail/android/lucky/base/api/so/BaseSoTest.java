package com.snail.android.lucky.base.api.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alipay.mobile.nebulauc.UcSdkConstants;
import com.alipay.mobile.nebulauc.impl.LSUcCore;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.so.multimedia.LSMultimediaSo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A native library is downloaded as a zip, unpacked into files/odr_so and then loaded. */
@RunWith(RobolectricTestRunner.class)
public class BaseSoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestSupport.clearGateway();
        LSMultimediaSo.get().setListener(null);
    }

    @Test
    public void zipIsDownloadedUnpackedAndInstalled() throws Exception {
        File zip = folder.newFile("uc.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(UcSdkConstants.SO_NAME));
            // The bytes are only compared after unpacking, so the entry does not need to be a real
            // library.
            out.write("not really native".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        TestSupport.gateway(folder.getRoot(), "{\"alipay.mobile.aggrbillinfo.drm.client.info\":{\"success\":true,"
                + "\"value\":\"{\\\"UC_CORE_SO_URL\\\":\\\"file://" + zip.getAbsolutePath() + "\\\"}\"}}");
        Device device = new Device().launch(null);
        // The download reads this switch from the config, so the start-up load has to finish
        // first.
        TestSupport.until(device, () -> !ConfigUtil.getConfig("UC_CORE_SO_URL").isEmpty());
        File installed = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "odr_so/uccore/" + UcSdkConstants.SO_NAME);

        LSUcCore.downloadUcCoreSo();
        // until does not fail on timeout; readAllBytes below fails if the file never appeared.
        TestSupport.until(device, installed::exists);

        assertEquals("not really native", new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unreachableLibrariesReportFailure() {
        Device device = new Device().launch(null);
        final AtomicInteger failures = new AtomicInteger();
        LSMultimediaSo.get().setListener(new SoDownloadListener() {
            @Override public void onSuccess() { }
            @Override public void onFail() { failures.incrementAndGet(); }
        });

        LSMultimediaSo.get().downloadAndInstall(false);
        // The wait ends at six failures or after 30 s of device time, whichever comes first.
        TestSupport.until(device, () -> failures.get() == 6);

        assertEquals(6, failures.get());
        // After the failures, neither the empty name nor a named library counts as ready.
        assertFalse(LSMultimediaSo.get().isMultimediaSoReady(""));
        assertFalse(LSMultimediaSo.get().isMultimediaSoReady("openssl"));
    }
}
