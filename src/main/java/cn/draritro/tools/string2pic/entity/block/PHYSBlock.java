package cn.draritro.tools.string2pic.entity.block;

/**
 * --------------说明--------------
 * 物理像素尺寸
 * Nothing reads its fields, so the data is kept whole.
 */
public class PHYSBlock extends DataBlock {

    @Override
    public void setData(byte[] bytes) {
        // Keeps the caller's array, not a copy.
        data = bytes;
    }
}
