/*
 * Keeps the passed chunk bytes as data without parsing them.
 */
package cn.draritro.tools.string2pic.entity.block;

/**
 * --------------说明--------------
 * 实际数据
 */
public class IDATBlock extends DataBlock {

    @Override
    public void setData(byte[] bytes) {
        data = bytes;
    }
}
