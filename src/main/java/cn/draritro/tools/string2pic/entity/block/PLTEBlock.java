/*
 * Splits the palette chunk body into three-byte entries, where palettes[j] holds bytes 3j, 3j+1
 * and 3j+2. The full array is kept as data.
 */
package cn.draritro.tools.string2pic.entity.block;

import cn.draritro.tools.bytex.ByteUtils;

/**
 * --------------说明--------------
 * 调色板
 */
public class PLTEBlock extends DataBlock {

    /**
     * 调色板
     */
    private byte[][] palettes;

    public byte[][] getPalettes() {
        return palettes;
    }

    @Override
    public void setData(byte[] bytes) {
        int declaredLength = ByteUtils.highByteToInt(getLength());
        // The entry count is the smaller of the stored length and the array size, floored at zero
        // and divided by three. For example, a length of 7 with 9 bytes gives 2 entries, and the
        // seventh byte is dropped.
        int rgbLength = Math.max(0, Math.min(declaredLength, bytes.length)) / 3;
        palettes = new byte[rgbLength][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < rgbLength; j++) {
                palettes[j][i] = bytes[3 * j + i];
            }
        }
        data = bytes;
    }

    public void setPalettes(byte[][] palettes) {
        this.palettes = palettes;
    }
}
