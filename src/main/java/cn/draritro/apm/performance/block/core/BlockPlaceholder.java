package cn.draritro.apm.performance.block.core;

/**
 * 描述：空的预留类
 */
class BlockPlaceholder {
}
