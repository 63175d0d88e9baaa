/*
 * Buffers timestamped log lines in memory, appends them to the current log file as RSA-encrypted
 * Base64 blocks, and uploads recent log files to a server. init must run first, because the stored
 * Activity is what LogCacheManager uses to locate, write and delete files. log writes a block once
 * ten lines are queued; logAtOnce writes whatever is queued. uploadFile either retries upload
 * records persisted by LogCacheManager or asks it for new records, then uploadFiles posts each
 * file and persists or clears the records as replies arrive. decodeLog reverses the encryption
 * with a private key read from assets.
 */
package cn.draritro.tools.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.tools.FileUtils;
import cn.draritro.tools.LogUtils;
import cn.draritro.tools.StrUtils;
import cn.draritro.tools.encryption.Base64Utils;
import cn.draritro.tools.encryption.Md5Utils;
import cn.draritro.tools.encryption.RSAUtils;
import cn.draritro.tools.volley.IRequestCallback;
import cn.draritro.tools.volley.VolleyRequest;
import cn.draritro.tools.volley.cipher.AesTools;
import com.android.volley.VolleyError;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 日志文件加密与解密 注意：日志每累计10条加密写入一次,记录追加写入
 */
public class LogManager {
	private static LinkedList<String> pendingLogs;
	private static boolean initialized = false;
	/**
	 * Set once by init; every file lookup passes it to LogCacheManager, so it must be set before
	 * logging or uploading.
	 */
	private static Activity currentActivity;

	private static String buildLogLine(String taskName, String message) {
		// 获取当前时间
		Calendar nowtime = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
		String currentTime = sdf.format(nowtime.getTime());
		StringBuilder sb = new StringBuilder();
		String tag = LogUtils.getTag();
		// Each line joins time, tag, task and message with arrows and ends with the " |&|" marker
		// and CRLF.
		sb.append(currentTime).append("-->").append(tag).append("-->").append(taskName).append(":").append(message)
				.append(" |&|\r\n");
		return sb.toString();
	}

	/**
	 * 获取多天日志文件
	 */
	private static List<List<File>> collectDailyLogFiles() {
		List<List<File>> todayLogs = null;
		// Builds one inner list per recent date that has files; dates without files are skipped,
		// and the outer list stays null if no dates come back.
		String[] set = LogCacheManager.getRecentDates(LogCacheManager.retainDays);
		for (String day : set) {
			if (todayLogs == null) {
				todayLogs = new ArrayList<>();
			}
			List<File> logFilesByDay = LogCacheManager.findLogFiles(currentActivity, day);
			if (logFilesByDay != null) {
				LogUtils.d("日期：" + day);
				for (File file : logFilesByDay) {
					LogUtils.d("日志文件：" + file.getAbsolutePath());
				}
				todayLogs.add(logFilesByDay);
			} else {
				LogUtils.d("日期：" + day + " 没有日志文件");
			}
			LogUtils.d("======================");
		}
		return todayLogs;
	}

	private static void uploadPendingFiles(final Context context, final JSONObject jsonObject,
			final List<LogBean> pendingLogs) {
		uploadFiles(context, jsonObject, pendingLogs, null);
	}

