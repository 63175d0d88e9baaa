/*
 * Obtains the device identifiers OAID, VAID and AAID through the MSA mdid SDK and publishes them
 * in public static fields. init loads JLibrary, then initMdidSdk stores the caller's callback and
 * calls InitSdk with the shared listener. The listener fills the static fields and reports
 * success, or reports an error when the supplier says it is unsupported. The InitSdk return code
 * is also mapped to an error callback. The static fields stay empty strings until the listener has
 * run with a supported supplier.
 */
package cn.draritro.tools.msa;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MsaHandler {
    private static final String VERSION = "1.0.10";
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";
    private static MsaHandler instance;
    /**
     * When the SDK passes a null supplier, the listener sends no callback at all, so the caller
     * hears nothing.
     */
    private IIdentifierListener iIdentifierListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            if (idSupplier != null) {
                if (!idSupplier.isSupported()) {
                    if (mdidInitCallback != null) {
                        mdidInitCallback.error(1008612, "不支持的设备");
                    }
                } else {
                    oaid = idSupplier.getOAID();
                    vaid = idSupplier.getVAID();
                    aaid = idSupplier.getAAID();

                    if (mdidInitCallback != null) {
                        mdidInitCallback.success("获取补充设备参数成功");
                    }
                }

            }
        }
    };
    //初始化结果回调
    private MsaInitCallback mdidInitCallback = null;

    /**
     * The singleton is created lazily on the first call, and later calls return that same object.
     */
    public static MsaHandler getInstance() {
        if (instance == null) {
            instance = new MsaHandler();
        }
        return instance;
    }

    //初始化
    private void initMdidSdk(Context context, MsaInitCallback initCallback) {
        // The callback is assigned first, since the listener can fire during InitSdk.
        mdidInitCallback = initCallback;
        int errorCode = MdidSdkHelper.InitSdk(context, true, iIdentifierListener);
        // Only these five codes produce an error here. Any other return code sends no callback
        // from this method, so success is reported only through the listener.
        switch (errorCode) {
            case 1008611:
                mdidInitCallback.error(1008611, "不支持的厂商");
                break;
            case 1008612:
                mdidInitCallback.error(1008612, "不支持的设备");
                break;
            case 1008613:
                mdidInitCallback.error(1008613, "加载配置文件出错");
                break;
            case 1008614:
                mdidInitCallback.error(1008614, "信息将会延迟返回，获取数据可能在异步线程，取决于设备");
                break;
            case 1008615:
                mdidInitCallback.error(1008615, "反射调用出错");
                break;
        }
    }

    public void init(Application application, MsaInitCallback callback) {
        //提前加载JLibrary
        JLibrary.InitEntry(application);
        Log.d("kkk_tools", "初始化MSA , version : " + VERSION);
        initMdidSdk(application, callback);
    }


}
