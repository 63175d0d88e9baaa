/*
 * Runs one POST request whose body is held in data. It opens the connection, sets form headers and
 * a fixed Content-Length taken from the body, chooses timeouts from the URL, sets the method and
 * applies the TLS setup. It then writes the body and hands the response to handleResponse. Unlike
 * GET, exceptions and even OutOfMemoryError are reported through onException with code 203, the
 * url and the original body, and a 500 status takes the same path. The connection is disconnected
 * in the finally block whenever one was opened.
 */
package cn.draritro.apm.hawkeye.net.runnable;

import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.jarvis.log.JLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

/**
 *
 * 描述：POST 方式访问网络的 Runnable
 *
 *
 */

public class PostRunnable extends BaseRunnable {


    /**
     * data must be non-null, because run reads its length and NullPointerException is not among
     * the types it catches; the factory's String overload supplies UTF-8 bytes.
     */
    public PostRunnable(String url, byte[] data, INetCallBack callBack){
        super(url, callBack);
        this.data = data;
    }

    @Override
    public void run() {
        super.run();
        JLog.d(this, "Hawkeye", "======== POST Request Begin ===========");
        JLog.d(this, "Hawkeye", "Request url : " + url);
        // URLs containing any of the three listed substrings get 15000 ms connect and read
        // timeouts; all others get 5000 ms.
        try{
            //
            // 创建 HttpURLConnection 连接
            //
            createHttpURLConnection();

            //
            // 设置请求属性
            //
            setRequestPropertys();
            // 设置提交数据的长度
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            // Fixed-length streaming has to be set before the connection connects, and writeData
            // must then send exactly data.length bytes. For example, "a=1" declares and writes 3
            // bytes, and an empty array declares 0 and writes nothing.
            connection.setFixedLengthStreamingMode(data.length);

            /**
             * 对这几类地址的请求，超时时间改为 15s
             */
            if (url.contains("kkkvenus") || url.contains("kkkzeus") || url.contains("kkkathena")) {
                // 网络请求超时时间限制
                setRequestLimit(15 * 1000,  15 * 1000);
            }else{
                // 网络请求超时时间限制
                setRequestLimit(5 * 1000,  5 * 1000);
            }
            //
            // 设置请求方式为 POST
            //
            connection.setRequestMethod("POST");

            //
            // https 握手
            //
            trustHttps(connection);

            //
            // 写数据
            //
            writeData(data);

            //
            // 处理返回结果,并回调相关接口
            //
            int code = handleResponse();

            // Outcome by status: 200 gives onSuccess from readResponse, 500 gives this
            // onException, 502 gives no callback, and any other code gives onFailure(201, ...)
            // from handleResponse.
            if (code == 500) {
                if (callBack != null) {
                    callBack.onException(203, url, null, null, data, System.currentTimeMillis());
                }
            }

            JLog.d(this, "Hawkeye", " request code : " + code);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if(callBack != null) {
                callBack.onException(203, url, null, null, data, System.currentTimeMillis());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onException(203, url, null, null, data, System.currentTimeMillis());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onException(203, url, null, null, data, System.currentTimeMillis());
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onException(203, url, null, null, data, System.currentTimeMillis());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onException(203, url, null, null, data, System.currentTimeMillis());
            }
        } catch (OutOfMemoryError error){
            // An allocation failure while buffering the body or the response is reported to
            // onException in the same way as the checked exceptions.
            error.printStackTrace();
            if(callBack != null){
                callBack.onException(203, url, null, null, data, System.currentTimeMillis());
            }
        }finally {
            // connection is null only when URL parsing failed before the open call assigned it.
            if(connection != null){
                // 关闭连接
                connection.disconnect();
            }

        }
    }

}
