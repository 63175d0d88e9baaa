/*
 * Reads the sRGB chunk body by taking its first byte as the rendering intent, with the count set
 * by the current renderingIntent array. The whole array is kept as data, and any further bytes are
 * not examined.
 */
package cn.draritro.tools.string2pic.entity.block;

import cn.draritro.tools.bytex.ByteUtils;

/**
 * --------------说明--------------
 * sRGB
 */
public class SRGBBlock extends DataBlock {

    /**
     * 渲染意图
     */
    private byte[] renderingIntent = new byte[1];

    public byte[] getRenderingIntent() {
        return renderingIntent;
    }

    @Override
    public void setData(byte[] bytes) {
        int readIndex = 0;
        renderingIntent = ByteUtils.cutByte(bytes, readIndex, renderingIntent.length);
        readIndex += renderingIntent.length;
        data = bytes;
    }

    public void setRenderingIntent(byte[] renderingIntent) {
        this.renderingIntent = renderingIntent;
    }
}
