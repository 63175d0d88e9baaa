package cn.draritro.gamesdk.fuse.media;

/**
 * One paid-for order kept until the server reports it paid: its id, price, when it was cached,
 * and the minute of its last status query and how many there were.
 */
public class CacheOrderInfo {
    /**
     * Id, price and cache time are fixed at construction; only the query time and count change
     * afterwards.
     */
    private final String orderId;
    private final String price;
    private final String orderCacheTime;
    /**
     * The minute of the last status query, as the class describes.
     */
    private int lastQueryTime;
    /**
     * How many status queries this order has had so far.
     */
    private int queryCount;

    public interface CacheOrderCallback {
        void onOrderFinish(CacheOrderInfo orderInfo);
    }

    public CacheOrderInfo(String orderId, String price, String orderCacheTime, int lastQueryTime, int queryCount) {
        this.orderId = orderId;
        this.price = price;
        this.orderCacheTime = orderCacheTime;
        this.lastQueryTime = lastQueryTime;
        this.queryCount = queryCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderCacheTime() {
        return orderCacheTime;
    }

    public int getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(int lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }

    @Override
    public String toString() {
        return "CacheOrderInfo{orderId=" + orderId + ", price=" + price + ", orderCacheTime=" + orderCacheTime
                + ", lastQueryTime=" + lastQueryTime + ", queryCount=" + queryCount + "}";
    }
}
