/*
 * Packages stored records into an upload payload of the form {"rows": count, "data": [...]} and
 * encrypts a payload string for sending. assembleMuchData and assembleSingleData both wrap their
 * input in a JSONArray and hand it to buildDataJson. encryptData then takes a payload string and
 * yields a Base64 body plus a gzip-compressed companion byte array.
 */
package cn.draritro.apm.wakanda.utils;

import androidx.annotation.NonNull;

import cn.draritro.apm.hulk.EncryptLog;
import cn.draritro.apm.hulk.gzip.GZIPUtils;
import cn.draritro.apm.wakanda.Wakanda;
import cn.draritro.apm.wakanda.db.entity.DBData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {
    /**
     * Returns null for an empty list, so callers must check before uploading; each record's data
     * field becomes one array element.
     */
    public static String assembleMuchData(@NonNull List<DBData> dbDatas) {//上传的数据结构只有{"rows" : "", "data" : [{}] }
        String dbData2Json = null;
        if (dbDatas.size() > 0) {
            JSONArray jsonDatas = new JSONArray();
            for (DBData data : dbDatas) {
                jsonDatas.put(data.data);
            }
            dbData2Json = buildDataJson(jsonDatas);
        }
        return dbData2Json;
    }

    /**
     * rows is the array length written as a string, e.g. three records give "rows":"3"; a
     * JSONException is printed and the result becomes null.
     */
    private static String buildDataJson(JSONArray jsonArray) {
        JSONObject json = new JSONObject();
        String res = null;
        try {
            json.put("rows", jsonArray.length() + "");
            json.put("data", jsonArray);
            res = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String assembleSingleData(@NonNull JSONObject jsonObject) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        return buildDataJson(jsonArray);
    }

    /**
     * URL-encodes the text, encrypts its UTF-8 bytes, Base64-encodes element 0 of the encryption
     * result and gzips element 1, returning them in that order; any of the caught checked
     * exceptions yields null instead.
     */
    public static Object[] encryptData(String data, boolean isDebugMode) {
        String urlEncodeData = URLEncoder.encode(data);
        try {
            byte[] bytes = urlEncodeData.getBytes("utf-8");
            EncryptLog hulk = new EncryptLog(isDebugMode, Wakanda.getInstance().isFuseTestModel());
            Object[] hulkData = hulk.encryptLog(bytes, 0, bytes.length);
            byte[] encryptLog = (byte[]) hulkData[0];
            byte[] encryptAESKey = (byte[]) hulkData[1];
            String base64 = hulk.encryptLog2Base64(encryptLog);
            byte[] encryptLogCompress = GZIPUtils.compress(encryptAESKey);

            return new Object[]{base64, encryptLogCompress};

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
