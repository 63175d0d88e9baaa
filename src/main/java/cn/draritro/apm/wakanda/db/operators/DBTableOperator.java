/*
 * Uploads DBTable rows round by round on the handler thread. Each bowlData call waits
 * REST_POST_TIME when offline or when the Hawkeye pool is full, and otherwise reads a bounded
 * batch and adds its row count and byte total to the report data. A batch above 4 MB goes out as
 * one request per row; a smaller one goes as a single combined request. Every callback deletes the
 * rows it sent, errors also swap the table's endpoint for a random one from its pool, and the next
 * round is queued once the batch or all of its single requests finish. When no rows are left, the
 * loop sleeps until notifyBowl.
 */
package cn.draritro.apm.wakanda.db.operators;

import android.text.TextUtils;

import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.Wakanda;
import cn.draritro.apm.wakanda.db.entity.DBData;
import cn.draritro.apm.wakanda.db.tables.DBTable;
import cn.draritro.apm.wakanda.utils.DataUtil;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.apm.wakanda.utils.StringUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class DBTableOperator extends BaseOperator {

    public DBTableOperator(DBTable table) {
        super(table);
    }

    @Override
    public String filter(String http, String aesKey, String pn) {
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
            buffer.append("mpn=").append(URLEncoder.encode(pn));
        } else {
            buffer.append("?");
            buffer.append("mpn=").append(URLEncoder.encode(pn));
        }
        buffer.append("&");
        buffer.append("ver=1");
        buffer.append("&");
        buffer.append("enc=r");
        buffer.append("&");
        buffer.append("encmask=").append(URLEncoder.encode(aesKey));
        buffer.append("&");
        buffer.append("cmpr=gzip");
        data = buffer.toString();

        return data;
    }

    @Override
    public void bowlData() {
        JLog.d(this, "Wakanda", DBTableOperator.class.getSimpleName() + " bowlData...");
        // The constructor accepts only a DBTable, so this cast holds.
        final DBTable table = (DBTable) this.table;
        // The network check runs only when a context is set; without one, the round goes ahead as
        // if online. When offline, the round is retried after REST_POST_TIME and sleeping is left
        // unchanged.
        if (Wakanda.getInstance().getContext() != null && !DeviceInfoUtils.isNetworkConnected(Wakanda.getInstance().getContext())) {
            JLog.d(this, "Wakanda", "当前处于无网络，休眠2分钟");
            restPostTime = table.getTableConfig().REST_POST_TIME;
            handler.sendEmptyMessageDelayed(0, restPostTime);
            return;
        }
        if (hasValuesInTable(this.table)) {
            // The loop is marked awake whenever rows are found, so a later notifyBowl sends no
            // extra message.
            sleeping = false;
            JLog.d(this, "Wakanda", "非休眠状态");
            // When the Hawkeye pool reports its work limit is reached, the batch stays in the
            // table and is retried after REST_POST_TIME.
            if (Hawkeye.getInstance().isMaxWorkNumInThreadPool()) {
                JLog.d(this, "Wakanda", "线程池workQueue剩余空间不足,稍后在投放...");
                restPostTime = table.getTableConfig().REST_POST_TIME;
                handler.sendEmptyMessageDelayed(0, restPostTime);
                return;
            }
            //具备发送条件,处理发送数据
            final List<DBData> list = table.queryWithLimit();
            JLog.d(this, "Wakanda", "查询出" + list.size() + "条数据...");
            if (list != null && list.size() > 0) {
                // Sums data_size over the batch. For example, three rows of 2 MB each give 6 MB
                // and take the per-row path, while three rows of 1 MB give 3 MB and go in one
                // request.
                long totalSizeForSend = 0;
                for (DBData data : list) {
                    totalSizeForSend += data.data_size;
                }
                // Both counters are raised for the whole batch before any request is made, so rows
                // that later fail or are skipped are still counted.
                Hawkeye.getInstance().obtainReportData().incrementRecords(list.size());
                Hawkeye.getInstance().obtainReportData().incrementTotalbytes(totalSizeForSend);
                final String http;
                boolean needEncrypt;
                // An endpoint containing "LogPoint" is used as it is and encrypted with
                // needEncrypt true; any other endpoint gets "/a.gif" appended and is sent with
                // needEncrypt false.
                if (table.getHttp().contains("LogPoint")) {
                    http = table.getHttp();
                    needEncrypt = true;
                } else {
                    http = table.getHttp() + "/a.gif";
                    needEncrypt = false;
                }
                //数据总大小超过4MB时逐条拆分请求
                if (totalSizeForSend > 4194304L) {
                    Iterator<DBData> iterator = list.iterator();
                    //自行拆分打包请求,故totalSendNum应该等于总条数
                    totalSendNum = list.size();
                    // Each row is assembled, encrypted and posted on its own. The round does not
                    // end with this loop; it ends when the shared counter reaches totalSendNum.
                    while (iterator.hasNext()) {
                        final DBData dbData = iterator.next();
                        String assemble = DataUtil.assembleSingleData(dbData.data);
                        JLog.d(this, "Wakanda", "组装后的数据 : " + assemble);
                        // Element 0 is the key and element 1 the payload bytes. A null result
                        // means the row is not posted.
                        Object[] encryptData = DataUtil.encryptData(assemble, needEncrypt);
                        if (null != encryptData) {
                            final String aesKey = (String) encryptData[0];
                            byte[] data = (byte[]) encryptData[1];
                            JLog.d(this, "Wakanda", "加密后AESKey : " + aesKey);
                            JLog.d(this, "Wakanda", "加密后的数据 : " + encryptData[1]);
                            Hawkeye.getInstance().post(filter(http, aesKey, dbData.pn), data, new INetCallBack() {
                                @Override
                                public void onFailure(int code, String errorMsg) {
                                    JLog.d(this, "Wakanda", "single code : " + code + ";errorMsg : " + errorMsg);
                                    //不论成功失败删除该数据
                                    table.delete(String.valueOf(dbData._id));
                                    if (dataBaseCallback != null) {
                                        dataBaseCallback.onFailure(code, errorMsg);
                                    }
                                    // The lock is the class object, shared by every
                                    // DBTableOperator instance, so concurrent callbacks cannot
                                    // lose increments. The callback that brings the count to
                                    // totalSendNum queues the next round and resets the count;
                                    // with 3 rows, the third finished row sends message 0.
                                    synchronized (DBTableOperator.class) {
                                        currentSendNum++;
                                        if (currentSendNum >= totalSendNum) {
                                            handler.sendEmptyMessage(0);
                                            currentSendNum = 0;
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    // Same bookkeeping as onFailure: delete the row, report, then
                                    // count it toward the round.
                                    table.delete(String.valueOf(dbData._id));
                                    if (dataBaseCallback != null) {
                                        dataBaseCallback.onSuccess(code, msg);
                                    }
                                    synchronized (DBTableOperator.class) {
                                        currentSendNum++;
                                        if (currentSendNum >= totalSendNum) {
                                            handler.sendEmptyMessage(0);
                                            currentSendNum = 0;
                                        }
                                    }
                                }

                                @Override
                                public void onException(int code, String errorMsg, String netAesKey, String pn, byte[] value, long time) {
                                    //自定义错误或异常时,删除该数据,继续请求下一个数据
                                    table.delete(String.valueOf(dbData._id));
                                    if (dataBaseCallback != null) {
                                        // The report passes the key from encryptData, not
                                        // netAesKey from the network layer.
                                        dataBaseCallback.onExceptionForSingle(code, errorMsg, aesKey, dbData.pn, dbData, time);
                                    }
                                    //更换http端点并增加计数器
                                    String mHttp = (String) table.obtainPool().random();
                                    // The random endpoint is written into the shared table config.
                                    // Requests already posted this round keep the URL they were
                                    // built with, since http is fixed for the round.
                                    table.getTableConfig().http = mHttp;
                                    synchronized (DBTableOperator.class) {
                                        currentSendNum++;
                                        if (currentSendNum >= totalSendNum) {
                                            handler.sendEmptyMessage(0);
                                            currentSendNum = 0;
                                        }
                                    }
                                }
                            });
                            // Only posted rows are removed from the batch; rows whose encryption
                            // returned null stay in the list.
                            iterator.remove();
                        } else {
                            // Not sent: the row stays in the table and counts as done for this round.
                            synchronized (DBTableOperator.class) {
                                currentSendNum++;
                                if (currentSendNum >= totalSendNum) {
                                    handler.sendEmptyMessage(0);
                                    currentSendNum = 0;
                                }
                            }
                        }
                    }
                } else {
                    //数据大小在预设值内,统一打包请求
                    String assemble = DataUtil.assembleMuchData(list);
                    JLog.d(this, "Wakanda", "assemble : " + assemble);
                    Object[] encryptData = DataUtil.encryptData(assemble, needEncrypt);
                    if (encryptData != null) {
                        final String aesKey = (String) encryptData[0];
                        final byte[] data = (byte[]) encryptData[1];
                        JLog.d(this, "Wakanda", "加密后AESKey : " + aesKey);
                        JLog.d(this, "Wakanda", "加密后的数据 : " + data);
                        // The combined request carries one pn string, built by
                        // StringUtil.assemblePN from the whole list.
                        final String pnValue = StringUtil.assemblePN(list);
                        JLog.d(this, "Wakanda", "批量pnVal : " + pnValue);
                        // The callbacks capture list, so they delete exactly the rows that went
                        // into this request.
                        Hawkeye.getInstance().post(filter(http, aesKey, pnValue), data, new INetCallBack() {
                            @Override
                            public void onFailure(int code, String errorMsg) {
                                JLog.d(this, "Wakanda", "批量code : " + code + ";errorMsg : " + errorMsg);
                                //不论请求成功还是失败,多条不能单独删除,处理数据
                                table.deleteOverSingle(list);
                                if (dataBaseCallback != null) {
                                    dataBaseCallback.onFailure(code, errorMsg);
                                }
                                // The list is emptied only after deleteOverSingle and the callback
                                // have used it.
                                clearList(list);
                                // A finished batch queues the next round immediately, with no
                                // delay.
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                table.deleteOverSingle(list);
                                if (dataBaseCallback != null) {
                                    dataBaseCallback.onSuccess(code, msg);
                                }
                                clearList(list);
                                handler.sendEmptyMessage(0);
                            }


                            @Override
                            public void onException(int code, String errorMsg, String netAesKey, String pn, byte[] value, long time) {
                                //自定义错误或异常;删除该次发送的多条数据,并更改http端点,发送下条数据
                                //删除
                                table.deleteOverSingle(list);
                                if (dataBaseCallback != null) {
                                    // The report carries the full list and the combined pn; unlike
                                    // onFailure and onSuccess, the list is not cleared here.
                                    dataBaseCallback.onException(code, errorMsg, aesKey, pnValue, list, time);
                                }
                                //更换http端点,发送下次数据
                                String mHttp = (String) table.obtainPool().random();
                                // The endpoint swap works as in the per-row path: the new endpoint
                                // applies to later rounds.
                                table.getTableConfig().http = mHttp;
                                handler.sendEmptyMessage(0);
                            }
                        });
                    } else {
                        // When encryption returns null, nothing is sent and the rows stay in the
                        // table, but the next round is still queued at once.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        } else {
            //没有数据时进入休眠,后续插入数据时,唤醒该线程
            JLog.d(this, "Wakanda", "当前处于休眠状态");
            // Sleeps with no timer. Pending wake-ups are removed, so only notifyBowl starts the
            // next round; the flag is set under the same lock, after the removal, so a wake-up
            // sent once the flag is seen is kept.
            synchronized (handler) {
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
                sleeping = true;
            }
        }
    }

    /**
     * Empties the caller's list in place; a null or empty list is left as it is.
     */
    private void clearList(List<DBData> list) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

}
