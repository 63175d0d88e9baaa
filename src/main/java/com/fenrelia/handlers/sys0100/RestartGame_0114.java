/*
 * Restarts the app by handing off to KillSelfService and then killing the current process. tick
 * starts the service with the package name and a Delayed value of 2000 unless it is already
 * running, then calls killProcess on its own pid.
 */
package com.fenrelia.handlers.sys0100;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.service.KillSelfService;

import java.util.List;

/**
 * 系统相关
 * 重启游戏
 * KY-API-0114
 */
public class RestartGame_0114 extends H0000 {

    /**
     * Scans at most 100 running services for a matching class name. An empty name, a null context
     * or an empty list gives false.
     */
    private boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        if (TextUtils.isEmpty(className)) {
            return isRunning;
        }
        if (mContext == null) {
            return isRunning;
        }
        ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        if (!(serviceList.size()>0)) {
            return isRunning;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    protected String tick(String data) {


        // Skipping the start when the service already runs avoids sending it a second start
        // intent.
        if (!isServiceRunning(getActivity(), KillSelfService.class.getName()))
        {
            Intent intent = new Intent(getActivity(), KillSelfService.class);
            intent.putExtra("PackageName", getActivity().getPackageName());
            intent.putExtra("Delayed", 2000);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startService(intent);
        }


        // The service must be started before this line, since the process, and this handler with
        // it, ends here.
        android.os.Process.killProcess(android.os.Process.myPid());

        return KYPlatform.info().getPackageName();
    }
}
