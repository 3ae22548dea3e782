/*
 * openUrl builds the target URL, opens one HttpURLConnection and writes a body only for POST. It
 * then reads either the error stream or the normal stream through read, and always disconnects in
 * finally. multipart builds the whole multipart body in memory from the side-by-side key and value
 * lists of WeiboParameters before anything is written. Any method other than POST, in any case, is
 * sent as GET.
 */
package com.alipay.android.shareassist.misc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a Weibo API request and returns the response text. GET puts the parameters in the URL;
 * POST sends them form-encoded, or as multipart with the picture as "pic" when there is one. A
 * response status of 400 or more throws an IOException with the response text.
 */
public final class HttpManager {
    /**
     * Applies to both the connect timeout and the read timeout, 25 seconds each.
     */
    private static final int TIMEOUT_MS = 25000;
    /**
     * Separates the parts of the multipart body and has to match the boundary named in the
     * Content-Type header.
     */
    private static final String BOUNDARY = "7cd4a6d158c";

    private HttpManager() {
    }

    public static String openUrl(String url, String method, WeiboParameters params) throws IOException {
        boolean post = "POST".equalsIgnoreCase(method);
        String target = url;
        if (!post) {
            String query = Utility.encodeUrl(params);
            if (query.length() > 0) {
                // Appends with & when the URL already has a query, so a.com/x?y=1 plus z=2 becomes
                // a.com/x?y=1&z=2.
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                byte[] body;
                // Multipart is chosen only when there is a picture; otherwise the parameters are
                // sent form-encoded.
                if (params != null && params.image != null) {
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    body = multipart(params);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    body = Utility.encodeUrl(params).getBytes("UTF-8");
                }
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // A status of 400 or more is read from getErrorStream, which can return null, so the
            // next line falls back to an empty response text.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = in == null ? "" : read(in);
            if (status >= 400) {
                throw new IOException("HTTP " + status + ": " + response);
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] multipart(WeiboParameters params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < params.keys.size(); i++) {
            String value = params.values.get(i);
            // A null value drops the whole part, and its key is never written.
            if (value == null) {
                continue;
            }
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + params.keys.get(i)
                    + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
        }
        // The picture part always comes after all the text parts, just before the closing
        // boundary.
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(params.image);
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the bytes until read reports no more, then decodes the whole body as UTF-8.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed whether reading succeeds or throws.
            in.close();
        }
    }
}
