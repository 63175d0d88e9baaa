package cn.draritro.apm.bugs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

/**
 * 管理所有应用程序异常信息
 *
 */
public class KKKBugsManager implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "kkk_bugs";

	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
	private static KKKBugsManager mInstance;// 单例模式
	private Context mContext;// 程序的Context对象

	/**
	 * Synchronized so that concurrent first calls cannot create two managers.
	 */
	public synchronized static KKKBugsManager getInstance() {
		if(mInstance == null) {
			mInstance = new KKKBugsManager();
		}
		return mInstance;
	}

	public void init(Context context) {
		this.mContext = context;
		// The previous default handler is kept so that unhandled cases can still reach it; calling
		// init twice would make this manager its own fallback.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);// 设置该处理器为程序的默认处理器
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {// 当UncaughtException发生时会转入该函数来处理
		Log.d(TAG,"KKKBugsManager.uncaughtException");
		// Only a null throwable reaches the default handler, because every non-null one is written
		// to a file and reported as handled.
		if (!handleException(ex)) {// 如果自定义的没有处理则让系统默认的异常处理器来处理
			Log.d(TAG,"未经过人为处理,则调用系统默认处理异常,弹出系统强制关闭的对话框");
			if (mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(thread, ex);
			}
		} else {
			Log.d(TAG,"已经人为处理,系统自己退出");
			// Exit code 0 ends the process without the system crash dialog, since the default
			// handler is skipped.
			System.exit(0);
		}
	}

	/**
	 * 自定义异常处理:收集错误信息并写入文件
	 *
	 * @param ex
	 * @return true:如果处理了该异常信息; 否则返回false
	 */
	@SuppressLint("NewApi")
	private boolean handleException(Throwable ex) {
		boolean flag = false;
		if (ex != null) {
			// Throwable.toString() is "ClassName: message", so the text before the first colon is
			// the type, e.g. "java.lang.NullPointerException".
			int colonIndex = ex.toString().indexOf(":");
			// 无异常消息时 toString() 中没有冒号，直接使用完整字符串
			String errorType = colonIndex >= 0 ? ex.toString().substring(0, colonIndex) : ex.toString();
			Log.d(TAG,"异常类型："+errorType);
			StringBuffer sb = new StringBuffer(ex.toString() + "\n");
			// Each stack frame becomes a tab-indented line under the first line of toString().
			for (int j = 0; j < ex.getStackTrace().length; j++) {
				sb.append("\t" + ex.getStackTrace()[j].toString() + "\n");
			}
			Log.d(TAG,"捕获异常信息：\n" + sb.toString());
			// 将日志写入文件
			BugFileUtil.writeBugFile(sb.toString());

			flag = true;
		}
		return flag;
	}
}
