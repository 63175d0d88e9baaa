/*
 * Base for one PNG chunk. The length, type code and CRC stay as raw four-byte arrays, and each
 * subclass's setData decides how the body bytes are read. Getters hand out the stored arrays
 * themselves, so writing into a returned array changes the block.
 */
package cn.draritro.tools.string2pic.entity.block;

public abstract class DataBlock {

    /**
     * 该块数据的数据长度
     */
    private byte[] length = new byte[4];
    /**
     * 块代码
     */
    private byte[] chunkTypeCode = new byte[4];
    /**
     * 校验码
     */
    private byte[] crc = new byte[4];
    /**
     * 该块数据
     */
    protected byte[] data = null;

    public byte[] getChunkTypeCode() {
        return chunkTypeCode;
    }

    public byte[] getCrc() {
        return crc;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getLength() {
        return length;
    }

    public void setChunkTypeCode(byte[] chunkTypeCode) {
        this.chunkTypeCode = chunkTypeCode;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }

    /**
     * 根据块代码的实际含义，转化data
     * @param tempData 实际数据
     */
    public abstract void setData(byte[] tempData);

    /**
     * PLTEBlock and TEXTBlock read this length inside setData, so it must be set before the data.
     */
    public void setLength(byte[] length) {
        this.length = length;
    }
}
