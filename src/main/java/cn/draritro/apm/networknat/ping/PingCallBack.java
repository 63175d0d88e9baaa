package cn.draritro.apm.networknat.ping;

/**
 * Called on the thread running the Ping, at most once per run. The result may be null even with
 * code 0.
 */
public interface PingCallBack {

    /**
     * 结束回调
     * @param result 执行结果
     * @param errorCode -1 dns解析失败 0 解析成功
     */
    void onFinished(PingResult result, int errorCode);
}
