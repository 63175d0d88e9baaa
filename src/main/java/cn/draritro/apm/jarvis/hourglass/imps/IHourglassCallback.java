/*
 * Three callback hooks for a Hourglass: start, each timed point, and stop.
 */
package cn.draritro.apm.jarvis.hourglass.imps;

/**
 * 沙漏对外暴露接口
 */
public interface IHourglassCallback {

    void onStart();

    void pointOfTime();

    void onStop();
}
