package cn.draritro.apm.hawkeye.net.imps;

/**
 *
 * 描述:网络请求回调接口
 *
 *
 */

public interface INetCallBack {

    /**
     * 请求成功被调用
     *
     * @param resultCode
     * @param result
     */
    void onSuccess(int resultCode, String result);

    /**
     * 请求失败被调用
     *
     * @param resultCode
     * @param failureMsg
     */
    void onFailure(int resultCode, String failureMsg);


    /***
     * 网络请求失败调用
     * @param statusCode
     * @param url
     * @param msg
     * @param responseString
     * @param errorResponse
     * @param currentTime
     */
    void onException(int statusCode, String url, String msg, String responseString, byte[] errorResponse, long currentTime);

}
