/*
 * Lazy process-wide entry point for network reporting. get and post drop empty or null URLs and
 * pass the rest to Netbowl. It holds one ReportData for the upload counters and reads the
 * ThreadPoolTask queue size for a load check. onDestory destroys the pool and drops the singleton,
 * so the next getInstance builds a new instance with a fresh ReportData.
 */
package cn.draritro.apm.hawkeye;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.net.Netbowl;
import cn.draritro.apm.hawkeye.net.ThreadPoolTask;
import cn.draritro.apm.hawkeye.net.imps.INetCallBack;

import java.io.UnsupportedEncodingException;

/**
 * 整个box的总入口
 */
public class Hawkeye {

    /**
     * volatile means a thread that sees a non-null value in the unlocked check also sees the fully
     * built object.
     */
    private static volatile Hawkeye instance = null;

    private Context context = null;

    private ReportData reportData = null;

    private Hawkeye() {
        reportData = new ReportData();
    }

    /**
     * Double-checked lazy singleton on a volatile field.
     */
    public static Hawkeye getInstance() {
        if (instance == null) {
            synchronized (Hawkeye.class) {
                if (instance == null) {
                    instance = new Hawkeye();
                }
            }
        }
        return instance;
    }

    /**
     * Clears instance under the same lock getInstance uses, so a later call builds a new one.
     */
    public void onDestory() {
        closeLog();
        ThreadPoolTask.getInstance().destory();
        synchronized (Hawkeye.class) {
            instance = null;
        }
    }

    public void openLog() {

    }

    public void closeLog() {

    }

    public Context getContext() {
        return context;
    }

    public void get(@NonNull String url, INetCallBack netCallBack){
        if (TextUtils.isEmpty(url)){
            return;
        }
        Netbowl.bowlGET(url,netCallBack);
    }

    /**
     * POST Method
     * @param url
     * @param text 提交的文本数据
     * @param netCallBack
     * @throws UnsupportedEncodingException
     */
    public void post(@NonNull String url, String text, INetCallBack netCallBack) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(url)){
            return;
        }
        Netbowl.bowlPOST(url,text,netCallBack);
    }

    /**
     * POST Method
     * @param url
     * @param bytes 提交的字节数组数据
     * @param netCallBack
     */
    public void post(@NonNull String url,byte[] bytes,INetCallBack netCallBack){
        if (TextUtils.isEmpty(url)){
            return;
        }
        Netbowl.bowlPOST(url,bytes,netCallBack);
    }

    public ReportData obtainReportData() {
        return reportData;
    }

    public boolean isMaxWorkNumInThreadPool() {
        // Returns true once the pool holds 10000 or more tasks: 10000 gives conn 0 and true, 9999
        // gives 1 and false.
        long conn = 10000 - ThreadPoolTask.getInstance().getTaskCount();

        if (conn <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
