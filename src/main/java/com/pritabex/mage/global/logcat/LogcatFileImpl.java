/*
 * Appends text lines to log files in the app's private files directory under log/, and reads,
 * lists and deletes those files. The constructor creates the first file with a timestamped name,
 * and writeTxtToFile starts a new one when the current file is gone or holds more than 10,000,000
 * bytes. When a file can't be created, the current file is null and writes and reads return the
 * saved error message instead.
 */
package com.pritabex.mage.global.logcat;

import android.content.Context;

import com.driver.driverlibrary.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogcatFileImpl {
    private Context mContext;
    /**
     * File that writes append to; null after a failed creation.
     */
    private File mCurrentFile;
    private static final String TAG = "LogcatFileImpl";
    /**
     * Message of the last exception caught in initFile, returned by writes and reads while no file
     * exists.
     */
    private String mFileCreateErrorMsg;
    /**
     * writeTxtToFile returns this on success; any other result is an exception message, which can
     * itself be null.
     */
    public static final String SUCCESS = "success";
    private static final boolean SAVE_SDCARD = false;

    public LogcatFileImpl(Context context) {
        mContext = context;
        mCurrentFile = initFile(getSavePath(), getFileName());
    }

    /**
     * makeFilePath already creates the directory and the file; the exists check then also creates
     * missing parent directories with mkdirs.
     */
    private File initFile(String savePath, String fileName) {
        try {
            String path = null;
            path = makeFilePath(savePath, fileName);
            File file = new File(path);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
                file.createNewFile();
            }
            return new File(path);
        } catch (Exception e) {
            // The failure is kept instead of thrown, and null is returned.
            mFileCreateErrorMsg = e.getMessage();
        }
        return null;
    }

    /**
     * 生成文件
     */
    private String makeFilePath(String filePath, String fileName)
            throws IOException {
        makeRootDirectory(filePath);
        File file = new File(filePath + fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file.getPath();
    }

    /**
     * 生成文件夹
     */
    private void makeRootDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdir creates only the last directory level, not missing parents.
            file.mkdir();
        }
    }

    public List<File> getFiles() {
        // Names from FileUtil.loopDir are appended to the save path, which already ends in a
        // slash.
        List<String> names = FileUtil.loopDir(getSavePath());
        List<File> files = new ArrayList<>();
        for (String name : names) {
            files.add(new File(getSavePath() + name));
        }
        return files;
    }

    private String getSavePath() {
        return mContext.getFilesDir().getAbsolutePath() + File.separator + "log/";
    }

    private String getFileName() {
        // The name is logfile, the local time to the second, an underscore and the epoch millis,
        // then .txt; the millis part keeps two files made in the same second apart.
        return String.format("logfile%s.txt", new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "_" + System.currentTimeMillis());
    }

    /*
     * 写日志
     */
    public String writeTxtToFile(String text) {
        RandomAccessFile randomFile = null;
        String result;
        try {
            if (mCurrentFile != null){
                // The size check runs before the write, so a file can end a little past 10,000,000
                // bytes before the next write rolls over.
                if (!mCurrentFile.exists() || mCurrentFile.length() > 10000000L) {
                    mCurrentFile = initFile(getSavePath(), getFileName());
                }
                // Each entry ends with CRLF.
                String newText = text + "\r\n";
                // Mode rwd writes the file content straight to storage on each write.
                randomFile = new RandomAccessFile(mCurrentFile, "rwd");
                // 文件长度，字节数
                long fileLength = mCurrentFile.length();
                // 将写文件指针移到文件尾。
                randomFile.seek(fileLength);
                // getBytes uses the platform default charset.
                randomFile.write(newText.getBytes());
                randomFile.close();
                result = SUCCESS;
            } else {
                // The last creation attempt failed, so its error message is the result.
                result = mFileCreateErrorMsg;
            }
        } catch (Exception e) {
            // Any I/O error message becomes the result.
            result = e.getMessage();
        }
        return result;
    }

    public void deleteFiles() {
        List<File> files = getFiles();
        if (files != null && files.size() > 0) {
            for (File f : files) {
                // The current file is deleted too; the next write finds it missing and creates a
                // new one.
                f.delete();
            }
        }
    }

    /*
     * 读日志
     */
    public String readtxtFromFile() {
        String path = "";
        // Only the current file is read, not older rolled-over files.
        if (mCurrentFile != null) {
            path = mCurrentFile.getPath();
        } else {
            return mFileCreateErrorMsg;
        }
        try {
            // 定义文件路径
            File file = new File(path);
            StringBuilder sb = new StringBuilder();
            // A missing file yields an empty string.
            if (file.exists() && file.isFile()) {
                // 将String变量中的数据在FileInputStream（文件输入流）中打开
                InputStream inputStream = new FileInputStream(file);
                // 将文件中的数据在缓冲区中打开,注意括号里的参数
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                // 将数据变为字符串
                String line;
                // 使用循环将文本文件中内容读出
                while ((line = br.readLine()) != null) {
                    // 将文件变为String类型
                    sb.append(line);
                    // Lines are joined again with CRLF, matching what writeTxtToFile appends.
                    sb.append("\r\n");
                }
                // 关闭文件输入流
                inputStream.close();
            }
            // 得到的都是String类型数据
            return sb.toString();
        } catch (Exception e) {
            // 如果没读出来则输出读取异常
            e.printStackTrace();
        }
        // Reached after a read error, so the caller gets an empty string just as for an empty
        // file.
        return "";
    }
}
