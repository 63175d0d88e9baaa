/*
 * Reads files from the app's assets: one as trimmed key-value pairs from a properties file, one as
 * plain text. Both report failure by returning null rather than throwing.
 */
package cn.draritro.apm.vision.assets;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 用于读取assets下的资源
 */
public class AssetLoader {

    public static Map<String,String> loadProperties(Context context, String assetsFileName){
        Map<String,String> localConfigMap = null;
        try {
            Properties p = new Properties();
            // Decoded as UTF-8; any failure, a missing asset or a null context included, is caught
            // below and gives null.
            InputStreamReader  reader = new InputStreamReader(context.getAssets().open(assetsFileName), "UTF-8");
            p.load(reader);
            localConfigMap = new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();

                // Trimming can make two keys equal, e.g. "a" and an escaped "a "; then the first
                // met in the Properties iteration order, which is unspecified, is kept.
                if(!localConfigMap.containsKey(key)){
                    localConfigMap.put(key, value);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            localConfigMap = null;
        }
        return localConfigMap;
    }


    public static String readAssetText(Context context,String name){
        String content = null;
        if(!TextUtils.isEmpty(name)){
            BufferedReader in = null;
            InputStreamReader reader = null;
            try {
                // Decoded with the default charset rather than an explicit one.
                reader = new InputStreamReader(context.getAssets().open(name));
                in = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    // Line breaks are dropped, so lines "a" and "b" come back as "ab".
                    builder.append(line);
                }
                content = builder.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(reader!=null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null for an empty or null name, or after an IOException.
        return content;
    }
}
