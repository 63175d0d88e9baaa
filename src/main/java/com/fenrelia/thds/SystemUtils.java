/*
 * Wraps a few Android system services: reading and writing clipboard text, saving a bitmap as a
 * PNG and asking the media scanner to index it, and holding a screen-bright wake lock. The
 * ClipboardManager is fetched on first use and cached in _clip. The wake lock lives in mWakeLock;
 * startLock creates and acquires it, and releaseLock releases and clears it, so the two calls are
 * meant to be paired.
 */
package com.fenrelia.thds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.fenrelia.KYPlatform;

import java.io.File;
import java.io.FileOutputStream;

public class SystemUtils extends BaseUtils {

    ClipboardManager _clip;

    /**
     * Fetches the system clipboard once and reuses the cached manager on later calls.
     */
    private ClipboardManager clip() {
        if (_clip == null)
            _clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return _clip;
    }

    public String getClipBoard() {
        // Takes the text of the first item of the primary clip.
        String text = clip().getPrimaryClip().getItemAt(0).getText().toString();
        print("###getClipBoard" + text);
        return text;
    }

    /**
     * Repeated calls do nothing after the first; clearing the field lets a later startLock acquire
     * a fresh lock.
     */
    public void releaseLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * 保存 BitMap 图片到文件夹
     *
     * @param bitmap   需要保存的图
     * @param fileName 图片名字
     * @param folders  需要保存的文件夹，依次遍历，直到保存成功
     * @return 最后创建的文件（可能失败）
     */
    public File saveBitmap(Bitmap bitmap, String fileName, String[] folders) {
        File imagePathFile = null;
        for (String folder : folders) {
            try {
                imagePathFile = new File(folder, fileName + ".png");
                imagePathFile.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(imagePathFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Stops at the first folder that saves successfully; if every folder fails,
                // imagePathFile still points at the last attempted file.
                break;
            } catch (Exception e) {
                print("保存图片失败:" + folder + "," + e.getMessage());
            }
        }
        try {
            // The scan broadcast is sent whether or not the save succeeded, and its own errors are
            // only logged.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imagePathFile));
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            print("刷新相册失败:" + e.getMessage());
        }
        return imagePathFile;
    }

    public String setClipBoard(final String value) {

        if (null != value) {
            print("#setClipBoard, value:" + value);
            // The clipboard write is posted to the main thread through KYPlatform.runOnMain, so
            // this method returns "" possibly before the clip is set. A null value changes
            // nothing.
            KYPlatform.getInstance().runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    //设置剪贴板内容：
                    ClipData cData = ClipData.newPlainText("text", value);
                    clip().setPrimaryClip(cData);
                    return false;
                }
            });

        }
        return "";
    }


    PowerManager.WakeLock mWakeLock;

    public void startLock() {

        // Only acquires when no lock is held, so repeated calls keep one lock; the package name
        // serves as its tag.
        if (mWakeLock == null) {
            //申请WakeLock
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, KYPlatform.info().getPackageName());
            mWakeLock.acquire();
        }

    }
}
