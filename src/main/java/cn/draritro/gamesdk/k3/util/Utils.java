package cn.draritro.gamesdk.k3.util;

import java.util.Arrays;

public class Utils {

    /** The characters of text in ASCII order, as the k3 signs want them. */
    public static String SortByASCII(String text) {
        // Sorts by UTF-16 code, so capitals come before lower case: "aB" gives "Ba".
        char[] chars = text.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
