package cn.draritro.tools;

import java.security.SecureRandom;

public class StrUtils {
    /**
     * 62 characters, so each random character is one of 62.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Cuts str to len characters, or pads it with zeros on the right up to len.
     */
    public static String getStringAppendLength(String str, int len) {
        // A null str counts as empty and becomes len zeros.
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        if (sb.length() > len) {
            // ("abcdef", 4) gives "abcd"; ("ab", 4) gives "ab00".
            return sb.substring(0, len);
        }
        while (sb.length() < len) {
            sb.append('0');
        }
        return sb.toString();
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly by SecureRandom; length 0 gives "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String getUrlFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is cut first, so slashes in it do not count: "a/b.png?v=1/2" gives "b.png".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // A URL ending in '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
