/*
 * Builds the runnable for a GET or POST request, logging at info level and returning null instead
 * when the url is null or empty. The String-body POST encodes its body as UTF-8 bytes and then
 * builds the same PostRunnable as the byte-array overload, so both POST paths end up sending raw
 * bytes. Nothing is sent here; the returned object performs its request only when it is run.
 */
package cn.draritro.apm.hawkeye.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.hawkeye.net.runnable.BaseRunnable;
import cn.draritro.apm.hawkeye.net.runnable.GetRunnable;
import cn.draritro.apm.hawkeye.net.runnable.PostRunnable;
import cn.draritro.apm.jarvis.log.JLog;

import java.io.UnsupportedEncodingException;

/**
 *
 * 描述:请求 Runnable 工厂类
 *
 *
 */

public class RunnableFactory {


    /**
     * 创建 get 请求任务的 Runnable 对象
     *
     * @param url
     * @param callBack
     * @return
     */
    public static BaseRunnable get(String url, @NonNull INetCallBack callBack) {
        // Null marks a rejected url; TextUtils.isEmpty treats both null and "" as empty, so
        // get(null, cb) and get("", cb) both log and return null.
        BaseRunnable getRunnable = null;
        if(TextUtils.isEmpty(url)){
            JLog.i(RunnableFactory.class, "Hawkeye", "RunnableFactory get func param url can't be null...");
        }else{
            getRunnable = new GetRunnable(url, callBack);
        }

        return getRunnable;

    }

    /**
     * 创建 post 请求任务的 Runnable 对象
     *
     * @param url
     * @param data
     * @param callBack
     * @return
     */
    public static BaseRunnable post(String url, @NonNull String data, @NonNull INetCallBack callBack)
            throws UnsupportedEncodingException {
        BaseRunnable runnable = null;
        if(TextUtils.isEmpty(url)){
            JLog.i(RunnableFactory.class, "Hawkeye", "RunnableFactory post func param url can't be null...");
        }else{
            // Encoding happens only when the url is non-empty; UTF-8 is a charset every Java
            // platform must support, so the declared exception is not raised in practice. Example:
            // "é=1" becomes 4 bytes, two for é and one each for = and 1.
            runnable = new PostRunnable(url, data.getBytes("UTF-8"), callBack);
        }
        return runnable;
    }

    /**
     * 创建 post 请求任务的 Runnable 对象
     *
     * @param url
     * @param data
     * @param callBack
     * @return
     */
    public static BaseRunnable post(String url, @NonNull byte[] data, @NonNull INetCallBack callBack){
        BaseRunnable runnable = null;
        if(TextUtils.isEmpty(url)){
            JLog.i(RunnableFactory.class, "Hawkeye", "RunnableFactory post func param url can't be null...");
        }else{
            // The array is stored by reference with no copy, so changes the caller makes to it
            // before the runnable runs change the body that is sent.
            runnable = new PostRunnable(url, data, callBack);
        }
        return runnable;
    }


}
