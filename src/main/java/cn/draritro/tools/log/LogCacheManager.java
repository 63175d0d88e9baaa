/*
 * Keeps daily text logs in the app's external "log-cache" directory and packs chosen files into
 * upload records. Today's file rolls over to a new index once it passes 2 MB. Files are matched to
 * a day only by a yyyy-MM-dd string inside their names, which drives lookup, today-only deletion
 * and pruning of older files. copyAndZipFiles copies and zips files on a worker thread and hands
 * the resulting LogBean list to a Callback; uploadLogFiles wraps it to add upload fields.
 * saveLogBeans and loadLogBeans store that list as one JSON string in shared preferences.
 */
package cn.draritro.tools.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.tools.DateUtils;
import cn.draritro.tools.LogUtils;
import cn.draritro.tools.SPUtils;
import cn.draritro.tools.thread.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class LogCacheManager {

    public static int retainDays = 7;

    public static List<LogBean> pendingLogs;
    public static boolean uploading;

    /**
     * Receives the beans built by copyAndZipFiles, or null; it is called on the worker thread, not
     * the caller's thread.
     */
    public interface Callback {
        void onResult(List<LogBean> localLogBeans);
    }

    // Files larger than 2 MB roll over to the next index of the same day
    private static File createLogFile(Context context, int index) {
        // getCurrentLogFile passes 0, so the search for today's file always starts at index 1.
        if (index <= 1)
            index = 1;
        String path = getLogDir(context) + File.separator + getTodayDate()
                + "-" + index + ".txt";
        File file = new File(path);
        if (!file.exists()) {
            try {
                // If creation throws, the error is only printed and the File is still returned,
                // possibly pointing at a file that does not exist.
                file.createNewFile();
                LogUtils.d("创建log文件：" + file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An oversized file is never appended to; recursion moves to the next index, so if the
            // "-1" and "-2" files both exceed 2097152 bytes, the call returns the "-3" file,
            // creating it if needed.
            if (file.length() > 2097152L) {
                file = createLogFile(context, index + 1);
            }
        }
        return file;
    }

    private static String getTodayDate() {
        return DateUtils.getDate("yyyy-MM-dd").replace("/", "-");
    }

    public static String getLogDir(Context context) {
        String dir = context.getExternalFilesDir("log-cache").getAbsolutePath();
        return dir;
    }

    /**
     * Returns null rather than an empty list when no name contains the date, so callers must
     * null-check; the match is a substring test on top-level entries only.
     */
    public static List<File> findLogFiles(Context context, String date) {
        File[] fileArray = new File(getLogDir(context)).listFiles();
        List<File> files = null;
        for (File f : fileArray) {
            if (f.getName().contains(date)) {
                if (files == null)
                    files = new ArrayList<>();
                files.add(f);
            }
        }
        return files;
    }

    /**
     * Synchronized on the class so concurrent saves do not interleave; a null JSON array stores an
     * empty string, which loadLogBeans reads back as null.
     */
    public static synchronized void saveLogBeans(Context context, List<LogBean> localLogBeans) {
        JSONArray jaLogs = LogBean.toJsonArray(localLogBeans);
        if (jaLogs != null) {
            String logCache = jaLogs.toString();
            LogUtils.d("保存LogBeans 2 sp：" + logCache);
            SPUtils.setSp(context, "log_local_list", "data", logCache);
        } else {
            LogUtils.d("保存LogBeans 2 sp：清空数据");
            SPUtils.setSp(context, "log_local_list", "data", "");
        }
    }

    /**
     * java.nio.file.Files, used below for the copy, only exists from Android API 26, which this
     * lint suppression hides.
     */
    @SuppressLint("NewApi")
    public static void copyAndZipFiles(final String date, final String typeParam,
                                       final String tagsParam, final List<File> files, final Callback callback) {

        // All copying and zipping runs on the ThreadManager pool, so this method returns before
        // any file is touched.
        ThreadManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                // A null file list still gets a callback, with null, so callers waiting on it are
                // not left hanging.
                if (files == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }

                // Stays null if the list is empty or every file fails before reaching the bean
                // step, so the callback can get null even for a non-null list.
                List<LogBean> localLogBeans = null;

                for (File file : files) {

                    // Each source gets a same-named copy in a "copy" subfolder beside it, so the
                    // live log can keep growing while the snapshot is zipped.
                    File deDir = new File(file.getParent() + "/copy/"
                            + file.getName());
                    LogUtils.d("开始复制文件：" + deDir.getAbsolutePath());
                    try {
                        if (!deDir.getParentFile().exists())
                            deDir.getParentFile().mkdirs();
                        // An existing copy is reused, not refreshed, and the check keeps
                        // Files.copy from throwing because the target already exists.
                        if (!deDir.exists())
                            java.nio.file.Files.copy(file.toPath(),
                                    deDir.toPath());

                        boolean ziped = false;
                        if (localLogBeans == null) {
                            localLogBeans = new ArrayList<>();
                        }
                        File zipDir = new File(file.getParent() + "/copy/"
                                + file.getName() + ".zip");
                        // An existing zip is treated as success without rebuilding it, so a zip
                        // made earlier in the day is sent again even if the log has grown.
                        if (!zipDir.exists()) {
                            LogUtils.d("开始压缩文件：" + zipDir.getAbsolutePath());
                            ziped = zipFile(deDir.getAbsolutePath(),
                                    zipDir.getAbsolutePath());
                            if (ziped)
                                LogUtils.d("压缩完成：" + zipDir.getAbsolutePath());
                            else
                                LogUtils.d("压缩失败：" + zipDir.getAbsolutePath());
                        } else {
                            ziped = true;
                            LogUtils.d("压缩文件已存在：" + zipDir.getAbsolutePath());
                        }
                        LogBean logBean = new LogBean();
                        logBean.type = typeParam;
                        logBean.tag = tagsParam;
                        logBean.date = date;
                        logBean.uploaded = false;
                        // With a zip, the bean points at the archive and the plain copy is
                        // deleted; if zipping failed, the bean points at the uncompressed copy.
                        if (ziped) {
                            logBean.filePath = (zipDir.getAbsolutePath());
                            deDir.delete();
                        } else {
                            logBean.filePath = deDir.getAbsolutePath();
                        }
                        localLogBeans.add(logBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LogUtils.d("=================================");
                }
                LogUtils.d("文件复制及压缩完成。");
                if (callback != null) {
                    callback.onResult(localLogBeans);
                }
            }

        });
    }

    /**
     * Copies and zips the files as copyAndZipFiles does, each bean then carrying the report task,
     * the upload url and the user.
     */
    public static void uploadLogFiles(final String reportTaskId, final String url, final String userId,
                                      List<File> files, final Callback callback) {
        // Date, type and tag are passed as null, so beans made here carry only the report task,
        // url and user set below.
        copyAndZipFiles(null, null, null, files, new Callback() {
            @Override
            public void onResult(List<LogBean> localLogBeans) {
                if (localLogBeans != null) {
                    for (LogBean logBean : localLogBeans) {
                        logBean.reportTaskId = reportTaskId;
                        logBean.url = url;
                        logBean.userId = userId;
                    }
                }
                if (callback != null) {
                    callback.onResult(localLogBeans);
                }
            }
        });
    }

    // 压缩文件
    public static boolean zipFile(String filePath, String zipFilePath) {
        InputStream in = null;
        ZipOutputStream zout = null;
        boolean zipped = false;
        try {
            File file = new File(filePath);
            File zipFile = new File(zipFilePath);
            in = new FileInputStream(file);
            zout = new ZipOutputStream(new FileOutputStream(zipFile));
            // The archive holds one entry named after the source file, with no directory part.
            ZipEntry entry = new ZipEntry(file.getName());
            zout.putNextEntry(entry);
            int oneByte = 0;
            // Bytes are copied one at a time; zipped becomes true only after the whole input is
            // read, so any exception while opening or writing returns false.
            while ((oneByte = in.read()) != -1) {
                zout.write(oneByte);
            }
            zipped = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (zout != null)
                    zout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return zipped;
    }

    /**
     * Index 0 is today and index i is i days earlier, all in the default time zone; count 3 gives
     * today, yesterday and the day before, and count 0 gives an empty array.
     */
    public static String[] getRecentDates(int count) {
        String[] dates = new String[count];
        for (int i = 0; i < count; i++) {
            Date d = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);
            calendar.add(Calendar.DAY_OF_MONTH, i * -1);
            d = calendar.getTime();
            // The yyyy-MM-dd pattern must match the date part of log file names, or the substring
            // tests in deleteOldLogs would never match.
            dates[i] = new SimpleDateFormat("yyyy-MM-dd").format(d);
        }
        return dates;
    }

    public static File getCurrentLogFile(Context context) {
        return LogCacheManager.createLogFile(context, 0);
    }

    public static List<File> getTodayLogFiles(Context context) {
        return findLogFiles(context, getTodayDate());
    }

    /**
     * Only names containing today's date are removed; copies and zips in the "copy" subfolder are
     * left alone.
     */
    public static void deleteTodayLogs(Context context) {
        String todayDate = getTodayDate();
        LogUtils.d("删除今天（" + todayDate + "）采集日志...");
        List<File> list = getTodayLogFiles(context);
        if (list != null && list.size() != 0)
            for (File file : list) {
                if (file.getName().contains(todayDate)) {
                    Log.e("sdk_tools", "子文件：" + file.getAbsolutePath() + " 删除");
                    file.delete();
                }
            }
    }

    public static void deleteOldLogs(Context context) {
        // Any entry whose name holds none of today's or the previous 14 days' dates is deleted;
        // the "copy" folder has no date in its name, but File.delete removes a directory only when
        // it is empty.
        String[] recentDates = LogCacheManager.getRecentDates(15);
        String logDir = getLogDir(context);
        File[] files = new File(logDir).listFiles();
        for (File file : files) {
            boolean need2Delete = true;
            for (String date : recentDates) {
                if (file.getName().contains(date)) {
                    need2Delete = false;
                    break;
                }
            }
            if (need2Delete)
                file.delete();
        }
    }

    public static List<LogBean> loadLogBeans(Context context) {
        List<LogBean> localLogBeans = null;
        String logCache = SPUtils.getSp(context, "log_local_list", "data");
        // A missing or empty value returns null; malformed JSON is printed and also yields null.
        if (!TextUtils.isEmpty(logCache)) {
            try {
                JSONArray ja = new JSONArray(logCache);
                localLogBeans = LogBean.fromJsonArray(ja);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return localLogBeans;
    }

}
