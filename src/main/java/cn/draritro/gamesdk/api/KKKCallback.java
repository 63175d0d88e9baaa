package cn.draritro.gamesdk.api;

/**
 * The result of an SDK call: a message on success, or a message and code on failure.
 */
public interface KKKCallback {
    void onSuccess(String msg);

    void onFailure(String msg, int code);
}
