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
     * The read-and-reset pattern returns the count since the last call. The value is read outside
     * the lock, so an increment made between the read and the reset is lost.
     */
    public long obtainMaxDelay() {
        long tmp = max_req_time;
        synchronized (this) {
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
        int tmp = records;
        synchronized (this) {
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
        long tmp = totalbytes;
        synchronized (this) {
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
        int tmp = request_success;
        synchronized (this) {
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
        int tmp = request_fail;
        synchronized (this) {
            request_fail = 0;
        }
        return tmp;
    }

    public void incrementReqTime(long req_time) {
        synchronized (this) {
            this.avg_req_time += req_time;
        }
    }

    /**
     * This divides by request_success without guarding it. If no request has succeeded, integer
     * division by zero throws ArithmeticException. Only the time sum is reset here, not the
     * success count.
     */
    public long obtainAvgReqTime() {
        long tmp = avg_req_time / request_success;

        synchronized (this) {
            avg_req_time = 0;
        }
        return tmp;
    }

    @Override
    public void onDestory() {

    }
}
