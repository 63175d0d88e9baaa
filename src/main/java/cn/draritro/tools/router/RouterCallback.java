package cn.draritro.tools.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {
    void onSuccess(Context context, Uri uri);

    /**
     * Told whether opening the uri worked; on failure, also with a code and a message.
     */
    void onFailed(Context context, Uri uri, int errorCode, String errorMsg);
}
