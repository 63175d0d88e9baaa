package cn.draritro.gamesdk.k3.ui.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.draritro.gamesdk.k3.util.ResUtils;

/**
 * The floating ball in the activity's window: it can be dragged, snaps to the nearer side, hides
 * half of itself after a while untouched, and opens or closes the menu when tapped.
 */
public class K3FloatingWindow {
    /**
     * Milliseconds untouched before the ball half-hides.
     */
    private static final long HIDE_DELAY = 3000;
    private final Activity activity;
    private final K3FloatingWindowCallback callback;
    /**
     * The main looper runs hide on the UI thread, whatever thread schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View ballLayout;
    private ImageView ballView;
    private ImageView redDotView;
    private PopupWindow menuWindow;
    private K3FloatingBallMenu menu;
    /**
     * The side the ball rests on; it starts on the left and is set on each drag release.
     */
    private boolean left = true;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            // No hiding while the menu is open; dismissMenu schedules it again.
            if (ballView != null && !isMenuShowing()) {
                callback.onUpdateBallView(ballView, left, true);
            }
        }
    };

    public interface K3FloatingWindowCallback extends K3FloatingBallMenu.K3FloatingBallMenuCallback {
        void onExpandMenu(boolean isOpen);

        void onUpdateRedDotView(ImageView redDotView);

        void onUpdateBallView(ImageView ballView, boolean isLeftLocation, boolean isHide);
    }

    public K3FloatingWindow(Activity activity, K3FloatingWindowCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void attach() {
        // Inflated once and reused across detach and attach; destroy drops it, so the next attach
        // inflates a new one.
        if (ballLayout == null) {
            ballLayout = LayoutInflater.from(activity).inflate(ResUtils.getViewId(activity, "kkk_floating_ball", "layout"), null);
            ballView = ballLayout.findViewById(ResUtils.getViewId(activity, "kkk_fb_ball", "id"));
            redDotView = ballLayout.findViewById(ResUtils.getViewId(activity, "kkk_fb_red_dot", "id"));
            ballLayout.setOnTouchListener(new DragListener());
        }
        // Adding a view that already has a parent throws, so it is only added when detached.
        if (ballLayout.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            // Starts a quarter down the screen, e.g. 1920 px tall gives a top margin of 480.
            params.topMargin = activity.getResources().getDisplayMetrics().heightPixels / 4;
            content().addView(ballLayout, params);
        }
        callback.onUpdateBallView(ballView, left, false);
        callback.onUpdateRedDotView(redDotView);
        // Each attach restarts the hide countdown.
        scheduleHide();
    }

    public void detach() {
        dismissMenu();
        // Keeps a pending hide from running on a detached ball.
        handler.removeCallbacks(hide);
        if (ballLayout != null && ballLayout.getParent() != null) {
            ((ViewGroup) ballLayout.getParent()).removeView(ballLayout);
        }
    }

    public void destroy() {
        detach();
        ballLayout = null;
        // With menu null, toggleMenu builds a new menu and popup.
        menu = null;
    }

    public void dismissMenu() {
        if (isMenuShowing()) {
            menuWindow.dismiss();
            // The callback only hears of closing when a menu was actually open.
            callback.onExpandMenu(false);
            scheduleHide();
        }
    }

    private boolean isMenuShowing() {
        return menuWindow != null && menuWindow.isShowing();
    }

    private ViewGroup content() {
        // The frame holding the activity's layout; the ball's FrameLayout params depend on it.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void scheduleHide() {
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, HIDE_DELAY);
    }

    private void toggleMenu() {
        if (isMenuShowing()) {
            dismissMenu();
            return;
        }
        if (menu == null) {
            menu = new K3FloatingBallMenu(activity, callback);
            menuWindow = new PopupWindow(menu.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            menuWindow.setOutsideTouchable(true);
        }
        // The ball stays whole while the menu is open.
        handler.removeCallbacks(hide);
        callback.onUpdateBallView(ballView, left, false);
        // true when the ball sits on the right.
        menu.updateLayout(!left);
        // On the left the menu opens right of the ball; on the right it moves left by four ball
        // widths (a 60 px ball gives -240). The height offset lines the menu top up with the ball
        // top, not below it.
        menuWindow.showAsDropDown(ballLayout, left ? ballLayout.getWidth() : -ballLayout.getWidth() * 4, -ballLayout.getHeight());
        callback.onExpandMenu(true);
    }

    /** Moves the ball with the finger; a touch that does not move is a tap. */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast holds because attach adds the ball with FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    moved = false;
                    // A touch cancels any pending hide and shows the whole ball.
                    handler.removeCallbacks(hide);
                    callback.onUpdateBallView(ballView, left, false);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A touch counts as a drag only once it moves over 10 px from the down point;
                    // after that every move counts, and a tap's small jitter stays a tap.
                    if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                        dismissMenu();
                        // The int cast drops fractions of a pixel on each step.
                        params.leftMargin += (int) dx;
                        params.topMargin += (int) dy;
                        // Resetting the down point makes dx and dy the change since the last
                        // event, which is added to the margins.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        v.setLayoutParams(params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        toggleMenu();
                    } else {
                        int width = content().getWidth();
                        // The ball's centre picks the side: width 1080, ball 100 at margin 500
                        // gives 550 ≥ 540, so it snaps right to margin 980.
                        left = params.leftMargin + v.getWidth() / 2 < width / 2;
                        params.leftMargin = left ? 0 : width - v.getWidth();
                        v.setLayoutParams(params);
                        callback.onUpdateBallView(ballView, left, false);
                        scheduleHide();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
