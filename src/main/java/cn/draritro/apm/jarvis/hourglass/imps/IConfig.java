/*
 * Configuration contract: setConfig and setCallback each return a Hourglass, and builder yields
 * the finished Hourglass.
 */
package cn.draritro.apm.jarvis.hourglass.imps;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.hourglass.Hourglass;

/**
 * 配置接口
 */
public interface IConfig {

    Hourglass setConfig(@NonNull Hourglass.HourglassConfig config);

    Hourglass setCallback(IHourglassCallback callback);

    Hourglass builder();

}
