package cn.draritro.tools.string2pic.entity.block;

import cn.draritro.tools.bytex.ByteUtils;

/**
 * --------------说明--------------
 * 物理像素尺寸
 */
public class PHYSBlock extends DataBlock {

    private byte[] pixelsPerUnitX = new byte[4];
    private byte[] pixelsPerUnitY = new byte[4];
    private byte[] unitSpecifier = new byte[1];

    public byte[] getPixelsPerUnitX() {
        return pixelsPerUnitX;
    }

    public byte[] getPixelsPerUnitY() {
        return pixelsPerUnitY;
    }

    public byte[] getUnitSpecifier() {
        return unitSpecifier;
    }

    @Override
    public void setData(byte[] bytes) {
        int readIndex = 0;
        pixelsPerUnitX = ByteUtils.cutByte(bytes, readIndex, pixelsPerUnitX.length);
        readIndex += pixelsPerUnitX.length;
        pixelsPerUnitY = ByteUtils.cutByte(bytes, readIndex, pixelsPerUnitY.length);
        readIndex += pixelsPerUnitY.length;
        unitSpecifier = ByteUtils.cutByte(bytes, readIndex, unitSpecifier.length);
        data = bytes;
    }
}
