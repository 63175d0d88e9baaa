/*
 * Provides file and stream helpers that look a path up first on the file system and then among the
 * app's assets, copy data between files, streams and asset folders, create and delete files and
 * folders, read text, and unpack zip archives. unZip checks its arguments and that the archive
 * exists, reporting failures to an OnUnZipListener, then hands off to UnZipFolder, which does the
 * extraction inside a task given to KYPlatform.runOnThread and reports to the same listener. Every
 * copy overload that manages to open its streams ends in copy(InputStream, OutputStream), which
 * closes both streams. Asset paths pass through check before AssetManager sees them.
 */
package com.fenrelia.thds;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.file.UnZipModel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StreamUtil extends BaseUtils {

    /**
     * Joins parent and child names when copyAssets and copyFiles recurse into folders.
     */
    private String separator = File.separator;

    /**
     * Resolves a zip entry name under outPath and throws IOException when its canonical path lands
     * outside the canonical output folder. For example, with outPath "/data/out", the name "../x"
     * resolves to "/data/x", which fails the prefix test and throws.
     */
    private File zipEntryFile(String outPath, String name) throws IOException {

        File file = new File(outPath + File.separator + name);
        String base = new File(outPath + File.separator).getCanonicalPath();
        String path = file.getCanonicalPath();
        // Comparing against the base plus a trailing separator stops a sibling such as
        // "/data/out2" from passing as inside "/data/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside target folder: " + name);
        }
        return file;
    }

    /**
     * Returns true only if the asset can be opened. The stream opened for the probe is closed.
     */
    private boolean assetExists(String folder, String fileName) {

        boolean found = false;
        AssetManager am = getContext().getResources().getAssets();
        try {
            // A null or empty folder opens fileName at the asset root; existsInAssets passes ""
            // for top-level names.
            if (null != folder && folder.length() > 0) {
                am.open(folder + "/" + fileName).close();
            } else {
                am.open(fileName).close();
            }
            found = true;
        } catch (IOException e) {
            e.printStackTrace();
            found = false;
        }
        return found;
    }

    /**
     * Returns as soon as the task is handed to KYPlatform.runOnThread. Inside the task the
     * listener gets a not-found error, an OK result carrying zipPath and outPath, or an unzip
     * error built from whatever exception stopped the extraction.
     */
    public void UnZipFolder(final String zipPath, final String outPath, final OnUnZipListener listener) {

        Runnable task = new Runnable() {
            @Override
            public void run() {

                ZipInputStream inZip = null;
                ZipEntry zipEntry = null;
                InputStream inputStream = null;
                String name = null;
                try {
                    print("异步解压开始解压");
                    // A file on disk is preferred over an asset with the same path.
                    if (exists(zipPath)) {
                        inputStream = new FileInputStream(zipPath);
                    } else if (existsInAssets(zipPath)) {
                        inputStream = getAssetsFileStream(zipPath);
                    } else {
                        ResponseModel<UnZipModel> responseModel = ResponseModel.
                                buildNotFileError(zipPath + " \t 不存在文件~");
                        listener.onUnZipResult(responseModel);
                        return;
                    }
                    inZip = new ZipInputStream(inputStream);
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        name = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            //获取部件的文件夹名
                            name = name.substring(0, name.length() - 1);
                            File folder = zipEntryFile(outPath, name);
                            folder.mkdirs();
                            continue;
                        }
                        print(outPath + File.separator + name);
                        File file = zipEntryFile(outPath, name);
                        // Parent folders are created here because a file entry may come before its
                        // folder entry, or the archive may have no folder entries at all.
                        if (!file.exists()) {
                            print("Create the file:" + outPath + File.separator + name);
                            //如果指定文件的目录不存在,则创建之.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so re-extracting overwrites
                        // earlier output.
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int len = 0;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so this loop copies exactly one entry.
                        while ((len = inZip.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            out.flush();
                        }
                        //关闭流
                        out.close();
                    }

                    UnZipModel unZipModel = new UnZipModel();
                    unZipModel.setLocalPath(zipPath);
                    unZipModel.setTargetPath(outPath);

                    ResponseModel<UnZipModel> responseModel = ResponseModel.buildOk(unZipModel);
                    listener.onUnZipResult(responseModel);
                } catch (Exception e) {
                    e.printStackTrace();

                    ResponseModel<UnZipModel> responseModel = ResponseModel.buildUnZipError(e);
                    listener.onUnZipResult(responseModel);
                } finally {
                    // Closing the ZipInputStream also closes the file or asset stream it wraps.
                    close(inZip);
                }
            }
        };
        KYPlatform.getInstance().runOnThread(task);
    }

    /**
     * Callback through which unZip and UnZipFolder deliver their ResponseModel results.
     */
    public interface OnUnZipListener {

        void onUnZipResult(ResponseModel<UnZipModel> responseModel);
    }

    /**
     * 统一路径分隔符，并去掉开头和结尾的分隔符
     */
    public String check(String path) {

        if (null == path) {
            return "";
        }
        // Only one leading and one trailing separator are removed; on Android "/a\\b/" becomes
        // "a/b".
        path = path.replace("/", File.separator).replace("\\", File.separator);
        if (path.startsWith(File.separator)) {
            path = path.substring(1);
        }
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Null array elements are skipped, and an IOException from one closeable is logged so the
     * remaining ones are still closed.
     */
    public void close(Closeable... closeables) {

        if (null == closeables) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false if the source is missing or cannot be opened; otherwise returns whatever
     * copy(InputStream, File) reports.
     */
    public boolean copy(File srcLocalFile, File targetFile) {

        if (!srcLocalFile.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(srcLocalFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return copy(inputStream, targetFile);
    }

    /**
     * Same checks as the File-to-File copy; the caller's outputStream is closed once the copy
     * finishes.
     */
    public boolean copy(File sourceFile, OutputStream outputStream) {

        if (!sourceFile.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return copy(inputStream, outputStream);
    }

    /**
     * Creates any missing parent folders and an empty target first, returning false if either step
     * fails. An existing target is truncated when it is opened for writing.
     */
    public boolean copy(InputStream inputStream, File targetFile) {

        if (!targetFile.exists()) {
            File parentFile = targetFile.getParentFile();
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            try {
                if (!targetFile.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return copy(inputStream, outputStream);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 (or 0) and returns true; any IOException
     * returns false. Both streams are closed in every case, so callers must not reuse them
     * afterwards.
     */
    public boolean copy(InputStream inputStream, OutputStream outputStream) {

        int byteRead = 0;
        try {
            byte[] buffer = new byte[1024];
            while ((byteRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, byteRead);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(inputStream);
            close(outputStream);
        }
    }

    /**
     * Recursively copies an asset path to newPath, mirroring folders. AssetManager.list returns
     * the children of an asset folder and an empty array for a file, which is how the two cases
     * are told apart. Errors are only logged, and nothing is returned.
     */
    public void copyAssets(String oldPath, String newPath) {

        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }

        try {
            String fileNames[] = getContext().getResources().getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                if (file.exists() || file.mkdirs()) {
                    for (String fileName : fileNames) {
                        copyAssets(oldPath + separator + fileName, newPath + separator + fileName);
                    }
                }
            } else {//如果是文件
                InputStream inputStream = getContext().getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                // copy closes both the asset stream and fos.
                copy(inputStream, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝文件或目录到指定目录下;类似于Linux的cp -r 命令；
     * <p>
     * 注意：只拷贝普通文件和目录，不判断磁盘的剩余空间
     *
     * @param localPath  源文件或目录的路径
     * @param targetPath 目标文件或目录的完整路径
     */
    public void copyFiles(String localPath, String targetPath) {

        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(targetPath)) {
            print("参数为空: localPath:" + localPath + " \t targetPath:" + targetPath);
            return;
        }

        File file = new File(localPath);
        File newFile = new File(targetPath);

        if (!exists(file)) {
            print("目标不存在:" + localPath);
            return;
        }
        if (file.isFile()) {
            //判断是否存在目标文件
            if (exists(newFile)) {
                delete(newFile);
            } else {
                File parentFile = newFile.getParentFile();
                if (!exists(parentFile)) {
                    mkdir(parentFile);
                }
            }
            copy(file, newFile);
        } else {
            // Source is a directory; the target folder is created with a single mkdir, so its own
            // parent must already exist.
            String[] fileNames = file.list();
            if (!newFile.exists()) {
                newFile.mkdir();
            }
            //递归调用直到再次为文件停止
            for (String fileName : fileNames) {
                String newSourcePath = localPath + separator + fileName;
                String newTargetPath = targetPath + separator + fileName;

                File newFileObj = new File(newSourcePath);
                // Entries that are neither a folder nor a regular file are skipped.
                if (newFileObj.isDirectory()) {
                    //文件夹的话递归直到为个文件
                    copyFiles(newSourcePath, newTargetPath);
                } else if (newFileObj.isFile()) {
                    copy(new File(newSourcePath), new File(newTargetPath));
                }
            }
        }
    }

    /**
     * Writes fileContent with the platform default charset, replacing any existing file. The
     * result of mkdirs for the parent is only logged, so a failure surfaces as a false return when
     * the file is opened.
     */
    public boolean createFile(String targetFilePath, String fileContent) {

        File targetFile = new File(targetFilePath);

        File parentFile = targetFile.getParentFile();
        if (!exists(parentFile)) {
            boolean mkdirResult = parentFile.mkdirs();
            print("创建父文件夹:" + mkdirResult);
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            outputStream.write(fileContent.getBytes());
            outputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(outputStream);
        }
    }

    /**
     * 删除文件或空目录
     *
     * @param file
     * @return 删除成功返回true，文件不存在或删除失败返回false
     */
    public boolean delete(File file) {
        return (file.exists() && file.delete());
    }

    public boolean delete(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return delete(file);
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param file
     * @return 不是已存在的目录时返回true，否则返回删除该目录的结果
     */
    public boolean deleteDirWihtFile(File file) {
        // Returns true for null, missing or non-directory input, as its existing comment states.
        if (file == null || !file.exists() || !file.isDirectory()) {
            return true;
        }

        //删除子文件，子目录递归删除
        for (File childFile : file.listFiles()) {
            if (childFile.isFile()) {
                childFile.delete();
            } else if (childFile.isDirectory()) {
                deleteDirWihtFile(childFile);
            }
        }
        return file.delete();
    }

    /**
     * An empty path returns false, unlike a null File, which returns true.
     */
    public boolean deleteDirWihtFile(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return deleteDirWihtFile(file);
    }

    public boolean exists(File filePath) {

        return filePath.exists();
    }

    public boolean exists(String filePath) {

        File file = new File(filePath);
        return exists(file);
    }

    /**
     * Splits the normalised path at its last separator: "web/js/app.js" becomes folder "web/js"
     * and file "app.js", while "app.js" (index -1) becomes folder "" and file "app.js".
     */
    public boolean existsInAssets(String folderPath) {

        folderPath = check(folderPath);
        int index = folderPath.lastIndexOf(File.separator);

        String folder = folderPath.substring(0, (index <= 0 ? 0 : index));
        String fileName = folderPath.substring(index > 0 ? index + 1 : 0);

        return assetExists(folder, fileName);
    }

    /**
     * Returns -1 when the path is neither a file nor an asset, -999 when opening or querying
     * fails, and otherwise the stream's available() count for the opened file or asset.
     */
    public int fileLength(String targetPath) {

        InputStream inputStream = null;
        try {
            if (exists(targetPath)) {
                inputStream = new FileInputStream(targetPath);
            } else if (existsInAssets(targetPath)) {
                inputStream = getAssetsFileStream(targetPath);
            } else {
                return -1;
            }
            return inputStream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -999;
        } catch (IOException e) {
            e.printStackTrace();
            return -999;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Absolute path of the app's private cache folder.
     */
    public String getAppCacheWritablePath() {

        return getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Absolute path of the app's private files folder.
     */
    public String getAppFileWritablePath() {

        return getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Uses the default folder name "FENRELIA".
     */
    public String getAppWritablePath() {
        return getAppWritablePath("FENRELIA");
    }

    public String getAppWritablePath(String dirName) {
        // Context.getDir creates the private folder if it is absent and prefixes its name with
        // "app_".
        File dirFile = getContext().getDir(dirName, Context.MODE_PRIVATE);
        return dirFile.getAbsolutePath();
    }

    public InputStream getAssetsFileStream(String path) throws IOException {
        // Normalised first because AssetManager paths are relative and take no leading separator.
        path = check(path);
        return getContext().getAssets().open(path);
    }

    public String getRootPath() {

        // Returns the device's data directory, not an app-specific folder.
        File path = Environment.getDataDirectory();
        return path.getAbsolutePath();
    }

    /**
     * Reads a file, or failing that an asset, as text in the default charset. Lines are joined
     * with "\n" and the final line break is dropped, so "a\r\nb\n" gives "a\nb". A missing path, a
     * read error and an empty file all return "".
     */
    public String loadFileContent(String filePath) {

        BufferedReader reader = null;
        try {

            InputStream inputStream = null;
            if (exists(filePath)) {
                inputStream = new FileInputStream(filePath);
            } else if (existsInAssets(filePath)) {
                inputStream = getAssetsFileStream(filePath);
            } else {
                return "";
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            StringBuilder content = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(line);
            }
            return content.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public boolean mkdir(File folder) {

        // Creates every missing folder on the path; false if creation failed or the folder already
        // existed.
        return (folder.mkdirs());
    }

    public boolean mkdir(String folderPath) {

        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }

        File folder = new File(folderPath);
        return mkdir(folder);
    }

    /**
     * Argument and existence errors are delivered to the listener directly on the caller's thread
     * before any task starts; only valid input reaches UnZipFolder, which checks the source again
     * inside its task.
     */
    public void unZip(String zipFilePath, String targetFolderFilePath, OnUnZipListener listener) {

        if (null == zipFilePath || "".equals(zipFilePath)) {
            ResponseModel<UnZipModel> resultModel = ResponseModel.
                    buildNullObjectError("zipFile");
            listener.onUnZipResult(resultModel);
            return;
        }

        if (null == targetFolderFilePath || "".equals(targetFolderFilePath)) {
            ResponseModel<UnZipModel> resultModel = ResponseModel.
                    buildNullObjectError("targetFolderFile");
            listener.onUnZipResult(resultModel);
            return;
        }

        if (!exists(zipFilePath) && !existsInAssets(zipFilePath)) {
            ResponseModel<UnZipModel> resultModel = ResponseModel.
                    buildNotFileError(zipFilePath + " \t 不存在文件~");
            listener.onUnZipResult(resultModel);
            return;
        }

        UnZipFolder(zipFilePath, targetFolderFilePath, listener);
    }
}
