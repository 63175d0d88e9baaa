/*
 * Stores the passed bytes as the chunk data without reading any fields from them.
 */
package cn.draritro.tools.string2pic.entity.block;

/**
 * --------------说明--------------
 * 用于辅助字符串图片类
 */
public class CommonBlock extends DataBlock {

    @Override
    public void setData(byte[] bytes) {
        data = bytes;
    }
}
