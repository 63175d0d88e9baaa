/*
 * Builds the path of the user-info file under external storage, choosing the file name from the
 * Host.ipModel environment setting. When the file is missing, it creates the parent directories
 * and an empty file. The path is returned whether or not that creation succeeded.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.os.Environment;

import cn.draritro.gamesdk.base.util.Host;

import java.io.File;
import java.io.IOException;

public class FileUtilKKK {


    public static final String DOWNLOAD_DIR = "3kwan";
    public static final String INFO_DIR = "/Android/data/" + DOWNLOAD_DIR + "/";
    public static final String CACHE_DIR = "cache";
    public static final String KKK_USERINFO_NEW = "USER.DAT";
    public static final String KKK_USERINFO_NEW_DEMO = "USER_DEMO.DAT";
    public static final String KKK_USERINFO_NEW_TEST = "USER_TEST.DAT";
    private static final String KKK_INIT_DATA = "INIT.DAT";

    /**
     * 获取用户信息的路径，3kwan/USER.DAT
     */
    public static String getUserInfoFilePath(Context context) {
        String filePath = getUserInfoFileBySDCard();
        File userInfoFile = new File(filePath);
        // Creation failures are only logged or printed, so callers must still cope with a path
        // that does not exist.
        if (!userInfoFile.exists()) {
            try {
                userInfoFile.getParentFile().mkdirs();
                if (userInfoFile.createNewFile()) {
                    LogKKK.d("创建用户文件成功：" + filePath);
                } else {
                    LogKKK.e("创建用户文件失败：" + filePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    private static String getUserInfoFileBySDCard() {
        String filePath;
        String infoFileName = KKK_USERINFO_NEW;
        // ipModel 1 picks USER_DEMO.DAT, 2 and 5 pick USER_TEST.DAT, and 3, 4 or any other value
        // keep USER.DAT. For example, ipModel 2 yields the external storage root followed by
        // /Android/data/3kwan/USER_TEST.DAT.
        switch (Host.ipModel) {
            case 1:
                // demo环境
                infoFileName = KKK_USERINFO_NEW_DEMO;
                LogKKK.d("demo环境，读取文件：" + infoFileName);
                break;
            case 2:
                // test环境
                infoFileName = KKK_USERINFO_NEW_TEST;
                LogKKK.d("test环境，读取文件：" + infoFileName);
                break;
            case 3:
                infoFileName = KKK_USERINFO_NEW;
                break;
            case 4:
                infoFileName = KKK_USERINFO_NEW;
                break;
            case 5:
                infoFileName = KKK_USERINFO_NEW_TEST;
                LogKKK.d("test环境，读取文件：" + infoFileName);
                break;
        }
        filePath = Environment.getExternalStorageDirectory() + INFO_DIR + infoFileName;

        return filePath;
    }

}
