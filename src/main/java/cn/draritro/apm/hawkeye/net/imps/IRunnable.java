package cn.draritro.apm.hawkeye.net.imps;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 描述:网络请求对象接口,如：GET 请求，POST 请求.
 *
 *
 */

public interface IRunnable extends Runnable {

    /**
     * 设置请求超时时间限制
     *
     * @param connectTime
     * @param readTime
     */
    void setRequestLimit(int connectTime, int readTime);

    /**
     * 设置请求方法
     *
     * @param method
     * @throws ProtocolException
     */
    void setRequestMethod(@NonNull String method) throws ProtocolException;

    /**
     * 设置请求属性
     */
    void setRequestPropertys();

    /**
     * https 握手
     * @param connection
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    void trustHttps(HttpURLConnection connection) throws NoSuchAlgorithmException,KeyManagementException;

}
