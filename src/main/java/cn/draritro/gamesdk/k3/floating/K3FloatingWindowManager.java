/*
 * Controls the floating ball for the SDK: init starts and binds K3FloatingWindowService, attach
 * and detach show and hide the ball, and destroy tears it down. The service reference arrives
 * later, in the connection callback, so attach, detach and destroy have no effect on the ball
 * until binding has completed. Showing the ball also depends on the buoy section of the init data
 * and on the login state kept in K3SdkState.
 */
package cn.draritro.gamesdk.k3.floating;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.K3SdkState;
import cn.draritro.gamesdk.k3.entity.init.InitBuoy;
import cn.draritro.gamesdk.k3.util.LogKKK;

public class K3FloatingWindowManager {
    /**
     * Created once; the Activity passed to the first getInstance call is kept, and later arguments
     * are ignored.
     */
    private static K3FloatingWindowManager mInstance;
    private Activity mActivity;

    private K3FloatingWindowService mK3FloatingWindowService;
    private Intent intentService;
    private boolean isBindService;


    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Only this callback sets the service reference, and it passes the kept Activity so
            // the service can build its window on it.
            mK3FloatingWindowService = ((K3FloatingWindowService.FloatingWindowServiceBinder) binder)
                    .getService();
            mK3FloatingWindowService.initFloatingWindowService(mActivity);
        }

        // A disconnect leaves the old service reference in place.
        public void onServiceDisconnected(ComponentName className) {

        }
    };

    private K3FloatingWindowManager(Activity context) {
        mActivity = context;
    }

    public static K3FloatingWindowManager getInstance(Activity context) {
        if (mInstance == null) {
            mInstance = new K3FloatingWindowManager(context);
        }
        return mInstance;
    }

    public void attach() {
        if (mK3FloatingWindowService != null) {
            // The ball shows only when the init data has a buoy whose showStatus is "1" and
            // loginState is not 0.
            if (isBuoyShown()) {
                if(K3SdkState.loginState == 0) {
                    return;
                }
                mK3FloatingWindowService.attach();
            }
        } else {
            // Reached when attach runs before init or before the bind has connected.
            LogKKK.e("浮标发生异常... K3FloatingWindowService is null");
        }
    }

    public void init() {

        if (mK3FloatingWindowService == null) {
            // The same application context is used for startService, bindService, unbindService
            // and stopService, so the calls pair up on one context.
            intentService = new Intent(mActivity.getApplicationContext(), K3FloatingWindowService.class);
            mActivity.getApplicationContext().startService(intentService);
            // 绑定服务。
            mActivity.getApplicationContext().bindService(intentService, connection, Context.BIND_AUTO_CREATE);
            // Set when binding is requested, before any connection exists, so destroy knows to
            // unbind and stop the service.
            isBindService = true;
        }
    }


    /**
     * Nothing is torn down unless the service has connected, even if binding was requested. The
     * service is forgotten afterwards, so a later destroy does nothing and a later init binds again.
     */
    public void destroy() {
        if (mK3FloatingWindowService != null) {
            mK3FloatingWindowService.destroy();
            if (isBindService) {
                //解绑服务
                if (mActivity != null && connection != null) {
                    mActivity.getApplicationContext().unbindService(connection);
                }
                //停止服务
                if (mActivity != null && intentService != null) {
                    mActivity.getApplicationContext().stopService(intentService);
                }
                isBindService = false;
            }
            mK3FloatingWindowService = null;
        }
    }

    /**
     * Applies the same buoy check as attach but skips the login check, so the ball is hidden even
     * when logged out.
     */
    public void detach() {
        if (mK3FloatingWindowService != null) {
            if (isBuoyShown()) {
                mK3FloatingWindowService.detach();
            }
        }
    }

    /** The init data may lack the buoy section: then no ball is shown. */
    private boolean isBuoyShown() {
        InitBuoy buoy = KKKCoreManager.getInstance().getInitKKK().buoy;
        return buoy != null && buoy.showStatus.equals("1");
    }

}
