/*
 * Filesystem helpers for an Android app: resolving and creating storage folders, deleting and
 * copying files and trees, extracting zip archives and listing file names. The path getters share
 * one rule. They use the app's external files folder when asked to and external storage is mounted
 * or not removable; otherwise, or on any exception, they use the internal files folder. Each
 * creates the folder and returns a path ending in a separator. getFileDirByUrl turns a URL into a
 * relative folder path, so getEgretPath can mirror a download's host and path on disk. unZip and
 * deleteDirectoryIfExists rely on the private recursive deleteDirectory.
 */
package com.driver.driverlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * Subfolder names under the app files folders, for game data and for zip archives.
     */
    private final static String EGRET_GAME = "egretGame";
    private final static String ZIP_NAME = "zip";

    public final static String DOWNLOAD_FILE = "hzwDownload";

    public static String getFileDirByUrl(String url) {
        String path = url.substring(0, url.lastIndexOf('/') + 1);
        path = path.replaceFirst("://", "/");// 将协议分隔符替换为路径分隔符
        path = path.replace(":", "#0A");
        return path;
    }

    /**
     * True only for an existing directory with at least one entry. A null listing makes
     * requireNonNull throw, which, like any other exception here, ends in false.
     */
    public static boolean hasFilesIndirectory(String path) {
        boolean flag = false;
        try {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                if (Objects.requireNonNull(file.listFiles()).length > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns true when the directory already exists. Otherwise mkdirs also creates missing
     * parents, and it reports false if a regular file holds the path or creation fails.
     */
    public static boolean createDirectoryIfNeeded(String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * Same test as hasFilesIndirectory, but a null listing is checked rather than caught; list()
     * is called twice, so the folder is read twice.
     */
    public static boolean isNonEmptyDirectory(String path) {
        File file = new File(path);
        Log.d("TAG", "isExists: " + file.isDirectory());
        Log.d("TAG", "isExists: " + file.exists());
        return file.exists() && file.isDirectory() && file.list() != null && file.list().length > 0;
    }

    /**
     * Removes the whole tree and discards the result. If the path is a regular file,
     * deleteDirectory refuses it and nothing is deleted.
     */
    public static void deleteDirectoryIfExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            deleteDirectory(path);
        }
    }

    public static void deleteFileIfExists(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    // 解压
    public static boolean unZip(String sourcePath, String targetPath) {
        // Clearing the target first keeps files from an earlier extraction out of the new tree.
        // Any exception returns false and may leave a partly extracted folder.
        try {
            deleteDirectoryIfExists(targetPath);
            File zipFile = new File(sourcePath);
            createDirectoryIfNeeded(targetPath);
            // 跳过解压后会落在目标目录之外的条目
            String targetCanonical = new File(targetPath).getCanonicalPath() + File.separator;

            ZipInputStream zIn = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            while ((entry = zIn.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end in '/', so for example "assets/" becomes "assets".
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(targetPath + File.separator + entryName);
                    // targetCanonical ends in a separator so that a sibling folder named like the
                    // target plus a suffix doesn't pass the prefix test; the same check guards
                    // file entries below.
                    if (!folder.getCanonicalPath().startsWith(targetCanonical)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(targetPath + File.separator + entryName);
                    if (!file.getCanonicalPath().startsWith(targetCanonical)) {
                        continue;
                    }
                    // Parents are made here because an archive may list a file before its folder
                    // entry, or leave folder entries out.
                    createDirectoryIfNeeded(file.getParent());
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    int bt;
                    byte[] buf = new byte[1024];
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one file's bytes.
                    while ((bt = zIn.read(buf)) != -1) {
                        fos.write(buf, 0, bt);
                        fos.flush();
                    }
                    fos.close();
                }
            }
            zIn.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false and leaving the
     * rest in place. The folder itself is removed only after all its contents.
     */
    private static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles gives null on an I/O error.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        return dirFile.delete();
    }

    /**
     * Returns false for anything that is not an existing regular file.
     */
    private static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Returns false when the source is missing, not a regular file or unreadable, and on any
     * exception, such as a missing destination folder. An existing destination file is
     * overwritten.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {

            //文件是否存在
            File file = new File(oldPath);
            if (!file.exists()) {
                return false;
            }
            //文件是否可读
            if (!file.isFile() || !file.canRead()) {
                return false;
            }

            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Recursively copies oldPath's contents into newPath, creating newPath and its parents.
     * oldPath must be an existing directory: otherwise list() gives null and the loop throws
     * NullPointerException. Missing or unreadable source files are skipped silently.
     */
    public static void copyFolder(String oldPath, String newPath) throws Exception,
            Error {
        File newFile = new File(newPath);
        if (!newFile.exists()) {
            if (!newFile.mkdirs()) {
                throw new Exception("create dir fail");
            }
        }

        File oldFile = new File(oldPath);
        String[] files = oldFile.list();

        for (String file : files) {
            File sourceFile;
            if (oldPath.endsWith(File.separator)) {
                sourceFile = new File(oldPath + file);
            } else {
                sourceFile = new File(oldPath + File.separator + file);
            }
            if (sourceFile.isDirectory()) {
                copyFolder(oldPath + "/" + file, newPath + "/" + file);
            } else {
                //文件是否存在
                if (!sourceFile.exists()) {
                    continue;
                }

                //文件是否可读
                if (!sourceFile.isFile() || !sourceFile.canRead()) {
                    continue;
                }
                // Drops an existing target file first; deleteFile leaves a directory of that name
                // in place.
                deleteFile(newPath + "/" + sourceFile.getName());
                FileInputStream fileInputStream = new FileInputStream(sourceFile);
                FileOutputStream fileOutputStream = new FileOutputStream(newPath + "/" + sourceFile.getName());
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileInputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
    }

    /**
     * Returns "<files>/egretGame/" under the external or internal app folder. getExternalFilesDir
     * can return null, and the resulting NullPointerException falls through to the internal path.
     */
    public static String getEgretMainPath(Context context, boolean useExternalDirectory) {
        String path;
        try {
            if (useExternalDirectory && ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()))) {
                // 使用外部文件夹
                path = context.getExternalFilesDir(EGRET_GAME).getPath() + File.separator;
            } else {
                // 使用内部文件夹
                path = context.getFilesDir().getPath() + File.separator + EGRET_GAME + File.separator;
            }
        } catch (Exception e) {
            path = context.getFilesDir().getPath() + File.separator + EGRET_GAME + File.separator;
        }
        createDirectoryIfNeeded(path);
        return path;
    }

    public static String getEgretPath(Context context, boolean useExternalDirectory, String versionFileUrl) {
        String path;
        try {
            if (useExternalDirectory && ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()))) {
                // 使用外部文件夹
                path = context.getExternalFilesDir(EGRET_GAME).getPath() + File.separator + getFileDirByUrl(versionFileUrl);
                //externalStorage/Android/data/packageName(){getPackageName()}/files/egretGame/...
            } else {
                // 使用内部文件夹
                path = context.getFilesDir().getPath() + File.separator + EGRET_GAME + File.separator + getFileDirByUrl(versionFileUrl);
                //data/user/0/packageName(){getPackageName()}/files/egretGame/...
            }
        } catch (Exception e) {
            path = context.getFilesDir().getPath() + File.separator + EGRET_GAME + File.separator + getFileDirByUrl(versionFileUrl);
        }
        createDirectoryIfNeeded(path);
        return path;
    }

    /**
     * Same storage choice as getEgretMainPath, for the "zip" subfolder.
     */
    public static String getZipPath(Activity activity, boolean useExternalDirectory) {
        String path;
        try {
            if (useExternalDirectory && ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()))) {
                // 使用外部文件夹
                path = activity.getExternalFilesDir(ZIP_NAME).getPath() + File.separator;
            } else {
                // 使用内部文件夹
                path = activity.getFilesDir().getPath() + File.separator + ZIP_NAME + File.separator;
            }
        } catch (Exception e) {
            path = activity.getFilesDir().getPath() + File.separator + ZIP_NAME + File.separator;
        }
        createDirectoryIfNeeded(path);
        return path;
    }

    /**
     * Same storage choice, for the subfolder named by dir.
     */
    public static String getDir(Activity activity, boolean useExternalDirectory, String dir) {
        String path;
        try {
            if (useExternalDirectory && ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()))) {
                // 使用外部文件夹
                path = activity.getExternalFilesDir(dir).getPath() + File.separator;
            } else {
                // 使用内部文件夹
                path = activity.getFilesDir().getPath() + File.separator + dir + File.separator;
            }
        } catch (Exception e) {
            path = activity.getFilesDir().getPath() + File.separator + dir + File.separator;
        }
        createDirectoryIfNeeded(path);
        return path;
    }

    /**
     * Returns the app's files root, with no subfolder on the internal side.
     */
    public static String getMainPath(Activity activity, boolean useExternalDirectory) {
        String path;
        try {
            if (useExternalDirectory && ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()))) {
                // 使用外部文件夹
                path = activity.getExternalFilesDir("").getPath() + File.separator;
            } else {
                // 使用内部文件夹
                path = activity.getFilesDir().getPath() + File.separator;
            }
        } catch (Exception e) {
            path = activity.getFilesDir().getPath() + File.separator;
        }
        createDirectoryIfNeeded(path);
        return path;
    }

    /**
     * An existing file is deleted and recreated empty. If the path doesn't exist, nothing is
     * created and only the File object is returned.
     */
    public static File recreateFile(String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            file.createNewFile();
        }
        return file;
    }

    /*
     * 遍历文件夹内全部文件,包括子目录
     * */
    public static List<String> loopDir(String parent){
        // Collects bare file names, not paths, from the whole tree. Folders themselves are left
        // out, and equal names in different folders appear more than once.
        List<String> data = new ArrayList<>();
        loopDir(data, new File(parent));
        return data;
    }

    /**
     * Recurses into each subfolder; a missing, non-directory or unreadable path adds nothing.
     */
    private static void loopDir(List<String> data, File file) {
        if (file != null && file.exists() && file.isDirectory() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (File child : files) {
                if (child.isFile()) {
                    data.add(child.getName());
                } else if (child.isDirectory()) {
                    loopDir(data, child);
                }
            }
        }
    }
}
