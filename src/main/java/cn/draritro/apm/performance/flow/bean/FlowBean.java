/*
 * Plain holder for one traffic reading or difference, made of a time in seconds and upload and
 * download byte counts.
 */
package cn.draritro.apm.performance.flow.bean;

/**
 * 描述：流量实体类
 */
public class FlowBean {
    public long time;

    public long upFlow;

    public long downFlow;

    @Override
    public String toString() {
        return "FlowBean{" +
                "time=" + time +
                ", upFlow=" + upFlow +
                ", downFlow=" + downFlow +
                '}';
    }
}
