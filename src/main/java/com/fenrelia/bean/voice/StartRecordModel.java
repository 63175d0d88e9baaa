/*
 * Holds the recording channel for starting a recording; it defaults to 0, and isXunFei returns
 * true only when the channel is 1.
 */
package com.fenrelia.bean.voice;

/**
 * Description: 开始录制入参
 */

public class StartRecordModel {

    /**
     * 录制通道 默认为 0
     */
    private int channel = 0;

    /**
     * 获取录制通道
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 通道是否为讯飞
     */
    public boolean isXunFei() {
        return 1 == channel;
    }

    /**
     * 设置录制通道
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }
}
