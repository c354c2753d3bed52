/*
 * Measures and clears the app's cache directories: the internal cache dir always, and the external
 * cache dir only when external storage is mounted. Sizes are summed recursively over files and
 * formatted in K, M, G or T with two decimals. Clearing deletes depth-first.
 */
package com.driver.driverlibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */
public class CacheUtils {
    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return 格式化后的缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存
     *
     * @param context 上下文
     */
    public static boolean clearAllCache(Context context) {
        // Only the internal result is returned; the outcome of the external deletion is ignored.
        boolean result = deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        return result;
    }

    /**
     * 删除目录（一个目录）
     *
     * @param dir 缓存目录
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children are removed before their directory, because File.delete fails on a
            // non-empty directory; the first failure stops the walk and leaves the remaining
            // entries in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory itself is deleted too, not just emptied.
            return dir.delete();
        } else if (dir != null) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * 获取文件夹大小
     * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file != null) {
            // listFiles returns null for a plain file or an unreadable directory, and both add 0;
            // directories count only through the lengths of the files inside them.
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 多少个字节
     * @return 单位转换后保留2位小数的字符串
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        // Each step divides by 1024, and the first unit whose next larger value is below 1 is
        // used; e.g. 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the result is
        // "1.50K", while 0 bytes gives "0K".
        if (megaByte < 1) {
            if (kiloByte == 0) {
                return "0K";
            }
            // Double.toString keeps the short decimal form so HALF_UP rounds the value as printed.
            // setScale(2, ) 保留2位小数
            // BigDecimal.ROUND_HALF_UP 表示遵循四舍五入规则。
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        // Anything of 1024 G or more is shown in T.
        return BigDecimal.valueOf(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }
}
