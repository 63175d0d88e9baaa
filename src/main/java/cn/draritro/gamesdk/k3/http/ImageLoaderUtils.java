/*
 * Loads a remote image into an ImageView through Volley. Each call builds a fresh ImageLoader on
 * the shared application-context request queue, backed by a bitmap cache in the app's private
 * "image-cache" directory written in the given compression format.
 */
package cn.draritro.gamesdk.k3.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.draritro.tools.SDCardUtils;
import cn.draritro.tools.bitmap.volley.VolleyBitmapCache;
import cn.draritro.tools.volley.VolleySingleton;
import com.android.volley.toolbox.ImageLoader;

public class ImageLoaderUtils {

	/**
	 * 加载对应格式图片
	 * @param context
	 * @param imageView
	 * @param url 网址
	 * @param isJpegCompress
	 */
	public static void loadImage(Context context, ImageView imageView, String url, boolean isJpegCompress) {
		// Uses JPEG as the cache's compression format.
		loadImage(context, imageView, url, isJpegCompress, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * 加载对应格式图片
	 * @param context
	 * @param imageView
	 * @param url 网址
	 * @param isJpegCompress
	 */
	public static void loadImage(Context context, ImageView imageView, String url, boolean isJpegCompress, Bitmap.CompressFormat compressFormat) {
		ImageLoader imageLoader = new ImageLoader(VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue(), VolleyBitmapCache.getVolleyBitmapCache(context, SDCardUtils.getPrivatePath(context, "image-cache"), compressFormat));
		// The zero default and error resources leave the view unchanged while loading and after a
		// failure.
		imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0));
	}
}
