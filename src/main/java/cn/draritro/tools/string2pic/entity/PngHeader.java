package cn.draritro.tools.string2pic.entity;

/**
 * The 8-byte PNG signature.
 */
public class PngHeader {
    /**
     * A file's first eight bytes must equal these for it to be read as a PNG.
     */
    public static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    /**
     * Same length as SIGNATURE; getFlag hands out this array itself, so callers fill it in place.
     */
    private final byte[] flag = new byte[8];

    public byte[] getFlag() {
        return flag;
    }
}
