package cn.draritro.tools.string2pic;

/**
 * Tells a chunk's kind from its type code in upper-case hex.
 */
public class BlockUtils {

    /**
     * Each test is a case-sensitive match on the four type bytes as eight upper-case hex digits,
     * so lower-case input never matches.
     */
    public static boolean isIHDRBlock(String hexCode) {
        return "49484452".equals(hexCode);
    }

    public static boolean isPLTEBlock(String hexCode) {
        return "504C5445".equals(hexCode);
    }

    public static boolean isIDATBlock(String hexCode) {
        return "49444154".equals(hexCode);
    }

    public static boolean isIENDBlock(String hexCode) {
        return "49454E44".equals(hexCode);
    }

    public static boolean isSRGBBlock(String hexCode) {
        return "73524742".equals(hexCode);
    }

    public static boolean isTEXTBlock(String hexCode) {
        return "74455874".equals(hexCode);
    }

    public static boolean isPHYSBlock(String hexCode) {
        return "70485973".equals(hexCode);
    }

    public static boolean isTRNSBlock(String hexCode) {
        return "74524E53".equals(hexCode);
    }
}
