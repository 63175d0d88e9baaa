/*
 * Only stores the given bytes as data; no fields are derived.
 */
package cn.draritro.tools.string2pic.entity.block;

/**
 * --------------说明--------------
 * 透明块
 */
public class TRNSBlock extends DataBlock {

    @Override
    public void setData(byte[] bytes) {
        data = bytes;
    }
}
