package cn.draritro.apm.bugs;

import cn.draritro.tools.FileUtils;
import cn.draritro.tools.SDCardUtils;

import java.io.File;

/**
 * 异常文件操作者
 *
 */
public class BugFileUtil {
		
	private static String getSaveFolder(){
		// All bug files live in one folder under the SD card root; both the writer and the lister
		// derive it from here.
		return SDCardUtils.getSDCardPath()+"/examplevendor/bugs";
	}
	
	/** 
	 * @Description: 获取崩溃文件列表
	 */
	public static File[] getBugFiles(){
		// Returns null, not an empty array, when the folder does not exist or cannot be listed.
		return  new File(getSaveFolder()).listFiles();
	}
	
	/** 
	 * @Description: 新建异常文件
	 */
	public static void writeBugFile(String crashString){
		// The millisecond timestamp names the file, so two crashes in the same millisecond
		// overwrite each other.
		FileUtils.writeStringToFile(crashString,
				getSaveFolder() + "/" + System.currentTimeMillis() + ".txt", false, null);
	}
	
	/** 
	 * @Description: 读取文件内容
	 */
	public static String readBugFile(String filepath){
		String bug = FileUtils.readFile(filepath);
		return bug;
	}
	
}
