package cn.draritro.apm.hawkeye.net.imps;

/**
 *
 * 描述：进行网络请求的 Runnable 所有的回调
 *
 *
 */

public interface IRunnableCallBack {
}
