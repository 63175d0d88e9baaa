package cn.draritro.gamesdk.base.inter;

import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * Success and failure as in KKKCallback, plus hooks for a loaded image and an animation.
 */
public interface ICallback {
    void onSuccess(String msg);

    void onLoadImage(Bitmap bitmap);

    void setAnimation(Animation animation);

    void onFailure(String msg, int code);
}
