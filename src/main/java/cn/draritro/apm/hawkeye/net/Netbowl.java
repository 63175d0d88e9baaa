package cn.draritro.apm.hawkeye.net;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.hawkeye.net.runnable.BaseRunnable;

import java.io.UnsupportedEncodingException;

/**
 *
 * 描述：Netbowl 如同普通的碗一样，能盛放，完成来自业务的一切请求
 *
 *
 */

public class Netbowl {

    /**
     * 发起 GET 网络请求
     *
     * @param url
     * @param callBack
     */
    public static void bowlGET(String url, @NonNull  INetCallBack callBack){
        // A null runnable means the url was empty; nothing is queued and the callback is never
        // called.
        BaseRunnable runnable = RunnableFactory.get(url, callBack);
        if(runnable != null){
            ThreadPoolTask.getInstance().execute(runnable);
        }
    }

    /**
     * 发起 POST 网络请求
     *
     * @param url
     * @param data
     * @param callBack
     * @throws UnsupportedEncodingException
     */
    public static void bowlPOST(String url, String data, INetCallBack callBack) throws UnsupportedEncodingException{

        // With an empty url the factory answers null, and null reaches execute.
        BaseRunnable runnable = RunnableFactory.post(url, data, callBack);
        ThreadPoolTask.getInstance().execute(runnable);

    }

    /**
     * 发起 POST 网络请求
     * @param url
     * @param data
     * @param callBack
     */
    public static void bowlPOST(String url, byte[] data, INetCallBack callBack){
        // Same as the String overload, minus the encoding step, so no checked exception.
        BaseRunnable runnable = RunnableFactory.post(url, data, callBack);
        ThreadPoolTask.getInstance().execute(runnable);
    }


}
