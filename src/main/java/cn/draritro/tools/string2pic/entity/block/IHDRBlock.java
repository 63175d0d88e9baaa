/*
 * Parses the header chunk body into its seven fixed fields by reading them one after another from
 * the start of the array. It also keeps the whole array as data. Each field is its own byte array,
 * which getters return and setters replace as is. No value is range-checked, so the colour type
 * and bit depth combinations listed in the field comments are not enforced here.
 */
package cn.draritro.tools.string2pic.entity.block;

import cn.draritro.tools.bytex.ByteUtils;

/**
 * --------------说明--------------
 * 头部信息块
 */
public class IHDRBlock extends DataBlock {

    /**
     * 图像宽度，以像素为单位
     */
    private byte[] width = new byte[4];
    /**
     * 图像高度
     */
    private byte[] height = new byte[4];
    /**
     * 每原色的位数
     * 注意：位数跟颜色类型相关
     * 例：
     *      0和3：1、2、3、4、8、16(0和3支持的位数不同)
     *      2、4、6 : 8、16
     */
    private byte[] bitDepth = new byte[1];
    /**
     * 用于描述图像的颜色类型，可选范围为 {0：灰度；2：真彩；3：映像；4：灰度和alpha；6：真彩和alpha}
     */
    private byte[] colourType = new byte[1];
    /**
     * 压缩形式。（0：deflate/inflate，其它值未定义）
     */
    private byte[] compressionMethod = new byte[1];
    /**
     * 预过滤方法。（0：适应性过滤，其它值未定义）
     */
    private byte[] filterMethod = new byte[1];
    /**
     * 扫描形式。
     *     0：非交错
     *     1：Adam7交错
     *     其他值未定义
     */
    private byte[] interlaceMethod = new byte[1];

    public byte[] getBitDepth() {
        return bitDepth;
    }

    public byte[] getColourType() {
        return colourType;
    }

    public byte[] getCompressionMethod() {
        return compressionMethod;
    }

    public byte[] getFilterMethod() {
        return filterMethod;
    }

    public byte[] getHeight() {
        return height;
    }

    public byte[] getInterlaceMethod() {
        return interlaceMethod;
    }

    public byte[] getWidth() {
        return width;
    }

    public void setBitDepth(byte[] bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setColourType(byte[] colourType) {
        this.colourType = colourType;
    }

    public void setCompressionMethod(byte[] compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    @Override
    public void setData(byte[] bytes) {
        // With the default array sizes, the offsets are width 0–3 and height 4–7, then bitDepth 8,
        // colourType 9, compressionMethod 10, filterMethod 11 and interlaceMethod 12. That is
        // thirteen bytes in all; any bytes past them stay only in data.
        int readIndex = 0;
        // Each read count is the current length of the field's array, not a constant. A setter
        // that stores an array of another size therefore shifts every later offset the next time
        // setData runs.
        width = ByteUtils.cutByte(bytes, readIndex, width.length);
        readIndex += width.length;
        height = ByteUtils.cutByte(bytes, readIndex, height.length);
        readIndex += height.length;
        bitDepth = ByteUtils.cutByte(bytes, readIndex, bitDepth.length);
        readIndex += bitDepth.length;
        colourType = ByteUtils.cutByte(bytes, readIndex, colourType.length);
        readIndex += colourType.length;
        compressionMethod = ByteUtils.cutByte(bytes, readIndex, compressionMethod.length);
        readIndex += compressionMethod.length;
        filterMethod = ByteUtils.cutByte(bytes, readIndex, filterMethod.length);
        readIndex += filterMethod.length;
        interlaceMethod = ByteUtils.cutByte(bytes, readIndex, interlaceMethod.length);
        readIndex += interlaceMethod.length;
        data = bytes;
    }

    public void setFilterMethod(byte[] filterMethod) {
        this.filterMethod = filterMethod;
    }

    public void setHeight(byte[] height) {
        this.height = height;
    }

    public void setInterlaceMethod(byte[] interlaceMethod) {
        this.interlaceMethod = interlaceMethod;
    }

    public void setWidth(byte[] width) {
        this.width = width;
    }
}
