/* Stand-in for the Nebula H5 container: the container's own resources. */
package com.alipay.mobile.nebula.appcenter.res;

import com.alipay.mobile.nebula.util.H5Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads the container's raw resources. */
public class H5ResourceManager {

    /** The raw resource as UTF-8 text, or null when it cannot be read. */
    public static String getRaw(int id) {
        try (InputStream in = H5Utils.getContext().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
