/*
 * Checks that the media cache folder is trimmed at launch when it is too large, and that a page
 * can then read the cache size and clear it. Test files are created with chosen sizes and ages
 * before launch, so the start-up cleanup finds them already there. Replies from the page actions
 * are gathered in one list in call order.
 */
package com.snail.android.lucky.base.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The media cache is cleaned at start when over 300 MB, and an H5 page can query and clear it. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheHelperTest {
    /**
     * RandomAccessFile.setLength gives the file its size without writing any data, and the
     * modification time is moved back by ageMillis. The assert makes sure the back-dating really
     * took effect.
     */
    private static File file(File dir, String name, long length, long ageMillis) throws Exception {
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        assertTrue(file.setLastModified(System.currentTimeMillis() - ageMillis));
        return file;
    }

    @Test
    public void bigCacheIsCleanedAtStartAndPagesQueryAndClearIt() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "multimedia");
        assertTrue(cache.mkdirs());
        // At 301 MB this one file puts the folder over the 300 MB limit, and it is four days old.
        File old = file(cache, "old.jpg", 301L * 1024 * 1024, 4L * 24 * 3600 * 1000);
        File recent = file(cache, "recent.jpg", 1024, 0);

        Device device = new Device().launch(null);
        // The cleanup is still running when launch returns, so the test polls until the file is
        // gone.
        TestSupport.until(device, () -> !old.exists());
        assertFalse(old.exists());
        // Only the old, large file is removed; the 1 KB recent file stays.
        assertTrue(recent.exists());

        // Replies may come from another thread, so the list is synchronized.
        final List<JSONObject> results = Collections.synchronizedList(new ArrayList<JSONObject>());
        H5Container.dispatch(device.top(), "queryCacheInfos", new JSONObject(), results::add);
        TestSupport.until(device, () -> !results.isEmpty());
        // The reported total of 1024 bytes is just the surviving recent file.
        assertEquals(1024L, results.get(0).getJSONObject("result").getLongValue("totalSize"));

        H5Container.dispatch(device.top(), "deleteCache", new JSONObject(), results::add);
        TestSupport.until(device, () -> !recent.exists());
        assertFalse(recent.exists());
        // Index 1 is the deleteCache reply, and its result is an empty object.
        assertEquals(new JSONObject(), results.get(1).getJSONObject("result"));
    }
}
