package cn.draritro.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.draritro.apm.datasdk.DataInsideEntity;
import cn.draritro.apm.datasdk.DataInsideEvent;
import cn.draritro.apm.datasdk.DataSdkPluginSdk;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.networknat.HeartBeatEntity;
import cn.draritro.apm.networknat.NetEntity;
import cn.draritro.apm.networknat.NetWorkNatPluginSDK;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.vision.AvengerConfig;
import cn.draritro.apm.wakanda.Wakanda;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApmUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True when the server saw the path with the given mpn in its query; a null mpn matches any.
     */
    private static boolean received(String path, String mpn) {
        for (StandInServer.Request r : StandInServer.requests()) {
            if (r.path.equals(path) && (mpn == null || mpn.equals(r.query.get("mpn")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the row count straight from the SQLite file. Returns -1 when the table is missing or
     * the query fails, so a wait for 0 cannot pass before the table exists.
     */
    private int rows(String table) {
        // Mode 0 is MODE_PRIVATE.
        SQLiteDatabase db = app.openOrCreateDatabase("wakanda_database.db", 0, null);
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void apmStartsStoresAndUploads() throws Exception {
        StandInServer.start();
        JLog.init(true);
        Avenger.getInstance().initSystem(app);
        assertTrue(Avenger.getInstance().getAvengerConfig().isInited());
        assertEquals("http://staging.example/expand", Avenger.getInstance().getAvengerConfig().getLocalMap().get("DataSDK_Expand_Http_Path"));
        assertTrue(Avenger.getInstance().obtainPlugin(AvengerConfig.AvengerSubPlugin.DataSDK) instanceof DataSdkPluginSdk);
        NetWorkNatPluginSDK net = (NetWorkNatPluginSDK) Avenger.getInstance().obtainPlugin(AvengerConfig.AvengerSubPlugin.NetWorkNat);

        DataSdkPluginSdk.getInstance().expand(app, "log_point_init", new JSONObject().put("event_id", 1001), null);
        // Upload alone is not enough; the row must also have left data_expand.
        Wait.until(() -> received("/expand/a.gif", "log_point_init") && rows("data_expand") == 0);

        DataSdkPluginSdk.getInstance().postInsideData(app, new DataInsideEntity(app), DataInsideEvent.SDK_INIT);
        Wait.until(() -> received("/inside/a.gif", "sdk_init") && rows("DataInsideEntity") == 0);

        // An endpoint the server refuses: the rows move to the resend table.
        BaseDBTable.TableConfig config = new BaseDBTable.TableConfig();
        config.tableName = "refused";
        config.http = "http://staging.example/refused";
        // With domain lookup off, the post goes to config.http as given.
        config.isOpenObtainDomain = false;
        DBTable refused = Wakanda.getInstance().obtainDBTable(app, config);
        refused.insert("{\"a\":1}", "p_refused");
        // A refused row leaves "refused" and must show up exactly once in "refused_repeat".
        Wait.until(() -> received("/refused/a.gif", "p_refused") && rows("refused") == 0 && rows("refused_repeat") == 1);

        net.logApiInfo(app, new NetEntity(app).setPn("api"));
        // All three paths must have been hit; only the last is checked for its mpn.
        Wait.until(() -> received("/net/ops.gif", null) && received("/ep.gif", null) && received("/net/a.gif", "api"));
        net.setHeartBeatEntity(new HeartBeatEntity(app));
        net.startHeartBeat();
        Wait.until(() -> received("/net/a.gif", "intl_sdk_keepalive"));

        // Released, the system starts again and makes its plugins anew.
        Avenger.getInstance().onDestory();
        // A second initSystem after onDestory must build the plugins again.
        Avenger.getInstance().initSystem(app);
        assertTrue(Avenger.getInstance().obtainPlugin(AvengerConfig.AvengerSubPlugin.DataSDK) instanceof DataSdkPluginSdk);
    }
}
