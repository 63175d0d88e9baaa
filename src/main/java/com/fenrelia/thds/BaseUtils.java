package com.fenrelia.thds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenrelia.KYPlatform;

/**
 * What the bridge's helpers and handlers share: the game activity, logging and the result hooks.
 */
public abstract class BaseUtils {

    /**
     * Both come from the KYPlatform instance, so helpers follow whichever activity it holds at the
     * time of each call.
     */
    protected Activity getActivity() {
        return KYPlatform.getInstance().getActivity();
    }

    protected Context getContext() {
        return KYPlatform.getInstance().getContext();
    }

    protected void print(String msg) {
        // Every helper logs under the one tag, prefixed by its own class name.
        Log.d("KYPlatform", getClass().getSimpleName() + ": " + msg);
    }

    /**
     * Empty hooks, so subclasses override only the results they need.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
