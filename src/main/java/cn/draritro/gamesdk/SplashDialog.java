/*
 * Shows a full-screen dialog with no title whose only content is an image, kkk_splash.png from the
 * kkk_res assets folder, scaled with CENTER_CROP over a transparent window. Before decoding, it
 * checks that the file exists by listing that folder. If the file is missing, the dialog still
 * shows, with an empty ImageView. hasSplashImage runs the same check, so a caller can decide
 * whether to show the dialog at all.
 */
package cn.draritro.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class SplashDialog extends Dialog {
    public SplashDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context pContext) {

        // requestWindowFeature must run before setContentView, which is why it comes first; called
        // afterwards, Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView splashImgView = new ImageView(pContext);
        splashImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The existence check takes the bare file name because assetExists lists inside kkk_res,
        // while loadBitmap needs the full path relative to the assets root.
        if (assetExists(pContext, "kkk_splash.png")) {
            splashImgView.setImageBitmap(loadBitmap(pContext, "kkk_res/kkk_splash.png"));
        }
        setContentView(splashImgView);
        setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside, so the back key cannot dismiss the dialog; it
        // must be closed by code.
        setCancelable(false);

        // A transparent window background and MATCH_PARENT layout let the image cover the whole
        // screen without the default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private Bitmap loadBitmap(Context pContext, String pAssetFilePath) {
        Bitmap bitmap = null;
        AssetManager am = pContext.getResources().getAssets();
        try {
            // If the asset cannot be opened, the IOException is printed and null is returned,
            // which setImageBitmap accepts as no image.
            InputStream is = am.open(pAssetFilePath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean hasSplashImage(Context pContext) {
        return assetExists(pContext, "kkk_splash.png");
    }

    private boolean assetExists(Context pContext, String pAssetFile) {
        AssetManager am = pContext.getAssets();
        try {
            // list returns only the direct entries of kkk_res. Each is compared exactly, including
            // case, with the trimmed requested name, so " kkk_splash.png " matches but
            // "KKK_splash.png" does not.
            String[] assetFiles = am.list("kkk_res");
            int fileCount = assetFiles.length;
            for (int i = 0; i < fileCount; i++) {
                if (assetFiles[i].equals(pAssetFile.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
