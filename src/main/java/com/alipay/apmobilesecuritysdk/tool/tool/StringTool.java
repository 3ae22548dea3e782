/*
 * Static helpers that accept null strings and return a default instead of throwing, except
 * equalsIgnoreCase, which needs a non-null first argument. Besides blank, zero and printable
 * checks and parsing with defaults, two methods pack text into bytes: a hex MAC string into six
 * bytes, and a length-prefixed bit string into a byte array whose first byte holds the leftover
 * bit count.
 */
package com.alipay.apmobilesecuritysdk.tool.tool;

public class StringTool {



    /**
     * 数组为空或越界时返回空串
     */
    public static String getOrEmpty(String[] params, int idx) {
        if (params == null) return "";
        if (params.length <= idx) return "";
        return params[idx];
    }


    public static int parseIntOr(String s, int defaultValue) {
        if (s != null) {
            try {
                // parseInt accepts no surrounding spaces, so " 12", "12a" or a number beyond int
                // range all give defaultValue.
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public static long parseLongOr(String s, long defaultValue) {
        if (s != null) {
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }


    /**
     * 仅检查控制字符（0-31 及 127 以上），非 ASCII 的负值字节视为可打印
     */
    public static boolean isAsciiPrintable(String s) {
        if (s != null) {
            // getBytes uses the platform default charset; since a Java byte is at most 127, the b
            // >= 127 test matches only 127. Null and "" count as printable.
            byte[] bytes = s.getBytes();
            for (byte b : bytes) {
                boolean hasNonPrintableChar = (b >= 0 && b <= 31) || b >= 127;
                if (hasNonPrintableChar) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 字符串判空
     * @param string
     * @return true 空字串
     */
    public static boolean isBlank(String string) {
        // Whitespace is judged by Character.isWhitespace, so "\t \n" is blank.
        try {
            if (string == null || string.length() == 0) {
                return true;
            }
            for (int i = 0, len = string.length(); i != len; ++i) {
                if (Character.isWhitespace(string.charAt(i)) == false) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * 非空字串
     */
    public static boolean isNotBlank(String string) {
        return isBlank(string) == false;
    }



    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }



    /**
     * 比较 null safe
     * 但如果两个都是 null ,比较结果是true
     * @return (s1 == null ? s2 == null : s1.equals(s2))
     */
    public static boolean equalsNullSafe(String s1, String s2) {
        return (s1 == null ? s2 == null : s1.equals(s2));
    }

    /**
     * @return  ignore case of: "s1".equalsIgnoreCase("s2")
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        // s1 must be non-null or a NullPointerException is thrown; a null s2 gives false.
        return s1.equalsIgnoreCase(s2);
    }




    /**
     * 字符串判零
     * 字串为空或全零则为真
     */
    public static boolean isBlankOrZero(String string) {
        if (string == null || string.length() == 0) {
            return true;
        }
        for (int i = 0, len = string.length(); i != len; ++i) {
            // A char passes if it is whitespace or '0', e.g. " 0 00" is true and "010" is false.
            if (Character.isWhitespace(string.charAt(i)) == false && string.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }


    private static final String hexCharTable = "0123456789ABCDEF";


    /**
     * convert mac string to 6 bytes
     * @param macString mac string in XX:XX:XX:XX:XX:XX format or XX-XX-XX-XX-XX-XX
     * @return 6 bytes if success, null otherwise
     */
    public static byte[] macToBytes(String macString) {
        if (macString == null) { return null; }
        // Upper-casing lets lowercase digits such as "aa" match hexCharTable, where each digit's
        // index is its nibble value.
        macString = macString.toUpperCase();
        byte[] mac = new byte[6];
        int i_hex = 0;
        for (int i_mac = 0; i_mac < macString.length(); i_mac++) {
            final char ch = macString.charAt(i_mac);

            if (ch == ':' || ch == '-') {
                continue;
            }

            final int v = hexCharTable.indexOf(ch);
            if (v < 0) {
                return null;
            }

            // More than 12 hex digits would need a seventh byte, so the input is rejected; fewer
            // leave the rest as 0, e.g. "AA:BB" gives AA BB 00 00 00 00.
            if (i_hex / 2 >= 6) {
                return null;
            }

            // Each digit is shifted in from the right: for "A5" the first step stores 0x0A and the
            // second (0x0A << 4) | 0x05 = 0xA5.
            mac[i_hex / 2] = (byte) ((byte) (v & 0xFF) | (mac[i_hex / 2] << 4));
            i_hex++;
        }

        return mac;
    }



    /**
     * convert bit string to byte[]
     * @param bitString with format of "length:bit-stream" such as "3:101", "8:11110000"
     * @return byte[] stream if success, null otherwise
     */
    public static byte[] bitStringToBytes(String bitString) {
        if (bitString == null) { return null; }
        // The number before the colon must parse as an int or null is returned; the bit count used
        // below comes from the text after the colon.
        String[] tokens = bitString.split(":");
        if (tokens.length != 2) { return null; }
        String length_string = getOrEmpty(tokens, 0);
        String bits = getOrEmpty(tokens, 1);
        int length = bits.length();

        // Byte 0 holds length % 8 and the bits follow, most significant first. "3:101": totalBytes
        // 1 + 0 + 1 = 2, result [3, 0xA0]. "8:11110000": totalBytes 1 + 1 = 2, result [0, 0xF0].
        int totalBytes = 1 + length / 8;
        if ((length % 8) != 0) { totalBytes++; }
        byte[] bytes = new byte[totalBytes];
        for (int i = 0; i < bytes.length;i++) { bytes[i] = 0;}
        if (parseIntOr(length_string, -1) == -1) {
            return null;
        }
        bytes[0] = (byte) (0 + (length % 8));
        for (int i = 0; i < length; i++) {
            byte value = bytes[1 + (i / 8)];

            // Any character other than '1' is taken as a 0 bit.
            if ('1' == bits.charAt(i)) {
                value |= 128 >> (i % 8);
            }
            bytes[1 + (i / 8)] = value;
        }
        return bytes;
    }



    /**
     * 堆栈信息转 字符串
     */
    public static String stackTraceToString(Throwable ex) {
        if(ex == null) return "";
        // Only the frames are written, one per line; the exception's class, message and causes are
        // left out.
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stackArray = ex.getStackTrace();

        for (int i = 0; i < stackArray.length; i++) {
            sb.append(stackArray[i].toString() + "\n");
        }

        return sb.toString();
    }




}
