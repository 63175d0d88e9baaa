/*
 * Callback interface that receives the TraceInfo of each reported block.
 */
package cn.draritro.apm.performance.block.core;

import cn.draritro.apm.performance.trace.TraceInfo;

/**
 * 描述：卡顿回调监听
 */
public interface BlockListener {
    void onBlockEvent(TraceInfo traceInfo);
}