	private static boolean writeEncryptedLog(File logFile, String sb) {
		String encriptedBase64;
		try {
			// The whole batch is encrypted with the public key in LogUtils.PUBLICKEY by the
			// chunked RSA helper and stored as one Base64 string.
			PublicKey publicKey = RSAUtils.loadPublicKey(LogUtils.PUBLICKEY);
			byte[] encripted = RSAUtils.encryptByPublicKeyForSpilt(sb.getBytes(), publicKey.getEncoded());
			encriptedBase64 = Base64Utils.encode(encripted);
		} catch (Exception e) {
			encriptedBase64 = null;
			e.printStackTrace();
		}
		try {
			// Append mode makes each batch a new line after the earlier ones.
			FileOutputStream outputStream = new FileOutputStream(logFile, true);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, Charset.forName("gbk"));
			BufferedWriter bw = new BufferedWriter(outputStreamWriter);

			if (encriptedBase64 != null) {
				// The XXXXXX suffix is the separator decodeLog splits on. When encryption threw,
				// only the line break is written and true is still returned.
				bw.append(encriptedBase64 + "XXXXXX");
			}
			bw.newLine();
			bw.flush();
			bw.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 上传文件
	 *
	 * @param publicKey
	 *            上传公钥，如果有传入就用这个公钥加密上报参数
	 */
	private static void uploadFiles(final Context context, final JSONObject jsonObject, final List<LogBean> logBeans,
			final String publicKey) {
		// 上传本地日志
		for (int i = 0; i < LogCacheManager.pendingLogs.size(); i++) {
			try {
				LogBean logBean = LogCacheManager.pendingLogs.get(i);
				if (logBean.uploaded) { // 已经上报则跳过
					continue;
				}
				final File logFile = new File(logBean.filePath);
				// The same jsonObject is reused for every file and serialized into p before the
				// next pass overwrites it. With three pending files the requests carry total_files
				// 3 and current_file 1, 2 and 3.
				jsonObject.put("total_files", LogCacheManager.pendingLogs.size());// 总文件数量
				jsonObject.put("current_file", i + 1);// 当前文件数量
				jsonObject.put("file_md5", Md5Utils.getFileMD5(logFile));// 上报文件md5
				jsonObject.put("report_task_id", logBean.reportTaskId);// 上报任务id
				jsonObject.put("user_id", logBean.userId); // 用户id
				// 构建上报参数，这个AES密钥上传RSA加密后作为参数ts上传
				String p_key = StrUtils.getRandomString(16);
				String p = AesTools.encrypt(p_key, jsonObject.toString());
				p = URLEncoder.encode(p);
				String ts;
				if (publicKey == null) {
					ts = RsaTools.encryptByPublicKey(p_key); // 用内置公钥加密AES密钥
				} else {
					ts = RsaTools.encryptByPublicKey(p_key, publicKey); // 用传入的公钥加密AES密钥
				}
				ts = URLEncoder.encode(ts);
				LogUtils.d("上传文件：" + logFile.toString());
				Map<String, Object> objectHashMap = new HashMap<>();
				objectHashMap.put("p", p);
				objectHashMap.put("ts", ts);
				// Requests are asynchronous: the loop sends every file without waiting, and each
				// reply is handled on its own in onResponse.
				VolleyRequest.postFile(context, logBean.url, logFile, objectHashMap, new IRequestCallback() {
					@Override
					public void onResponse(String result) {
						LogUtils.d("上报成功");

						// code stays -1 when the reply is empty or lacks an integer code, and in
						// that case the file remains pending.
						int code = -1;
						if (!TextUtils.isEmpty(result)) {
							try {
								code = new JSONObject(result).getInt("code");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// A bean is matched by comparing its stored path with the absolute path of
						// its File, so only beans stored with absolute paths get marked.
						for (LogBean bean : LogCacheManager.pendingLogs) {
							if (bean.filePath.equals(logFile.getAbsolutePath())) {
								if (code == 0) { // 后台返回code为0时，表示文件上传成功
									bean.uploaded = true;
								}
								LogUtils.d(bean.filePath + " bean.uploadState = " + true);
							}
						}
						// 判断如果全部都上报完成，则清除
						boolean uploadSuccess = true;
						for (LogBean bean : LogCacheManager.pendingLogs) {
							uploadSuccess = bean.uploaded ? uploadSuccess : false;
						}
						if (uploadSuccess) {
							// 清除文件
							for (LogBean bean : LogCacheManager.pendingLogs) {
								File logFile = new File(bean.filePath);
								if (logFile.exists()) {
									logFile.delete();
								}
							}
							// 清掉所有上报任务
							LogCacheManager.pendingLogs.clear();
							// Nulling the shared list and saving null records makes the next
							// uploadFile start a fresh upload instead of a retry.
							LogCacheManager.pendingLogs = null;
							LogCacheManager.saveLogBeans(context, null);
						} else {
							// 没有全部上报成功，保存上报信息
							LogCacheManager.saveLogBeans(context, LogCacheManager.pendingLogs);
						}
					}

					// A failed request changes nothing, so its bean stays pending in memory and in
					// any saved copy.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查看日志文件解密后的内容
	 */
	public static List<String> decodeLog(Activity activity, String encriptedBase64) {
		// 根据加密时插入的分隔符来分隔加密Base64为数组后分段解密
		String[] arrays = FileUtils.readFile(encriptedBase64).split("XXXXXX");
		List<String> list = null;
		for (int i = 0; i < arrays.length; i++) {
			LogUtils.d("第" + i + "个分隔符切割加密内容开始私钥解密...");
			byte[] encriptedBytes = Base64Utils.decode(arrays[i]);
			// The private key is read from rsa_private_key.pem in assets and parsed again for
			// every segment.
			String priverkey = FileUtils.readFileFromAssets(activity, "rsa_private_key.pem");
			PrivateKey privateKey = RSAUtils.loadPrivateKey(priverkey);
			try {
				byte[] deciptedBytes = RSAUtils.decryptByPrivateKeyForSpilt(encriptedBytes, privateKey.getEncoded());
				String str = new String(deciptedBytes);
				LogUtils.d("私钥解密后：" + str);
				if (list == null) {
					list = new ArrayList<>();
				}
				list.add(str);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e("私钥解密异常：" + e.getMessage());
			}
		}
		return list;
	}

	/**
	 * 删除当天日志文件
	 */
	public static void deleteTodayLogAllFile() {
		// Deletion happens only while an upload is marked as running.
		if (LogCacheManager.uploading) {
			LogCacheManager.deleteTodayLogs(currentActivity);
		}
	}

	/**
	 * 获取前xx日的日志文件
	 */
	public static List<File> getLogFilesByBeforeDays() {
		List<List<File>> lists = collectDailyLogFiles();
		List<File> allFile = null;
		// Flattens the per-day lists into one list, which stays null when no files are found.
		for (List<File> list : lists) {
			for (File file : list) {
				if (allFile == null) {
					allFile = new ArrayList<>();
				}
				allFile.add(file);
			}
		}
		return allFile;
	}

	/**
	 * 获取当天日志文件
	 */
	public static List<File> getTodayLogFiles() {
		return LogCacheManager.getTodayLogFiles(currentActivity);
	}

	/**
	 * 初始化，必须调用
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public static void init(Activity activity) {
		// Only the first call has any effect: it stores the Activity, resets retention to 7 days
		// and removes older logs. Later calls are ignored, even with a different Activity.
		if (!initialized) {
			currentActivity = activity;
			initialized = true;
			LogCacheManager.retainDays = 7;
			LogCacheManager.deleteOldLogs(currentActivity);
		}
	}

	/**
	 * 记录日志 > 使用同步锁方法
	 * 
	 * @param taskName
	 *            任务名称
	 * @param message
	 *            日志内容
	 */
	public synchronized static void log(String taskName, String message) {
		if (pendingLogs == null) {
			pendingLogs = new LinkedList<>();
		}
		if (!TextUtils.isEmpty(message)) {
			try {
				// The check runs before the new line is added, so ten queued lines are written
				// only when an eleventh arrives. With ten buffered, the ten are encrypted into one
				// block, the buffer is cleared, and the new line starts the next batch.
				if (pendingLogs.size() == 10) {
					StringBuilder builder = new StringBuilder();
					for (String string : pendingLogs) {
						builder.append(string);
					}
					File logFile = LogCacheManager.getCurrentLogFile(currentActivity);
					LogUtils.d("写入文件logFile = " + logFile.getAbsolutePath());
					// The buffer is cleared only when the write reports success; otherwise the
					// lines are kept for the next attempt.
					if (writeEncryptedLog(logFile, builder.toString())) {
						pendingLogs.clear();
					}
				}
				pendingLogs.add(buildLogLine(taskName, message));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将当前内存缓存的日志直接写入到文件中
	 * 
	 * @param taskName
	 *            任务名称
	 * @param message
	 *            日志内容
	 */
	public static void logAtOnce(String taskName, String message) {
		// Writes whatever is buffered as one block; taskName and message are not added to the
		// file.
		if (pendingLogs != null && pendingLogs.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (String string : pendingLogs) {
				builder.append(string);
			}
			File logFile = LogCacheManager.getCurrentLogFile(currentActivity);
			LogUtils.d("logAtOnce 写入文件logFile = " + logFile.getAbsolutePath());
			if (writeEncryptedLog(logFile, builder.toString())) {
				pendingLogs.clear();
			}
		}
	}

	public static void onDestroy() {
		if (!LogCacheManager.uploading) {
		}
	}

	public static void setDebug(boolean debug) {
		LogUtils.LOG_ON = debug;
	}

	/**
	 * 开始上报
	 * 
	 * @param context
	 *            上下文
	 * @param retainDays
	 *            保留天数，大于0时生效
	 * @param reportTaskId
	 *            必须参数，上报任务的标识
	 * @param urlBackup
	 *            备份地址
	 * @param url
	 *            上传地址
	 * @param jsonObject
	 *            上报参数，不能为空
	 */
	public static void uploadFile(Context context, int retainDays, String reportTaskId, String urlBackup, String url,
			JSONObject jsonObject) {
		uploadFile(context, retainDays, reportTaskId, urlBackup, url, jsonObject, null);
	}

	/**
	 *
	 * @param publicKey
	 *            上传公钥，如果有传入就用这个公钥加密上报参数
	 */
	public static void uploadFile(final Context context, int retainDays, final String reportTaskId,
			final String urlBackup, final String url, final JSONObject jsonObject, final String publicKey) {
		if (TextUtils.isEmpty(reportTaskId)) {
			LogUtils.e("uploadFile cancel, taskId is null");
			return;
		}
		if (jsonObject == null) {
			LogUtils.e("uploadFile cancel, jsonObject is null");
			return;
		}
		if (LogCacheManager.uploading) {
			LogUtils.e("uploadFile task is running...");
			return;
		}

		// 先检查当前有没有未完成的上报日志，如果存在则走本地文件重试方案，不存在则走新的文件上传方案
		List<LogBean> pendingLogs = LogCacheManager.loadLogBeans(context);
		if (pendingLogs != null && pendingLogs.size() > 0) {// 存在未完成上报记录
			LogUtils.e("本地存在日志未上报完成，不执行新上报任务。");
			LogCacheManager.pendingLogs = pendingLogs;
			uploadPendingFiles(context, jsonObject, LogCacheManager.pendingLogs);
			return;
		}
		// Zero or a negative value keeps the retention set by init or by an earlier call.
		if (retainDays > 0) { // 重新指定保留天数
			LogCacheManager.retainDays = retainDays;
		}
		LogCacheManager.uploading = true; // 表示本地日志的上报
		List<File> files = getLogFilesByBeforeDays();
		LogCacheManager.uploadLogFiles(reportTaskId, urlBackup, url, files, new LogCacheManager.Callback() {
			@Override
			public void onResult(List<LogBean> result) {
				if (result == null || result.size() == 0) {
					LogCacheManager.uploading = false;
					return;
				}
				LogCacheManager.pendingLogs = result;
				// Records are saved before any request goes out, so an interrupted upload can be
				// retried by the next uploadFile call.
				LogCacheManager.saveLogBeans(context, LogCacheManager.pendingLogs);
				uploadFiles(context, jsonObject, LogCacheManager.pendingLogs, publicKey);
				// The flag is cleared as soon as the requests are sent, not when their replies
				// arrive.
				LogCacheManager.uploading = false;
			}
		});
	}
}
