package cn.draritro.apm.hawkeye;

/**
 * 用于数据统计
 */
public class ReportData implements IData {

    public String report_ip;

    // 上报数量
    public int records = 0;
    // 上报流量
    public long totalbytes = 0;
    // 上报成功次数
    public int request_success = 0;
    // 上报失败次数
    public int request_fail = 0;
    // 上报总耗时
    public long avg_req_time = 0;

    /**
     * Largest delay seen since the last obtainMaxDelay call.
     */
    public long max_req_time = 0;

    public String obtainIPV4() {
        return report_ip;
    }

    /**
     * The read-and-reset pattern returns the count since the last call. The read and the reset
     * are under one lock, so no increment is lost between them.
     */
    public long obtainMaxDelay() {
        synchronized (this) {
            long tmp = max_req_time;
            max_req_time = 0;
            return tmp;
        }
    }

    public void incrementMaxDelay(long delay) {
        synchronized (this) {
            if (max_req_time < delay) {
                max_req_time = delay;
            }
        }
    }

    public void incrementRecords(int records) {
        synchronized (this) {
            this.records += records;
        }
    }

    public int obtainRecords() {
        synchronized (this) {
            int tmp = records;
            records = 0;
            return tmp;
        }
    }

    public void incrementTotalbytes(long totalbytes) {
        synchronized (this) {
            this.totalbytes += totalbytes;
        }
    }

    public long obtainTotalbytes() {
        synchronized (this) {
            long tmp = totalbytes;
            totalbytes = 0;
            return tmp;
        }
    }

    public void incrementRequestSuccess() {
        synchronized (this) {
            request_success++;
        }
    }

    public int obtainRequestSuccess() {
        synchronized (this) {
            int tmp = request_success;
            request_success = 0;
            return tmp;
        }
    }

    public void incrementRequestFail() {
        synchronized (this) {
            request_fail++;
        }
    }

    public int obtainRequestFail() {
        synchronized (this) {
            int tmp = request_fail;
            request_fail = 0;
            return tmp;
        }
    }

    public void incrementReqTime(long req_time) {
        synchronized (this) {
            this.avg_req_time += req_time;
        }
    }

    /**
     * The average is 0 while no request has succeeded. Only the time sum is reset here, not the
     * success count.
     */
    public long obtainAvgReqTime() {
        synchronized (this) {
            long tmp = request_success == 0 ? 0 : avg_req_time / request_success;
            avg_req_time = 0;
            return tmp;
        }
    }

    @Override
    public void onDestory() {

    }
}
