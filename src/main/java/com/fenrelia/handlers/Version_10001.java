/*
 * Answers code 10001 with a JSON array string of three version records. buildJSONObject builds
 * each record, and tick serializes the array.
 */
package com.fenrelia.handlers;

import org.json.JSONArray;
import org.json.JSONObject;

public class Version_10001 extends H0000 {

    /**
     * Stores the version argument under "id" and the builder argument under "version". If a put
     * fails, the exception is printed and the partly filled object is still returned.
     */
    private JSONObject buildJSONObject(int version, int builder, String time, String des) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", version);
            jsonObject.put("version", builder);
            jsonObject.put("buildTime", time);
            jsonObject.put("desc", des);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (jsonObject);
    }

    @Override
    protected String tick(String params) {
        JSONArray versions = new JSONArray();
        versions.put(
                buildJSONObject(
                        1,
                        1,
                        "2019-6-26 10:45:23",
                        "add 118 119 120")
        );
        versions.put(
                buildJSONObject(
                        2,
                        2,
                        "2019-7-8 09:46:43",
                        "删除测试数据,还原信鸽库文件")
        );
        versions.put(
                buildJSONObject(
                        3,
                        3,
                        "2019-7-26 11:53:11",
                        "添加裁剪图片，增加unity截图")
        );
        return  versions.toString();
    }
}
