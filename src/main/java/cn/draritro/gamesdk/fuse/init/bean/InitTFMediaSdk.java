/*
 * Parses init_tf_media_sdk into at most two TFMediaUploadConfig values, one for each optional
 * block. toutiao_cfg needs amount and upload_cfg, while gdt_cfg needs only upload_cfg. Each
 * upload_cfg array is copied entry by entry into a new list of strings.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitTFMediaSdk {

    public TFMediaUploadConfig toutiaoCfg;

    public TFMediaUploadConfig gdtCfg;


    public static InitTFMediaSdk parse(String initTfMediaSdk) {
        InitTFMediaSdk bean = null;
        if (!TextUtils.isEmpty(initTfMediaSdk)) {
            try {
                JSONObject jsonObject = new JSONObject(initTfMediaSdk);
                bean = new InitTFMediaSdk();
                // For example {"toutiao_cfg":{"amount":"6","upload_cfg":["a","b"]}} gives a
                // toutiaoCfg with amount 6 and uploadCfg [a, b], and gdtCfg stays null.
                if (jsonObject.has("toutiao_cfg")) {
                    JSONObject toutiaoObject = jsonObject.getJSONObject("toutiao_cfg");
                    TFMediaUploadConfig config = new TFMediaUploadConfig();
                    config.amount = toutiaoObject.getString("amount");


                    JSONArray jsonArray = toutiaoObject.getJSONArray("upload_cfg");
                    List<String> uploadCfgList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String channelValue = jsonArray.getString(i);
                        uploadCfgList.add(channelValue);
                    }

                    config.uploadCfg = uploadCfgList;

                    bean.toutiaoCfg = config;
                }

                // The toutiao block is parsed first, so a failure in gdt_cfg still returns the
                // bean with toutiaoCfg set and gdtCfg null.
                if (jsonObject.has("gdt_cfg")) {
                    JSONObject gdtObject = jsonObject.getJSONObject("gdt_cfg");
                    // amount is never read for this block, so gdtCfg.amount stays null.
                    TFMediaUploadConfig config = new TFMediaUploadConfig();
                    JSONArray jsonArray = gdtObject.getJSONArray("upload_cfg");
                    List<String> uploadCfgList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String channelValue = jsonArray.getString(i);
                        uploadCfgList.add(channelValue);
                    }
                    config.uploadCfg = uploadCfgList;
                    bean.gdtCfg = config;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null only for null or empty input, or for text that is not a JSON object.
        return bean;
    }

    @Override
    public String toString() {
        return "InitTFMediaSdk{" +
                "toutiao_cfg=" + toutiaoCfg +
                ", gdt_cfg=" + gdtCfg +
                '}';
    }
}
