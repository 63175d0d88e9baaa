/*
 * Reports the screen's cutout insets, size and orientation to the caller as JSON, on tick and
 * again after each orientation change. tick sends a first report, then sets a listener on the
 * shared DisplayDirection instance that repeats the report, so one call keeps producing callbacks.
 * Each report is assembled inside the notch callback, which reads the display size and current
 * direction at that moment.
 */
package com.fenrelia.handlers.sys0100;

import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.display.DisplayDirection;
import com.fenrelia.thds.display.DisplayInfoUtils;

import org.json.JSONObject;

/**
 * 系统相关
 * 异形屏功能扩展
 * KY-API-0115
 */
public class GetScreenSafearea_0115 extends H0000 {

    private void noticeNotchsupport() {
        DisplayInfoUtils.notchsupport(getActivity(), new DisplayInfoUtils.NotchParamsListener() {
            @Override
            public void onNotchParams(int[] parmes) {

                int[] wh = DisplayInfoUtils.getDisplaySize(getActivity());


                int direction = DisplayDirection.getInstance().getCurrentDirection(getActivity());
                JSONObject json = new JSONObject();
                // The array is read as top, bottom, left and right at indexes 0 to 3.
                int left = parmes[2];
                int right = parmes[3];
                // A zero side takes the other side's value so the insets stay symmetric. For
                // example, left 0 and right 80 become 80 and 80; two zeros stay zero.
                if (left == 0 && right != 0) {
                    left = right;
                }
                if (left != 0 && right == 0) {
                    right = left;
                }

                try {
                    // All numbers are stored as strings, not JSON numbers.
                    json.put("top", "" + parmes[0]);
                    json.put("bottom", "" + parmes[1]);
                    json.put("left", "" + left);
                    json.put("right", "" + right);

                    json.put("width", "" + wh[0]);
                    json.put("height", "" + wh[1]);

                    // Direction codes are remapped: 0 to "1", 1 to "3", 2 to "2" and 3 to "4". Any
                    // other value leaves the direction key out.
                    if (direction == 0) {//竖屏
                        json.put("direction", "1");
                    } else if (direction == 1) {//横屏左顶
                        json.put("direction", "3");
                    } else if (direction == 2) {//横屏右顶
                        json.put("direction", "2");
                    } else if (direction == 3) {//反竖屏
                        json.put("direction", "4");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback(json);

            }
        });
    }

    @Override
    protected String tick(String data) {

        noticeNotchsupport();
        DisplayDirection.getInstance().setDirectionChangeListener(new DisplayDirection.DirectionChangeListener() {
            @Override
            public void onDirectionChange(int directionnRotateAngle, int directionLockType) {

                noticeNotchsupport();


            }

        });
        return  success();
    }
}
