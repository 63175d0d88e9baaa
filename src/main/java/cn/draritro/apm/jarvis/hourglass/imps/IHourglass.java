package cn.draritro.apm.jarvis.hourglass.imps;

/**
 * 沙漏功能接口
 */
public interface IHourglass {

    //开始
    void start();

    //结束
    void stop();

    //判断是否在执行中
    boolean isWorking();

    //当任务销毁时
    void onDestory();

}
