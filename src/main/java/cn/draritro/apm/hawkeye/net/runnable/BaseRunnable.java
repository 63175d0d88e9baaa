/*
 * Holds the HTTP steps shared by the GET and POST runnables. Subclasses call
 * createHttpURLConnection first, because every other method uses the connection field it sets.
 * They then configure timeouts, method and TLS, optionally call writeData, and finish with
 * handleResponse, which reads the body through readResponse and reports to the callback. The host
 * IP and request timing go into the Hawkeye report data: startTime is taken when the connection is
 * created, and the elapsed time is added only on a 200 response.
 */
package cn.draritro.apm.hawkeye.net.runnable;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.hawkeye.net.imps.IRunnable;
import cn.draritro.apm.jarvis.log.JLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

/**
 *
 * 描述：网络请求对象的基类
 *
 *
 */

public abstract class BaseRunnable implements IRunnable {

    /**
     * Null until createHttpURLConnection runs; the configure, write and read methods all
     * dereference it, so that call must come first.
     */
    protected HttpURLConnection connection;
    protected String url;               // 请求的 url
    protected INetCallBack callBack = null;     // 网络请求回调，主要用于返回最后的结果
    /**
     * Set after host resolution in createHttpURLConnection, so the elapsed time recorded on a 200
     * excludes that DNS lookup.
     */
    protected long startTime = 0;
    /**
     * Created by handleResponse over the connection's input stream; readResponse does nothing
     * while it is null.
     */
    protected BufferedReader reader; // 输入流, 读取请求返回结果
    /**
     * Only PostRunnable assigns it; GET requests leave it null.
     */
    protected byte[] data;  //请求提交的数据


    public BaseRunnable(String url, INetCallBack callBack){
        this.url = url;
        this.callBack = callBack;
    }

    /**
     * 提交请求内容
     *
     * @throws IOException
     */
    protected void writeData(@NonNull byte[] bytes) throws IOException {
        // Every POST sets doOutput, so an empty body is still sent; a null or empty array skips
        // the write.
        if(connection.getRequestMethod().equals("POST")){
            connection.setDoOutput(true); // 表示要向连接写入数据，此行代码使post提交成为可能
        }
        if(bytes != null && bytes.length > 0 && connection.getRequestMethod().equals("POST")){
            JLog.d(this, "Hawkeye", "Request data : \n" + bytes);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(bytes);
            dos.flush(); // 写入内容
            dos.close(); // 写完后关闭当前流
        }
    }

    /**
     * 获取请求返回结果
     */
    protected void readResponse() throws IOException, JSONException {

        // Lines are joined without separators, so a body "a\nb" is delivered as "ab". An empty
        // body is reported as success with a null result rather than "". The code passed is 200
        // because handleResponse calls this only in its 200 branch.
        if(reader != null){
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            if(builder.toString().equals("")){
                if(callBack != null){
                    callBack.onSuccess(200, null);
                }
            }else{
                JLog.d(this, "Hawkeye", "reponse result : " + builder.toString());
                if(callBack != null){
                    callBack.onSuccess(200, builder.toString());
                }
            }
        }
    }

    /**
     * 创建 HttpURLConnection 对象
     */
    public void createHttpURLConnection() throws IOException {

        // A malformed url throws MalformedURLException here, before report_ip or startTime is
        // touched.
        URL uurl = new URL(url);

        // resolveHost returns "" when the host can't be resolved, so report_ip is overwritten with
        // "" rather than left as it was.
        Hawkeye.getInstance().obtainReportData().report_ip = resolveHost(uurl);

        startTime = System.currentTimeMillis();
        // 获取地址连接
        connection = (HttpURLConnection) uurl.openConnection();
    }


    /**
     * 设置请求超时时间，不大于 0 时使用 5s
     *
     * @param connectTime
     * @param readTime
     */
    public void setRequestLimit(int connectTime, int readTime){
        // Each timeout falls back to 5000 ms on its own when it is not positive:
        // setRequestLimit(0, 3000) gives a 5000 ms connect timeout and a 3000 ms read timeout.
        if(connectTime <= 0){
            connection.setConnectTimeout(5 * 1000);// 超时时间
        }else{
            connection.setConnectTimeout(connectTime);
        }
        if(readTime <= 0){
            connection.setReadTimeout(5 * 1000);
        }else{
            connection.setReadTimeout(readTime);
        }
    }

    /**
     * 设置请求方式
     *
     * @param method
     * @throws ProtocolException
     */
    public void setRequestMethod(@NonNull String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    /**
     * 设置请求属性
     */
    public void setRequestPropertys(){
        // setRequestProperty replaces any earlier value while addRequestProperty appends one, so
        // calling this twice would send Content-Type and Accept-Charset twice.
        connection.setRequestProperty("accept", "*/*");
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.addRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        connection.addRequestProperty("Accept-Charset", "UTF-8");
    }

    /**
     * https 握手
     * @param connection
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    public void trustHttps(HttpURLConnection connection) throws NoSuchAlgorithmException,KeyManagementException {
        // Plain HTTP connections are left untouched. Initializing the TLS context with null key
        // managers, trust managers and random source makes it use the platform's default
        // providers.
        if(connection instanceof HttpsURLConnection){
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, null);
            SSLSocketFactory ssf = sslcontext.getSocketFactory();
            ((HttpsURLConnection)connection).setSSLSocketFactory(ssf);
        }
    }

    /**
     * 处理返回结果
     * @return
     * @throws IOException
     * @throws JSONException
     */
    protected int handleResponse() throws IOException, JSONException {
        // Opening the input stream sends the request and waits for the response, so the status
        // code read next is already available.
        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        int code = connection.getResponseCode();
        // Only exactly 200 counts as success; other 2xx codes such as 204 take the failure branch.
        if (code == 200) {
            // 请求成功
            long endTime = System.currentTimeMillis();
            // If the connection was created at 1000 ms and the response arrives at 1350 ms, 350 is
            // added to both the total request time and the max-delay tracker.
            Hawkeye.getInstance().obtainReportData().incrementReqTime(endTime - startTime);
            Hawkeye.getInstance().obtainReportData().incrementMaxDelay(endTime - startTime);
            Hawkeye.getInstance().obtainReportData().incrementRequestSuccess();
            // 读取返回结果
            readResponse();
        } else {

            // 500 and 502 neither trigger onFailure nor raise the failure count; PostRunnable
            // reports 500 itself through onException, and neither runnable calls back on 502.
            if(code != 500 && code != 502) {
                if (callBack != null) {
                    callBack.onFailure(201, "request callback code : " + code);
                }
                Hawkeye.getInstance().obtainReportData().incrementRequestFail();
            }

        }

        // The raw status code is returned so subclasses can act on the codes this method leaves
        // unreported.
        return code;
    }

    @Override
    public void run() {

    }

    /**
     * 解析 host 的 ip
     *
     * @param url
     * @return
     */
    private String resolveHost(URL url){
        // A resolution failure is caught and yields "" as the IP, so connection setup continues.
        String ip = "";
        try {
            InetAddress addr = InetAddress.getByName(url.getHost());
            ip = addr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

}
