/*
 * Polls the payment status of cached orders at minutes 1, 3, 7 and 15 of a 15-minute window, using
 * one Android CountDownTimer per order. executePolling starts a timer that covers only the part of
 * the window after the order's saved lastQueryTime, so a resumed order waits only for its
 * remaining checkpoints. At each checkpoint the timer saves the query count and minute to the
 * order database, then checkOrderStatus asks the server. A paid order has its timer cancelled,
 * leaves both the map and the database, and is passed to the shared CacheOrderCallback.
 * pausePolling cancels every timer, and another executePolling call resumes an order.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.fuse.http.FuseHttpApi;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询查询缓存订单的支付状态，分别在第 1、3、7、15 分钟查询一次
 */
public class PollingUtils {

    /**
     * Created on the first getInstance call. The constructor is public, so other instances can
     * also exist, each with its own timer map.
     */
    private static PollingUtils instance = null;
    /**
     * 订单号对应的倒计时器
     */
    private HashMap<String, CountDownTimer> mCountDownTimerMap;

    /**
     * 一分钟的毫秒数
     */
    private int unitOfTime = 1000 * 60;
    /**
     * 倒计时回调间隔
     */
    private int countDownInterval = unitOfTime;
    /**
     * 轮询总时长
     */
    private int totalTime = 15 * unitOfTime;
    /**
     * Both callbacks belong to the instance, not to an order. Each executePolling call replaces
     * them, so a later payment result for any order goes to the callback passed in the most recent
     * call.
     */
    private ImplCallback mImplCallback;
    private CacheOrderInfo.CacheOrderCallback mCacheOrderCallback;

    /**
     * Later calls return the same instance without creating a new one.
     */
    public static PollingUtils getInstance() {
        if (instance == null) {
            instance = new PollingUtils();
        }
        return instance;
    }


    public PollingUtils() {
        mCountDownTimerMap = new HashMap<>();
    }

