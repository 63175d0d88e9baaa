/*
 * Stores the passed bytes unchanged as the block's data.
 */
package cn.draritro.tools.string2pic.entity.block;

/**
 * --------------说明--------------
 * 结束块
 */
public class IENDBlock extends DataBlock {

    @Override
    public void setData(byte[] bytes) {
        data = bytes;
    }
}
