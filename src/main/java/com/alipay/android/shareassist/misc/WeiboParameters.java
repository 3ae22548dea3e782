package com.alipay.android.shareassist.misc;

import java.util.ArrayList;

/**
 * Parameters of a Weibo API request, in order (keys and values side by side), plus an optional
 * picture sent as the "pic" part of a multipart POST.
 */
public class WeiboParameters {
    public final ArrayList<String> keys = new ArrayList<String>();
    public final ArrayList<String> values = new ArrayList<String>();
    public byte[] image;

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    /** The value of the first parameter with this key, or null. */
    public String getValue(String key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }

    public String getKey(int location) {
        return location >= 0 && location < keys.size() ? keys.get(location) : null;
    }
}
