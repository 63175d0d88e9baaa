/*
 * Builds QR code bitmaps with ZXing, optionally with a logo in the centre. Each method encodes the
 * text into a BitMatrix with UTF-8, the highest error-correction level and a one-module margin. It
 * then turns set modules into black pixels and the rest into white ARGB pixels, row by row, and
 * fills a square bitmap with them. createQRCodeWithLogo writes a scaled logo straight into the
 * centre pixels. createQRImage sizes the code from the screen width and draws the logo on top
 * through addLogo. Encoding failures are printed and give a null result.
 */
package com.fenrelia.thds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Static, and reset by each createQRCodeWithLogo call to a tenth of the requested size, so all
     * instances share the latest value.
     */
    private static int IMAGE_HALFWIDTH = 50;// logo图片半宽

    /**
     * 根据内容生成默认尺寸(150)二维码
     *
     * @param content  需要生成的内容
     * @return 生成二维码图片
     */
    public Bitmap createQRCode(String content) {

        return createQRCode(content, 150);
    }

    /**
     * 自定义尺寸生成    二维码图片
     *
     * @param content                需要生成的内容
     * @param QRCODE_SIZE  二维码图片大小
     * @return bitmap 原始图片
     */
    public Bitmap createQRCode(String content, int QRCODE_SIZE) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // 设置字符集编码类型
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest ZXing correction level, and margin 1 keeps a one-module
            // border around the code.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = new QRCodeWriter().encode(
                    content, BarcodeFormat.QR_CODE,
                    QRCODE_SIZE, QRCODE_SIZE,
                    hst
            );

            // One int per pixel in row-major order at index y * size + x, so a 150 px code needs
            // 22,500 entries.
            int[] pixels = new int[QRCODE_SIZE * QRCODE_SIZE];
            for (int y = 0; y < QRCODE_SIZE; y++) {

                for (int x = 0; x < QRCODE_SIZE; x++) {

                    if (bitMatrix.get(x, y)) {

                        pixels[y * QRCODE_SIZE + x] = 0xff000000;
                    }
                    else {

                        pixels[y * QRCODE_SIZE + x] = 0xffffffff;
                    }
                }
            }

            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            Bitmap bitmap = Bitmap.createBitmap(
                    QRCODE_SIZE, QRCODE_SIZE,
                    Bitmap.Config.ARGB_8888
            );

            // The stride equals the width because the rows in pixels are packed with no padding.
            bitmap.setPixels(pixels, 0, QRCODE_SIZE, 0, 0, QRCODE_SIZE, QRCODE_SIZE);

            return bitmap;
        }
        catch (WriterException e) {

            e.printStackTrace();
        }

        // Reached only when encoding throws WriterException.
        return null;
    }

    /**
     * 带logo二维码生成
     *
     * @param content                需要生成的内容
     * @param QRCODE_SIZE  二维码图片大小
     * @param logoBitmap             logo图片
     * @return bitmap 原始图片
     */
    public Bitmap createQRCodeWithLogo(String content, int QRCODE_SIZE, Bitmap logoBitmap) {
        try {
            // 需要引入core包
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // 设置字符集编码类型
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);

            // The logo square's side is a fifth of the code size: for 500 px the half width is 50
            // and the logo is scaled into 100 x 100.
            IMAGE_HALFWIDTH = QRCODE_SIZE/10;

            BitMatrix bitMatrix = new QRCodeWriter().encode(
                    content, BarcodeFormat.QR_CODE,
                    QRCODE_SIZE, QRCODE_SIZE,
                    hst
            );
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            Matrix m = new Matrix();
            // The scale factors fit the logo exactly into that square on each axis, so aspect
            // ratio is not kept: a 200 x 400 logo gets sx 0.5 and sy 0.25.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
            //设置缩放
            m.setScale(sx, sy);
            //设置缩放后的图片
            logoBitmap = Bitmap.createBitmap(
                    logoBitmap, 0, 0,
                    logoBitmap.getWidth(),
                    logoBitmap.getHeight(), m, false
            );

            int[] pixels = new int[QRCODE_SIZE * QRCODE_SIZE];
            for (int y = 0; y < QRCODE_SIZE; y++) {

                for (int x = 0; x < QRCODE_SIZE; x++) {
                    //该位置用于存放图标
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {

                        // Logo pixels replace the modules outright and keep the logo's alpha, so
                        // transparent parts of the logo stay transparent in the result.
                        pixels[y * width + x] = logoBitmap.getPixel(
                                x - halfW + IMAGE_HALFWIDTH,
                                y - halfH + IMAGE_HALFWIDTH
                        );
                    }
                    else {

                        if (bitMatrix.get(x, y)) {

                            pixels[y * QRCODE_SIZE + x] = 0xff000000;
                        }
                        else {

                            pixels[y * QRCODE_SIZE + x] = 0xffffffff;
                        }
                    }
                }
            }

            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            Bitmap bitmap = Bitmap.createBitmap(
                    QRCODE_SIZE, QRCODE_SIZE,
                    Bitmap.Config.ARGB_8888
            );

            bitmap.setPixels(pixels, 0, QRCODE_SIZE, 0, 0, QRCODE_SIZE, QRCODE_SIZE);

            return bitmap;
        }
        catch (WriterException e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * 带logo二维码生成
     *
     * @param content      需要生成的内容
     * @param logoBitmap   logo图片
     * @return bitmap 原始图片
     */
    public Bitmap createQRCodeWithLogo(String content, Bitmap logoBitmap) {

        // The default size of 500 gives a 100 px logo area.
        return createQRCodeWithLogo(content, 500, logoBitmap);
    }

    /**
     * 生成二维码图片
     * @param context
     * @param string 需要生成的文本
     * @param logoBitmap logo图片
     * @return 二维码图片
     */
    public Bitmap createQRImage(Context context, String string, Bitmap logoBitmap){

        try{

            // Null or empty text returns null before any encoding.
            if (string == null || "".equals(string)){
                return null;
            }

            //二维码边长取屏幕宽度的3/5
            int QR_WIDTH  = (((Activity)context).getWindowManager().getDefaultDisplay().getWidth()) / 5 * 3;
            int QR_HEIGHT = QR_WIDTH;
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //字符转码格式，支持中文

            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错率
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix matrix = new QRCodeWriter().encode(
                    string, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hints
            );

            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++) {

                for (int x = 0; x < QR_WIDTH; x++) {

                    if (matrix.get(x, y)) {

                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else {

                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(
                    QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888
            );

            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // A null logo leaves the plain code.
            if (logoBitmap != null){

                bitmap = addLogo(bitmap, logoBitmap);
            }

            return bitmap;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     * */
    private Bitmap addLogo(Bitmap src, Bitmap logo) {

        if (src == null) return null;
        if (logo == null) return src;

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {

            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {

            return src;
        }

        // Scales the logo so its width becomes a fifth of the code width: a 648 px code and a 200
        // px logo give 0.648, drawing the logo about 130 px wide. The height uses the same factor.
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(
                srcWidth, srcHeight,
                Bitmap.Config.ARGB_8888
        );

        try {

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre, then drawing the unscaled logo centred, keeps the logo
            // centred after the scale is applied.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        }
        catch (Exception e) {

            // A drawing failure returns null rather than the plain code.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

}
