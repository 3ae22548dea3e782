package com.ant.phone.falcon.util.file;

/** Text helpers of the Falcon AR modules. */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * The text in ASCII, for native code that reads plain bytes: every character above 127 is
     * written as a \\uXXXX escape ("模型a" gives "\\u6a21\\u578ba"). Null stays null.
     */
    public static String convertUnicodeToAscii(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 127) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
