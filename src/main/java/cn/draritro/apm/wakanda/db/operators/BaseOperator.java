/*
 * Runs one upload loop per table on its own HandlerThread. run starts the thread and queues
 * message 0, and each message 0 calls the subclass's bowlData, which sends data and then queues
 * the next round itself. notifyBowl restarts a loop that bowlData has put to sleep. Subclasses
 * share the table, the handler, both callbacks, and the totalSendNum/currentSendNum pair that
 * counts finished requests in a round.
 */
package cn.draritro.apm.wakanda.db.operators;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.db.imps.IData;
import cn.draritro.apm.wakanda.db.imps.IDataBaseCallback;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;

/**
 * @see : 公共commonOperator
 * <p>
 * 1，定时发送逻辑处理;
 * 2，线程睡眠和在设置
 */
public abstract class BaseOperator implements IData {
    //下次投放的延迟时间
    protected long restPostTime = 0;
    protected BaseDBTable table = null;
    protected HandlerThread handlerThread = null;
    protected Handler handler = null;
    protected INetCallBack netCallback = null;
    protected IDataBaseCallback dataBaseCallback = null;
    /**
     * Volatile because bowlData writes it on the handler thread, while notifyBowl reads it on
     * whatever thread calls it.
     */
    protected volatile boolean sleeping = false;
    //本轮应发送数据条数
    protected int totalSendNum = 0;
    //当前已发送数据条数
    protected int currentSendNum = 0;

    /**
     * A null table is rejected here because every later round reads it.
     */
    public BaseOperator(@NonNull BaseDBTable table) {
        if (table == null) {
            throw new IllegalArgumentException("DBTable object can't be null...");
        }
        this.table = table;
        JLog.d(this, "Wakanda", getClass().getSimpleName() + ":CYCLE_POST_TIME : " + restPostTime);
    }

    public boolean hasValuesInTable(BaseDBTable table) {
        // Treats query() as a row count; any value above zero means there is something to send.
        int count = table.query();
        JLog.d(this, "Wakanda", " hasValuesInTable invoke, count : " + count);
        return count > 0;
    }

    public abstract void bowlData();

    public abstract String filter(String http, @NonNull String aesKey, String pn);

    /**
     * @see : 初始化启动线程
     */
    public void initHanderThread() {
        // The thread is named after the concrete subclass, and the handler is bound to that
        // thread's looper, so bowlData never runs on the caller's thread.
        handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    bowlData();
                }
            }
        };
        // Queues the first round at once; bowlData queues every later round.
        handler.sendEmptyMessage(0);
    }


    /**
     * @see : 唤醒
     */
    public void notifyBowl() {
        // Only sends a wake-up while asleep, so each insert does not queue an extra round. The
        // handler is read once: before run makes it, or after onDestory drops it, there is
        // nothing to wake.
        Handler handler = this.handler;
        if (sleeping && handler != null) {
            synchronized (handler) {
                sleeping = false;
                JLog.d(this, "Wakanda", " 有数据插入,唤醒发送线程");
                handler.sendEmptyMessage(0);
            }
        }

    }

    @Override
    public void onDestory() {
        // Only drops the references. After this, notifyBowl finds no handler and does nothing.
        if (handlerThread != null) {
            handlerThread = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    //外部开启线程,初始化
    public void run() {
        //初始化操作发送线程
        initHanderThread();
    }

    public void setINetCallback(INetCallBack netCallback) {
        this.netCallback = netCallback;
    }

    public void setIDataBaseCallback(IDataBaseCallback dataBaseCallback) {
        this.dataBaseCallback = dataBaseCallback;
    }

}
