/*
 * Cuts an image into a grid whose column and row boundaries are fractions of its width and height,
 * then reports the saved piece paths through callback. tick parses "scaleX" and "scaleY" as
 * cumulative cut points and makes sure each list ends at 1.0. It hands decoding, rectangle
 * building, splitting and saving to a background thread, so it returns success() before any piece
 * exists.
 */
package com.fenrelia.handlers.image0800;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.model.ImagePiece;
import com.fenrelia.crop.model.Rectangle;
import com.fenrelia.crop.utils.CropUtils;
import com.fenrelia.handlers.H0000;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据图片的比例宽高切割图片
 */
public class CropPictureFromScale_0802 extends H0000 {

    private JSONObject buildCallback(int result, String msg, String... filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("filePaths", new JSONArray(filePath).toString());
            jsonObject.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 将JsonArray转为ArrayList<double>
     */
    public ArrayList<Double> paresJSONArray(JSONArray jsonArray) {
        ArrayList<Double> result = new ArrayList<>();
        try {
            // Entries are read in order, and a non-numeric entry stops the loop, leaving only the
            // values read before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.getDouble(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String tick(String str) {

        JSONObject jValue = str2Json(str);
        final String path = getJValue(jValue, "path", "");//文件地址
        JSONArray jsonArrayX = getJArray(jValue, "scaleX", new JSONArray());//宽度比例数组
        JSONArray jsonArrayY = getJArray(jValue, "scaleY", new JSONArray());//高度比例数组
        // Only the case where both lists are empty is rejected; a single empty list still gives
        // one full-size row or column.
        if (jsonArrayX.length() == 0 && jsonArrayY.length() == 0) {
            callback(buildCallback(0, "没有切割", path));
            return error();
        }

        final ArrayList<Double> xs = paresJSONArray(jsonArrayX);
        final ArrayList<Double> ys = paresJSONArray(jsonArrayY);

        // The last cut point must be 1.0 so the final column or row reaches the image edge. For
        // example, scaleX [0.5] becomes [0.5, 1.0], which gives two columns.
        if (xs.size() == 0 || (xs.get(xs.size() - 1) != 1)) {
            xs.add(1.0);
        }
        if (ys.size() == 0 || (ys.get(ys.size() - 1) != 1)) {
            ys.add(1.0);
        }

        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);//原图
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    ArrayList<Rectangle> rectangles = new ArrayList<>();
                    print("width:" + width + "\t height:" + height);
                    // Rows form the outer loop and columns the inner loop, so rectangles are
                    // listed row by row.
                    for (int indexY = 0; indexY < ys.size(); indexY++) {
                        for (int indexX = 0; indexX < xs.size(); indexX++) {
                            // 开始截取
                            double startX = indexX == 0 ? 0 : xs.get(indexX - 1) * width;
                            double startY = indexY == 0 ? 0 : ys.get(indexY - 1) * height;
                            // Each piece starts at the previous cut point, and endX/endY hold its
                            // width and height, not an end coordinate. With width 200 and xs [0.5,
                            // 1.0], column 0 starts at x 0 with width 100, and column 1 starts at
                            // x 100 with width 100.
                            double endX = xs.get(indexX) * width - startX;
                            double endY = ys.get(indexY) * height - startY;

                            rectangles.add(Rectangle.buildRectangle(startX, startY, endX, endY));
                            print(String.format(
                                    "startX = %s , startY = %s ,endX = %s ," +
                                            "endY = %s", startX, startY, endX, endY));
                        }
                    }

                    ArrayList<ImagePiece> psStrings = CropUtils.split(bitmap,
                            rectangles);
                    String[] strings = CropUtils.save(path, psStrings);

                    callback(buildCallback(1, "success", strings));
                    bitmap.recycle();//释放资源
                } catch (Exception e) {
                    e.printStackTrace();
                    callback(buildCallback(0, e.getLocalizedMessage(), path));
                }
            }
        });
        return success();
    }
}
