package cn.draritro.gamesdk.fuse;

import cn.draritro.gamesdk.base.inter.ImplCallback;

/**
 * What order polling reports to: the manager's channel callback.
 */
public interface OrderPollingListener extends ImplCallback {
}
