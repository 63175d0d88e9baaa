/*
 * Starts the system camera or gallery to get an image and passes each outcome to the registered
 * listeners. It also offers helpers that shrink, scale and re-encode bitmaps. The open methods
 * store the destination path, and for the camera its Uri, in fields before launching an activity
 * with one of the request codes. onActivityResult later reads those same fields, so only the
 * destination of the most recent open call is kept. Gallery results are copied onto the stored
 * path, while results from the crop screen under FENRELIA_REQUEST_CODE arrive as intent extras.
 * The compression helpers do not touch that flow.
 */
package com.fenrelia.thds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ObtainPictureUtils extends BaseUtils {

    /**
     * These request codes are also passed to listeners as actionCode. Each camera and gallery pair
     * differs only in the code, so a listener tells a plain pick from a pick meant for cropping by
     * which code comes back.
     */
    public static final int TAKE_PHOTO = 712010;
    public static final int TAKE_PHOTO_AND_CROP = 712011;
    public static final int CHOOSE_PHOTO = 712020;
    public static final int CHOOSE_PHOTO_AND_CROP = 712021;
    public static final int FENRELIA_REQUEST_CODE = 712030;

    /**
     * Destination path set by the last openCamera or openPhoto call. Camera results report it
     * directly, and gallery results copy the picked file onto it.
     */
    private String mSaveImage;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT. Only the camera methods set it, and camera
     * callbacks pass it back as originImageUri.
     */
    private Uri mSaveImageUri;

    /**
     * A plain list, so a listener added twice is called twice per result, and remove drops one
     * occurrence.
     */
    private ArrayList<OnObtainPictureListener> mListenerArray = new ArrayList<>();

    public void addListener(OnObtainPictureListener newListener) {
        this.mListenerArray.add(newListener);
    }

    public void removeListener(OnObtainPictureListener deleteListener) {
        this.mListenerArray.remove(deleteListener);
    }

    private void openCamera(
            String dstImagePath, int actionRequestCode
    ) throws Exception {

        // The file is deleted and recreated so the camera writes into a fresh, empty file at that
        // path. createNewFile throws if the parent directory does not exist, and that reaches the
        // caller through the throws clause.
        File outputImage = new File(dstImagePath);

        if(outputImage.exists()) {

            outputImage.delete();
        }

        outputImage.createNewFile();
        this.mSaveImage = dstImagePath;

        // The FileProvider authority built below, the package name plus ".fileprovider", must
        // match the provider declared in the manifest.
        if(Build.VERSION.SDK_INT < 24) {

            //指定接收路径
            this.mSaveImageUri = Uri.fromFile(outputImage);
        }
        else {

            // 7.0.+ 系统 需要声明 并且要targetSdkVersion >= 24
            // 否则 Android.os.FileUriExposedException
            this.mSaveImageUri = FileProvider.getUriForFile(
                    getActivity(),
                    KYPlatform.info().getPackageName() + ".fileprovider",
                    outputImage
            );
        }

        Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //设置接收路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.mSaveImageUri);

        // The result arrives later in onActivityResult under actionRequestCode; nothing is sent to
        // listeners here.
        getActivity().startActivityForResult(intent, actionRequestCode);
    }

    /** 拍照后获得源文件路径 */
    public void openCamera(String dstImagePath) throws Exception {

        openCamera(dstImagePath, TAKE_PHOTO);
    }

    /** 拍照，以裁切请求码回调 */
    public void openCameraAndCrop(String dstImagePath) throws Exception {

        openCamera(dstImagePath, TAKE_PHOTO_AND_CROP);
    }

    private void openPhoto(
            String dstImagePath, int actionRequestCode
    ) {

        // Only the destination path is recorded here. No file exists until the gallery result
        // arrives and the pick is copied over it.
        this.mSaveImage = dstImagePath;
        // ACTION_PICK on the external images collection asks the user for one image, whose content
        // Uri comes back in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");

        getActivity().startActivityForResult(intent, actionRequestCode);
    }

    /** 从手机相册选择后获得源文件路径 */
    public void openPhoto(String dstImagePath) {

        openPhoto(dstImagePath, CHOOSE_PHOTO);
    }

    /** 从手机相册选择，以裁切请求码回调 */
    public void openPhotoAndCrop(String dstImagePath) {

        openPhoto(dstImagePath, CHOOSE_PHOTO_AND_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        print("requestCode:" + requestCode + "\t resultCode:" + resultCode + "data:" + data);

        // The switch has no default, so request codes not listed below are ignored.
        switch (requestCode) {

            case TAKE_PHOTO:
            case TAKE_PHOTO_AND_CROP:
                for (OnObtainPictureListener listener : mListenerArray) {

                    // Camera results always report "success" as msg, even when the user backs out,
                    // so listeners must check resultCode. The path is the file created in
                    // openCamera, which may still be empty if no photo was taken.
                    listener.onCallback(
                            resultCode, requestCode, mSaveImageUri,
                            this.mSaveImage, "success"
                    );
                }
                break;

            case CHOOSE_PHOTO:
            case CHOOSE_PHOTO_AND_CROP:
                try {

                    // A missing intent, as when the picker is cancelled, goes to the catch below
                    // and produces failure callbacks with the message "data is null".
                    if(data == null) throw new Exception("data is null");
                    // 根据Uri 返回文件绝对路径
                    Uri returnUri = data.getData();

                    for (OnObtainPictureListener listener : mListenerArray) {

                        // The copy runs inside the listener loop, so with no listeners registered
                        // the picked file is never copied. Each pass resolves the content Uri to a
                        // file path, deletes the old destination and copies the pick onto it.
                        String photoPath = FileUtils.getPath(getActivity(), data.getData());
                        KYPlatform.stream().delete(this.mSaveImage);

                        KYPlatform.stream().copy(
                                new File(photoPath),
                                new File(this.mSaveImage)
                        );

                        // Listeners receive the picker's content Uri together with the path of the
                        // copy.
                        listener.onCallback(
                                resultCode, requestCode, returnUri,
                                this.mSaveImage, "success"
                        );
                    }
                }
                catch (Exception e) {

                    e.printStackTrace();

                    for (OnObtainPictureListener listener : mListenerArray) {

                       // Failures report the request's own code, so each handler answers only its own.
                       listener.onCallback(
                               resultCode, requestCode, null,
                               null,
                               e.getLocalizedMessage()
                       );
                   }
                }

                break;

            case FENRELIA_REQUEST_CODE:

                // No data (the crop screen ended without an answer) is a cancel. Only codes 0
                // (success with a path) and -1 (failure) produce callbacks; any other code is dropped.
                String resultImagePath = data == null ? null : data.getStringExtra("fenrelia.OutputPath");
                String msg;
                int erorrCode;

                msg = data == null ? "cancel" : data.getStringExtra("fenrelia.Msg");
                // A missing fenrelia.Code extra also defaults to -1 and so reports failure. msg is
                // whatever fenrelia.Msg holds and may be null.
                erorrCode = data == null ? -1 : data.getIntExtra("fenrelia.Code", -1);

                if(erorrCode == 0) {

                    for (OnObtainPictureListener listener : mListenerArray) {

                        listener.onCallback(
                                resultCode, FENRELIA_REQUEST_CODE,
                                null, resultImagePath,
                                msg
                        );
                    }
                }

                if(erorrCode == -1) {

                    for (OnObtainPictureListener listener : mListenerArray) {

                        listener.onCallback(
                                resultCode, FENRELIA_REQUEST_CODE,
                                null, null,
                                msg
                        );
                    }
                }

                break;
        }
    }

    /**
     * Maps a type name to a format without regard to case, so "PNG" gives PNG. Null or any unknown
     * name falls back to JPEG; null causes no error because equalsIgnoreCase is called on the
     * literal.
     */
    public Bitmap.CompressFormat parseImageType(String imgType) {

        return "jpg".equalsIgnoreCase(imgType) ?
                Bitmap.CompressFormat.JPEG :
                "png".equalsIgnoreCase(imgType) ?
                        Bitmap.CompressFormat.PNG :
                        "webp".equalsIgnoreCase(imgType) ?
                                Bitmap.CompressFormat.WEBP :
                                Bitmap.CompressFormat.JPEG
        ;
    }

    /** 压缩图片到maxKb以下 */
    public Bitmap compressImage(
            Bitmap imageBitmap, int maxKb, String imgType
    ) {

        Bitmap.CompressFormat imageIOFormat = parseImageType(imgType);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The first pass uses the requested format at quality 100. Every retry re-encodes as JPEG
        // whatever imgType says, starting at 90 and dropping by 10 each time.
        imageBitmap.compress(imageIOFormat, 100, outputStream);
        int options = 90;

        // Size is compared in whole kilobytes by integer division, so with maxKb 200 an output of
        // 205,700 bytes counts as 200 KB and already passes.
        while (outputStream.toByteArray().length / 1024 > maxKb) {

            // 清空输出流
            outputStream.reset();

            // 这里压缩options%，把压缩后的数据存放到输出流中
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
            options -= 10;// 每次都减少10
        }

        // 释放Bitmap
        imageBitmap.recycle();

        // The input bitmap has been recycled, so callers must not use it afterwards. The returned
        // bitmap is a new one decoded from the compressed bytes.
        ByteArrayInputStream is = new ByteArrayInputStream(outputStream.toByteArray());

        return BitmapFactory.decodeStream(is, null, null);
    }

    /**
     * 缩放图片
     * */
    public Bitmap zoomImage(Bitmap srcBitmap, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = srcBitmap.getWidth();
        float height = srcBitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Each axis scales on its own, so aspect ratio is not kept: a 400 x 200 source asked for
        // 200 x 200 gets 0.5 across and 1.0 down.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The matrix is applied to the whole source, with filtering on to smooth the scaled
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /** 压缩图片到maxKb以下并写回原文件 */
    public void compressImage(
            String imagePath, int maxKb, String imgType
    ) {

        Bitmap.CompressFormat imageIOFormat = parseImageType(imgType);
        // imagePath must name a decodable image, because the bitmap is used without a null check.
        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageBitmap.compress(imageIOFormat, 100, outputStream);
        // Unlike the Bitmap overload, retries keep the requested format and lower the quality
        // before encoding, so the sequence is 100, 90, 80 and so on.
        int compressOption = 100;

        while (outputStream.toByteArray().length / 1024 > maxKb) {

            // 这里压缩options%，把压缩后的数据存放到输出流中
            compressOption -= 10;// 每次都减少10
            // 清空输出流
            outputStream.reset();
            imageBitmap.compress(imageIOFormat, compressOption, outputStream);
        }

        // 释放Bitmap
        imageBitmap.recycle();

        // The final bytes go through KYPlatform's stream copy to the same path, replacing the
        // image in place.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                outputStream.toByteArray()
        );

        //写入文件
        KYPlatform.stream().copy(
                inputStream, new File(imagePath)
        );
    }

    public byte[] getImgByteFromUri(
            Activity activity,
            Uri imageUri
    ) throws  IOException {

        ByteArrayOutputStream out;
        // The limit is fixed at 200 KB. The first attempt is lossless PNG and retries switch to
        // JPEG from 90 down, as in the Bitmap overload of compressImage, but this bitmap is not
        // recycled.
        Bitmap image = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
        out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        int options = 90;

        while (out.toByteArray().length / 1024 > 200) {

            // 清空输出流
            out.reset();

            // 这里压缩options%，把压缩后的数据存放到输出流中
            image.compress(Bitmap.CompressFormat.JPEG, options, out);
            options -= 10;// 每次都减少10
        }

        return out.toByteArray();
    }

    /**
     * Receives every outcome of the class. Camera and gallery results carry the stored path.
     * Failures carry a null Uri, a null path and the exception message. Crop results come with
     * FENRELIA_REQUEST_CODE as actionCode.
     */
    public interface OnObtainPictureListener {

        /**
         * 拍照或选择图片后回调
         * @param resultCode 回调结果代码
         * @param actionCode 拍照或选择
         * @param originImageUri 仅open 系统默认 intent 使用
         * @param cropImagePath 图片保存路径
         * @param msg 结果信息
         * */
        void onCallback(
                int resultCode,
                int actionCode,
                Uri originImageUri,
                String cropImagePath, String msg
        );
    }
}
