/*
 * Runs one GET request on whatever thread executes it. It opens the connection, chooses timeouts
 * from the URL, sets the method and applies the TLS setup, then lets handleResponse report success
 * or a non-200 failure. Checked exceptions from any of these steps are reported through onFailure
 * with code 203 and the exception's localized message. The connection is disconnected afterward
 * whenever one was opened.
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
 * 描述：GET 方式访问网络的 Runnable 对象
 *
 *
 */

public class GetRunnable extends BaseRunnable {

    public GetRunnable(String url, INetCallBack callBack) {
        super(url, callBack);
    }

    @Override
    public void run() {
        JLog.d(this, "Hawkeye", "======== GET Request Begin ==========");
        JLog.d(this, "Hawkeye", "Request url : " + url);
        // Unlike POST, no request properties are set for GET. URLs containing any of the three
        // listed substrings get 15000 ms connect and read timeouts; all others get 5000 ms.
        try {
            //
            // 创建 HttpURLConnection 连接
            //
            createHttpURLConnection();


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
            // 设置请求方式为 GET
            //
            connection.setRequestMethod("GET");

            //
            // https 握手
            //
            trustHttps(connection);

            //
            // 处理返回结果
            //
            int code = handleResponse();

            // Any callback for this code was already made inside handleResponse; here the code is
            // only logged.
            JLog.d(this, "Hawkeye", " request code : " + code);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Code 203 marks a thrown exception, distinct from the 201 that handleResponse uses
            // for a non-200 status.
            callBack.onFailure(203, e.getLocalizedMessage());
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onFailure(203, e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            callBack.onFailure(203, e.getLocalizedMessage());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            callBack.onFailure(203, e.getLocalizedMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailure(203, e.getLocalizedMessage());
        } finally {
            // connection stays null if URL parsing failed before the open call assigned it, and
            // disconnect is then skipped.
            if (connection != null) {
                // 关闭连接
                connection.disconnect();
            }
        }
    }
}
