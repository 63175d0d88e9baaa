package com.fenrelia.handlers.sys0100;

import android.content.Intent;
import android.net.Uri;
import com.fenrelia.handlers.H0000;

/**
 * 使用外置浏览器打开网址 KY-API-0111
 */
public class ShowBrowser_0111 extends H0000 {
    @Override
    protected String tick(String data) {
        if (!notNullOrEmpty(data)) {
            return error();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        // Needed because getContext() may not be an activity, and starting an activity from any
        // other context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return success();
    }
}
