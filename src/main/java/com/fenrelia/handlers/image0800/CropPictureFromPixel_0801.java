/*
 * Cuts an image file into rectangles given in pixels and reports the saved piece paths through
 * callback. tick reads each "pixels" entry's left, top, width and height into a Rectangle. It then
 * decodes the file once, lets CropUtils split the bitmap and save the pieces based on "path", and
 * sends back the returned paths. All of this runs synchronously inside tick.
 */
package com.fenrelia.handlers.image0800;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrelia.crop.model.ImagePiece;
import com.fenrelia.crop.model.Rectangle;
import com.fenrelia.crop.utils.CropUtils;
import com.fenrelia.handlers.H0000;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据图片的像素宽高切割图片
 */
public class CropPictureFromPixel_0801 extends H0000 {

    /**
     * filePaths is a JSON array serialized to a string, so a single path becomes ["a.png"]. result
     * is 1 on success, 0 on an exception and -1 when no regions were given.
     */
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

    @Override
    protected String tick(String str) {
        JSONObject jValue = str2Json(str);
        final String path = getJValue(jValue, "path", "");//文件地址
        JSONArray array = getJArray(jValue, "pixels", new JSONArray());//切割区域数组
        if (array.length() == 0) {
            callback(buildCallback(-1, "没有切割", path));
            return error();
        }
        try {
            ArrayList<Rectangle> rectangles = new ArrayList<>();
            // An entry missing any of the four integer keys throws here, which jumps to the catch
            // with result 0 before the image is decoded.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Rectangle rectangle = Rectangle.buildRectangle(
                        object.getInt("left"), //startX

                        object.getInt("top"), //startY

                        object.getInt("width")
                        , object.getInt("height"));
                rectangles.add(rectangle);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);//原图
            ArrayList<ImagePiece> psStrings = CropUtils.split(bitmap, rectangles);
            String[] strings = CropUtils.save(path, psStrings);
            callback(buildCallback(1, "success", strings));
            bitmap.recycle();//释放资源
        } catch (Exception e) {
            e.printStackTrace();
            callback(buildCallback(0, e.getLocalizedMessage(), path));
        }
        return success();
    }
}
