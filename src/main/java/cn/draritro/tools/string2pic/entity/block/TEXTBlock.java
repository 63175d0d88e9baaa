/*
 * Splits a text chunk body into a keyword, one separator byte and a text string, and keeps the
 * full array as data. The split point is the last zero byte. The text length comes from the stored
 * chunk length, so setLength must run before setData.
 */
package cn.draritro.tools.string2pic.entity.block;

import cn.draritro.tools.bytex.ByteUtils;

/**
 * --------------说明--------------
 * 文本信息块（而字符串图片，该块的文本信息就是要保存的字符串）
 */
public class TEXTBlock extends DataBlock {

    /**
     * 关键字
     */
    private byte[] keyword;
    /**
     * 分隔
     */
    private byte[] nullSeparator = new byte[1];
    /**
     * 文本字符串
     */
    private byte[] textString;

    public byte[] getKeyword() {
        return keyword;
    }

    public byte[] getNullSeparator() {
        return nullSeparator;
    }

    public byte[] getTextString() {
        return textString;
    }

    @Override
    public void setData(byte[] bytes) {
        // Clamping to zero and to bytes.length keeps the text count inside the array when the
        // stored length is too large or negative.
        int dataLength = Math.max(0, Math.min(ByteUtils.highByteToInt(getLength()), bytes.length));
        // 最后一个0x00字节的位置
        int nullIndex = 0;
        // The whole array is scanned and the last zero wins. For "k\0a\0b" the split is at 3, so
        // the keyword is "k\0a". With no zero byte, nullIndex stays 0 and the keyword is empty.
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0x00) {
                nullIndex = i;
            }
        }
        // The third argument is a count, so the keyword is the nullIndex bytes before the zero:
        // for bytes "ab\0c", nullIndex is 2 and keyword is "ab".
        keyword = ByteUtils.cutByte(bytes, 0, nullIndex);
        int readIndex = keyword.length;
        nullSeparator = ByteUtils.cutByte(bytes, readIndex, nullSeparator.length);
        readIndex += nullSeparator.length;
        // The text count is dataLength minus the keyword and the separator. A length of 6 with
        // keyword "key" gives 6 - 4 = 2 bytes. Math.max stops the count from going negative.
        textString = ByteUtils.cutByte(bytes, readIndex, Math.max(0, dataLength - readIndex));
        data = bytes;
    }

    public void setKeyword(byte[] keyword) {
        this.keyword = keyword;
    }

    public void setNullSeparator(byte[] nullSeparator) {
        this.nullSeparator = nullSeparator;
    }

    public void setTextString(byte[] textString) {
        this.textString = textString;
    }
}