    /**
     * 开始轮询订单，从上次查询的时间点继续
     *
     * @throws Exception 回调为空时抛出
     */
    public void executePolling(
            final Context context,
            final CacheOrderInfo cacheOrderInfo,
            ImplCallback implCallback,
            CacheOrderInfo.CacheOrderCallback cacheOrderCallback
    ) throws Exception {

        // These fields are assigned before the null check, so even a call that throws still
        // replaces the callbacks kept from an earlier call.
        this.mImplCallback = implCallback;
        this.mCacheOrderCallback = cacheOrderCallback;

        if (mImplCallback == null || mCacheOrderCallback == null) {
            Logger.e("ImplCallback or CacheOrderCallback is null");
            throw new Exception("ImplCallback or CacheOrderCallback is null");
        }


        // The duration is the part of the window left after the last saved checkpoint. With
        // lastQueryTime 3 it is 15 - 3 = 12 minutes, ticking once a minute. The started timer is
        // stored under its order id below so that pausePolling and a paid result can cancel it.
        CountDownTimer countDownTimer = new CountDownTimer(totalTime - cacheOrderInfo.getLastQueryTime() * unitOfTime, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d(" executePolling onTick");
                // 剩余的分钟数, rounded up: the first tick, a moment after the start, still counts 15.
                int second = ((int) ((millisUntilFinished + countDownInterval - 1) / countDownInterval));
                // A remaining-minutes value r marks minute 15 - r of the window: 14 is minute 1,
                // 12 is minute 3 and 8 is minute 7. On a fresh start, about 60 s in,
                // millisUntilFinished is just under 840000, and (839990 + 59999) / 60000 = 14
                // selects the first check. All other values do nothing.
                switch (second) {
                    case 8:
                        MediaLog.d("\u7b2c 7 \u5206\u949f\u8f6e\u8be2,\u8f6e\u8be2\u7684\u8ba2\u5355 : " + cacheOrderInfo.getOrderId());
                        cacheOrderInfo.setQueryCount(3);
                        cacheOrderInfo.setLastQueryTime(7);
                        // The checkpoint is written before the query is sent, so a restarted poll
                        // continues after this minute even if the request never returns.
                        MediaOrderDbUtils.updateData(context, cacheOrderInfo);
                        // The timer itself is passed along so that a paid result can cancel it.
                        checkOrderStatus(context, 7, cacheOrderInfo, this);
                        break;
                    case 12:
                        MediaLog.d("\u7b2c 3 \u5206\u949f\u8f6e\u8be2,\u8f6e\u8be2\u7684\u8ba2\u5355 : " + cacheOrderInfo.getOrderId());
                        cacheOrderInfo.setQueryCount(2);
                        cacheOrderInfo.setLastQueryTime(3);
                        MediaOrderDbUtils.updateData(context, cacheOrderInfo);
                        checkOrderStatus(context, 3, cacheOrderInfo, this);
                        break;
                    case 14:
                        MediaLog.d("\u7b2c 1 \u5206\u949f\u8f6e\u8be2,\u8f6e\u8be2\u7684\u8ba2\u5355 : " + cacheOrderInfo.getOrderId());
                        cacheOrderInfo.setQueryCount(1);
                        cacheOrderInfo.setLastQueryTime(1);
                        MediaOrderDbUtils.updateData(context, cacheOrderInfo);
                        checkOrderStatus(context, 1, cacheOrderInfo, this);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFinish() {
                // Runs once the whole remaining window has elapsed and acts as the final check at
                // minute 15. Its result decides whether an unpaid order is removed from the
                // database.
                MediaLog.d("\u7b2c 15 \u5206\u949f\u8f6e\u8be2,\u8f6e\u8be2\u7684\u8ba2\u5355 : " + cacheOrderInfo.getOrderId());
                cacheOrderInfo.setQueryCount(4);
                cacheOrderInfo.setLastQueryTime(15);
                MediaOrderDbUtils.updateData(context, cacheOrderInfo);
                checkOrderStatus(context, 15, cacheOrderInfo, this);
            }
        }.start();
        mCountDownTimerMap.put(cacheOrderInfo.getOrderId(), countDownTimer);
    }

    /**
     * 暂停所有轮询
     */
    public void pausePolling() {
        // Timers are cancelled but stay in the map. Each order's progress survives only as the
        // lastQueryTime saved at its last checkpoint.
        if (mCountDownTimerMap != null && mCountDownTimerMap.size() > 0) {
            MediaLog.d("\u6682\u505c " + mCountDownTimerMap.size() + " \u6761\u8f6e\u8be2\u8ba2\u5355\u7f13\u5b58");
            for (String key : mCountDownTimerMap.keySet()) {
                mCountDownTimerMap.get(key).cancel();
            }
        }
    }

    /**
     * 查询订单状态
     *
     * @param context        上下文
     * @param minute         第几分钟的查询
     * @param cacheOrderInfo 缓存的订单
     * @param countDownTimer 该订单的倒计时器
     */
    private void checkOrderStatus(final Context context, final int minute, final CacheOrderInfo cacheOrderInfo, final CountDownTimer countDownTimer) {
        // The response arrives asynchronously and its data is parsed as JSON holding an integer
        // status. Empty data is ignored. A missing or non-integer status raises the caught
        // JSONException, which leaves the order to its next checkpoint.
        FuseHttpApi.queryOrderStatus(context.getApplicationContext(), cacheOrderInfo.getOrderId(), new IRequestCallback() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                try {
                    if (!TextUtils.isEmpty(resultInfo.data)) {
                        JSONObject jSONObject = new JSONObject(resultInfo.data);
                        int status = jSONObject.getInt("status");
                        switch (status) {
                            case 0:
                            case 1:
                                MediaLog.d("status: " + status + " , msg = \u67e5\u8be2\u7684\u8ba2\u5355\u672a\u652f\u4ed8\u6216\u4e0d\u5b58\u5728");
                                // Only the final check drops an unpaid or unknown order. Earlier
                                // checks keep it for the next checkpoint.
                                if (minute == 15) {
                                    MediaOrderDbUtils.deleteData(context, cacheOrderInfo.getOrderId());
                                }
                                break;
                            case 2:
                                Log.d("media_report", "\u67e5\u8be2\u7684\u8ba2\u5355\u652f\u4ed8\u6210\u529f");
                                // Status 2 ends polling for this order. The timer is cancelled,
                                // then the map entry and the database row are removed, and only
                                // after that is the callback told.
                                countDownTimer.cancel();
                                mCountDownTimerMap.remove(cacheOrderInfo.getOrderId());
                                MediaOrderDbUtils.deleteData(context, cacheOrderInfo.getOrderId());
                                mCacheOrderCallback.onOrderFinish(cacheOrderInfo);
                                break;
                            // Any other status is ignored and the timer keeps running.
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
