package cn.draritro.gamesdk.base.inter;

import cn.draritro.gamesdk.base.entity.ResultInfo;

/**
 * Gets the server's answer as one ResultInfo, where code 0 is success.
 */
public interface IRequestCallback {
    void onResponse(ResultInfo resultInfo);
}
