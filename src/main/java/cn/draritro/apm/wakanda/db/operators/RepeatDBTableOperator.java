/*
 * Resends the rows held in a RepeatDBTable, one request per row, on the handler thread. Unlike
 * DBTableOperator it never sleeps: with no network, a busy pool, no rows or an empty batch it
 * simply retries after REST_POST_TIME, which is why notifyBowl is a no-op. Failure or success
 * deletes the row, while an exception keeps the row and rewrites its http column with a random
 * endpoint from the table's pool. A counter shared under the class lock queues the next round once
 * every row of the batch is handled.
 */
package cn.draritro.apm.wakanda.db.operators;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.hawkeye.net.ThreadPoolTask;
import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.Wakanda;
import cn.draritro.apm.wakanda.db.entity.RepeatDBData;
import cn.draritro.apm.wakanda.db.tables.RepeatDBTable;
import cn.draritro.apm.wakanda.utils.DataUtil;
import cn.draritro.tools.device.DeviceInfoUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class RepeatDBTableOperator extends BaseOperator {

    public RepeatDBTableOperator(@NonNull RepeatDBTable table) {
        super(table);
    }

    /**
     * Left empty because this loop always requeues itself with a delay and never sets sleeping, so
     * there is nothing to wake.
     */
    @Override
    public void notifyBowl() {

    }

    @Override
    public void bowlData() {
        JLog.d(this, "Wakanda", "bowlData invoke");
        // The constructor accepts only a RepeatDBTable, so this cast holds.
        final RepeatDBTable table = (RepeatDBTable) this.table;
        // Same network check as DBTableOperator: it applies only when a context is set, and an
        // offline round is retried after REST_POST_TIME.
        if (Wakanda.getInstance().getContext() != null && !DeviceInfoUtils.isNetworkConnected(Wakanda.getInstance().getContext())) {
            restPostTime = table.getTableConfig().REST_POST_TIME;
            JLog.d(this, "Wakanda", "当前处于无网络，休眠" + restPostTime + "毫秒");
            handler.sendEmptyMessageDelayed(0, restPostTime);
            return;
        }
        if (hasValuesInTable(table)) {
            // Reads the pool's task count directly and defers the batch at 10000 or more. For
            // example, a count of 9999 leaves 1 and the batch proceeds; a count of 10000 leaves 0
            // and the batch waits REST_POST_TIME.
            if (10000L - ThreadPoolTask.getInstance().getTaskCount() <= 0L) {
                JLog.d(this, "Wakanda", "线程池workQueue剩余空间不足,稍后在投放...");
                restPostTime = table.getTableConfig().REST_POST_TIME;
                handler.sendEmptyMessageDelayed(0, restPostTime);
                return;
            }
            List<RepeatDBData> dbDatas = table.queryRepeatDataWithLimit();
            if (dbDatas != null && dbDatas.size() > 0) {
                final String http;
                // encrypt stays false unless the endpoint contains "LogPoint"; every other
                // endpoint gets "/a.gif" appended.
                boolean encrypt = false;
                if (table.getHttp().contains("LogPoint")) {
                    http = table.getHttp();
                    encrypt = true;
                } else {
                    http = table.getHttp() + "/a.gif";
                }
                //自行拆分打包请求,故totalSendNum应该等于总条数
                Iterator<RepeatDBData> iterator = dbDatas.iterator();
                // Set before the first post, so every callback compares against this round's
                // total.
                totalSendNum = dbDatas.size();
                while (iterator.hasNext()) {
                    final RepeatDBData dbData = iterator.next();
                    // Each row's JSON is assembled and encrypted on its own; encryptData yields
                    // the key and the bytes for that row.
                    String assemble = DataUtil.assembleSingleData(dbData.data);
                    JLog.d(this, "Wakanda", "组装后的数据 : " + assemble);
                    Object[] encryptData = DataUtil.encryptData(assemble, encrypt);
                    if (null != encryptData) {
                        final String aesKey = (String) encryptData[0];
                        byte[] data = (byte[]) encryptData[1];
                        JLog.d(this, "Wakanda", "加密后AESKey : " + aesKey);
                        JLog.d(this, "Wakanda", "加密后的数据 : " + encryptData[1]);
                        Hawkeye.getInstance().post(filter(http, aesKey, dbData.pn), data, new INetCallBack() {

                            @Override
                            public void onFailure(int code, String errorMsg) {
                                //删除该数据
                                if (table != null) {
                                    table.delete(String.valueOf(dbData._id));
                                }
                                if (dataBaseCallback != null) {
                                    dataBaseCallback.onFailure(code, errorMsg);
                                }
                                // Counting works as in DBTableOperator but under this class's
                                // lock. The callback that reaches totalSendNum queues the next
                                // round and resets the count to 0.
                                synchronized (RepeatDBTableOperator.class) {
                                    currentSendNum++;
                                    if (currentSendNum >= totalSendNum) {
                                        handler.sendEmptyMessage(0);
                                        currentSendNum = 0;
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                if (table != null) {
                                    table.delete(String.valueOf(dbData._id));
                                }
                                if (dataBaseCallback != null) {
                                    dataBaseCallback.onSuccess(code, msg);
                                }
                                synchronized (RepeatDBTableOperator.class) {
                                    currentSendNum++;
                                    JLog.d(this, "Wakanda", "currentHadSendNum : " + currentSendNum);
                                    if (currentSendNum >= totalSendNum) {

                                        JLog.d(this, "Wakanda", "totalNeedSendNum : " + totalSendNum);
                                        handler.sendEmptyMessage(0);
                                        currentSendNum = 0;
                                    }
                                }
                            }

                            // Unlike onFailure, an exception keeps the row: its http column is set
                            // to a random pool endpoint, and dataBaseCallback is not notified.
                            @Override
                            public void onException(int code, String errorMsg, String aesKey, String pn, byte[] value, long time) {
                                //http 不可用,更新http
                                ContentValues values = new ContentValues();
                                String http = (String) table.obtainPool().random();
                                values.put("http", http);
                                // The row id, as a string, is passed where IDatabase.update takes
                                // its where argument.
                                table.update(table.getTableName(), values, String.valueOf(dbData._id));
                                //销毁该次请求
                                synchronized (RepeatDBTableOperator.class) {
                                    currentSendNum++;
                                    if (currentSendNum >= totalSendNum) {
                                        handler.sendEmptyMessage(0);
                                        currentSendNum = 0;
                                    }
                                }

                            }
                        });
                        // Posted rows are removed from the batch list; rows whose encryption
                        // returned null stay in it.
                        iterator.remove();
                    } else {
                        // Not sent: counts as done for this round, so the round still ends.
                        synchronized (RepeatDBTableOperator.class) {
                            currentSendNum++;
                            if (currentSendNum >= totalSendNum) {
                                handler.sendEmptyMessage(0);
                                currentSendNum = 0;
                            }
                        }
                    }
                }
            } else {
                // The table reported rows but the limited query returned none, so the round waits
                // REST_POST_TIME instead of requeueing at once.
                restPostTime = table.getTableConfig().REST_POST_TIME;
                handler.sendEmptyMessageDelayed(0, restPostTime);
            }
        } else {
            // An empty resend table is polled again every REST_POST_TIME rather than put to sleep.
            restPostTime = table.getTableConfig().REST_POST_TIME;
            JLog.d(this, "Wakanda", "当前重发池没有更多数据,重发循坏时间:" + restPostTime);
            handler.sendEmptyMessageDelayed(0, restPostTime);
        }
    }

    @Override
    public String filter(String http, @NonNull String aesKey, String pn) {
        String data = null;
        if (TextUtils.isEmpty(http)) {
            return data;
        }
        if (TextUtils.isEmpty(aesKey)) {
            return data;
        }
        StringBuffer buffer = new StringBuffer(http);
        if (buffer.indexOf("?") != -1) {
            buffer.append("&");
            buffer.append("mpn=" + URLEncoder.encode(pn));
        } else {
            buffer.append("?");
            buffer.append("mpn=" + URLEncoder.encode(pn));
        }
        buffer.append("&");
        buffer.append("ver=1");
        buffer.append("&");
        buffer.append("enc=r");
        buffer.append("&");
        buffer.append("encmask=" + URLEncoder.encode(aesKey));
        buffer.append("&");
        buffer.append("cmpr=gzip");
        data = buffer.toString();

        return data;
    }

}
