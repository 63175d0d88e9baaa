package com.fenrelia.handlers.sys0100;

import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.display.DisplayInfoUtils;
import org.json.JSONObject;

/**
 * 获取屏幕信息 KY-API-0107: {width, height, density, orientation}
 */
public class ScreenInfo_0107 extends H0000 {
    @Override
    protected String tick(String data) {
        // size[0] is the width and size[1] the height.
        int[] size = DisplayInfoUtils.getDisplaySize(getActivity());
        JSONObject jo = new JSONObject();
        // A failed put is only logged, and the JSON keeps whatever keys were added before it.
        try {
            jo.put("width", size[0]);
            jo.put("height", size[1]);
            jo.put("density", getContext().getResources().getDisplayMetrics().density);
            // These are Configuration values, 1 for portrait and 2 for landscape, unlike the
            // ActivityInfo values SetScreenOrt_0110 takes.
            jo.put("orientation", getContext().getResources().getConfiguration().orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
