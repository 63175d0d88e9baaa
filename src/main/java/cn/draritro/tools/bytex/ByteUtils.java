package cn.draritro.tools.bytex;

public class ByteUtils {

    public static String byte2Hex(byte[] bytes, int offset, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + len && i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Four bytes, big-endian, as an int.
     */
    public static int highByteToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * len bytes from offset (fewer at the end of the array); empty for len &lt;= 0.
     */
    public static byte[] cutByte(byte[] bytes, int offset, int len) {
        int count = Math.max(0, Math.min(len, bytes.length - offset));
        byte[] result = new byte[count];
        if (count > 0) {
            System.arraycopy(bytes, offset, result, 0, count);
        }
        return result;
    }
}
