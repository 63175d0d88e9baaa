package cn.draritro.apm.datasdk;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.wakanda.Wakanda;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import java.util.List;

public class DataTableBase {
    /**
     * Builds a table config and asks Wakanda for the matching table; a null IP list keeps the
     * config's default list.
     */
    protected static DBTable createDBTable(Context context, String httpPath, String tableName, boolean isDomestic, List<String> httpIpList) {
        BaseDBTable.TableConfig tableConfig = new BaseDBTable.TableConfig();
        tableConfig.http = httpPath;
        tableConfig.tableName = tableName;
        tableConfig.isDomestic = isDomestic;
        if (httpIpList != null) {
            tableConfig.ipHttp = httpIpList;
        }
        // Both flags come from the local properties map; missing or empty values mean true, and
        // any other text goes through parseBoolean, so "yes" means false.
        String autoFillUrlIndexValue = (String) Avenger.getInstance().getAvengerConfig().getLocalMap().get(
                "isAutoFillUrlIndex");
        String openApmStatusValue = (String) Avenger.getInstance().getAvengerConfig().getLocalMap().get(
                "isOpenAPMStatus");
        if (TextUtils.isEmpty(autoFillUrlIndexValue)) {
            tableConfig.isAutoFillUrlIndex = true;
        } else {
            tableConfig.isAutoFillUrlIndex = Boolean.parseBoolean(autoFillUrlIndexValue);
        }
        if (TextUtils.isEmpty(openApmStatusValue)) {
            tableConfig.isOpenAPMStatus = true;
        } else {
            tableConfig.isOpenAPMStatus = Boolean.parseBoolean(openApmStatusValue);
        }
        return Wakanda.getInstance().obtainDBTable(context, tableConfig);
    }
}
