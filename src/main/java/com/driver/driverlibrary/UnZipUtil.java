/*
 * Extracts a zip file into a target directory, reporting percent progress and a final result
 * through PreloadUtil.UpZipCallback. unzip first calls getZipSize to sum the entry sizes and
 * collect file names, then makes a second pass that writes each file entry, skipping any whose
 * path resolves outside the target. On a run without exceptions that has a non-empty zipUrl, the
 * URL and a JSON list of the names are stored in SPUtil preferences, where getUnZipVersion and
 * getUnZipFiles read them back. The instance save/get methods use mActivity, so it must be set by
 * the constructor or by unzip before they are called.
 */
package com.driver.driverlibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.driver.driverlibrary.bean.ZipBean;
import com.driver.driverlibrary.preload.PreloadUtil;
import com.driver.driverlibrary.util.FileUtil;
import com.driver.driverlibrary.util.SPUtil;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipUtil {
	private static final String TAG = "UnZipUtil";

	/**
	 * spName
	 */
	private static final String ZIP_VERSION = "zipVersion";
	private static final String UN_ZIP_VERSION = "unZipVersion";
	private static final String UN_ZIP_FILES = "unZipFiles";
	private Activity mActivity;

	public UnZipUtil() {
	}

	public UnZipUtil(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Directory entries and nested file paths are appended to targetDir by plain string
	 * concatenation, so targetDir is expected to end with "/". The callback's finish reports false
	 * for an archive with no file entries, for an exception (with its message) or when nothing was
	 * written, and true otherwise.
	 */
	public void unzip(Activity activity, File file, String targetDir, boolean useExternalDirectory, PreloadUtil.UpZipCallback upZipCallback, String zipUrl) {
		mActivity = activity;
		Log.i(TAG, "unzip: zipUrl=" + zipUrl);

		String msg = "";
		String egretMainPath = FileUtil.getEgretMainPath(mActivity, useExternalDirectory);

		// Holds the base names of every file entry from getZipSize, not only the ones actually
		// written.
		List<String> unZipFiles = new ArrayList<String>();
		int unZippedCount = 0;
		try {
			ZipFile zipFile = new ZipFile(file);
			ZipBean zipBean = getZipSize(file.getPath());
			// total also counts the sizes of directory entries. It is the denominator of the
			// percent progress below.
			long total = zipBean.size;
			long totalRead = 0;
			unZipFiles.addAll(zipBean.files);

			if (unZipFiles.size() == 0) {
				if (upZipCallback != null) {
					upZipCallback.finish(false, egretMainPath, zipUrl + ", No files in " + file.getPath() + "(" + zipFile.size() + ")");
				}
				zipFile.close();
				return;
			}

			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			int len;
			byte[] buffer = new byte[1024];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {//处理文件夹，zip中的文件夹为多级目录，依次判断创建
					String dirName = targetDir + entry.getName();
					File dir = new File(dirName);
					String dirCanPath = dir.getCanonicalPath();
					// Entries are accepted only if their canonical path stays inside targetDir,
					// either as given or canonicalised (with its separator, so a sibling folder
					// whose name starts with the target's is outside), so names with ".." cannot
					// write elsewhere.
					if (!dirCanPath.startsWith(targetDir)
							&& !dirCanPath.startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
						continue;
					}
					dir.mkdir();
					continue;
				}
				String fileEntryName = entry.getName();
				File outFile = getRealFileName(targetDir, fileEntryName);
				String fileCanPath = outFile.getCanonicalPath();
				if (!fileCanPath.startsWith(targetDir)
						&& !fileCanPath.startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
					// Only the last skip reason is kept. It is appended to the failure message if
					// no file ends up written.
					msg = "Get canonicalPath error";
					continue;
				}

				File parentDir = new File(outFile.getParent());
				// The separator is appended so that a parent equal to the target directory itself
				// still passes the prefix check.
				String canonicalPath = parentDir.getCanonicalPath() + File.separator;
				if (!canonicalPath.startsWith(targetDir)
						&& !canonicalPath.startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
					msg = "Get parent canonicalPath error";
					continue;
				}
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				// Any existing file is deleted first, so the entry replaces it rather than mixing
				// with old content.
				if (outFile.exists()) {
					outFile.delete();
				}

				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFile));
				BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
				while ((len = bis.read(buffer, 0, 1024)) != -1) {
					totalRead += len;
					if (upZipCallback != null) {
						// Percent is the cumulative bytes read across all entries; for example,
						// 512 read of a 2048-byte total gives 512*100/2048 = 25.
						upZipCallback.progress((int) ((totalRead * 100L) / total));
					}
					bos.write(buffer, 0, len);
				}
				bos.flush();
				bis.close();
				bos.close();

				// Counts only entries that were written, not skipped ones; a count of zero turns
				// the result into a failure.
				unZippedCount++;
			}
			zipFile.close();
			if (!TextUtils.isEmpty(zipUrl)) {
				saveUnZipVersion(zipUrl, new Gson().toJson(unZipFiles));
			}
		} catch (Exception e) {
			// Returning here skips the success report, and saveUnZipVersion is not reached after
			// the failure.
			msg = e.getMessage();
			Log.d(TAG, "unzip: " + msg);
			if (upZipCallback != null) {
				upZipCallback.finish(false, egretMainPath, msg);
			}
			return;
		}

		if (upZipCallback != null) {
			if (unZippedCount > 0) {
				upZipCallback.finish(true, egretMainPath, "");
			} else {
				upZipCallback.finish(false, egretMainPath, "Unzip files success count = 0," + msg);
			}
		}
	}

	/**
	 * Opens the archive separately from unzip. On an exception it returns the ZipBean with
	 * whatever its fields held at construction.
	 */
	private static ZipBean getZipSize(String zipPath) {
		ZipBean zipBean = new ZipBean();
		long total = 0;
		try {
			List<String> files = new ArrayList<String>();
			ZipFile zipFile = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				long entrySize = zipEntry.getSize();
				total += entrySize;
				if (!zipEntry.isDirectory()) {
					files.add(getNameFromPath(zipEntry.getName()));
				}
			}
			zipFile.close();
			zipBean.size = total;
			zipBean.files = files;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zipBean;
	}

	/**
	 * Keeps the text after the last "/": "res/img/a.png" gives "a.png", and a name with no "/" is
	 * returned whole because lastIndexOf gives -1.
	 */
	private static String getNameFromPath(String path) {
		String name = path;
		try {
			name = path.substring(path.lastIndexOf("/") + 1);
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Builds the directory path one "/" segment at a time, creating each missing level only if its
	 * canonical path lies inside baseDir. For example, baseDir "/data/x/" and "res/img/a.png"
	 * create "/data/x/res/" and "/data/x/res/img/", then return File("/data/x/res/img/", "a.png").
	 * A name with one segment becomes File(baseDir, name).
	 */
	private static File getRealFileName(String baseDir, String absFileName) throws IOException {
		String[] dirs = absFileName.split("/");

		String dirPath;
		if (dirs.length > 1) {
			dirPath = baseDir;
			for (int i = 0; i < dirs.length - 1; ++i) {
				dirPath = dirPath + dirs[i] + "/";
				File subDir = new File(dirPath);

				String subDirCanPath = subDir.getCanonicalPath();
				if (!subDir.exists()
						&& (subDirCanPath.startsWith(baseDir) || subDirCanPath.startsWith(new File(baseDir).getCanonicalPath() + File.separator))) {
					subDir.mkdirs();
				}
			}
			return new File(dirPath, dirs[dirs.length - 1]);
		}
		return new File(baseDir, absFileName);
	}

	public void saveZipVersion(String zipVersion) {
		SPUtil.getInstance(mActivity.getApplicationContext()).putString(ZIP_VERSION, zipVersion);
	}

	public String getZipVersion() {
		return SPUtil.getInstance(mActivity.getApplicationContext()).getString(ZIP_VERSION);
	}

	/**
	 * Writes the URL and the file list under separate keys, in two calls.
	 */
	public void saveUnZipVersion(String zipVersion, String unZipFiles) {
		SPUtil.getInstance(mActivity.getApplicationContext()).putString(UN_ZIP_VERSION, zipVersion);
		SPUtil.getInstance(mActivity.getApplicationContext()).putString(UN_ZIP_FILES, unZipFiles);
	}

	public String getUnZipVersion() {
		return SPUtil.getInstance(mActivity.getApplicationContext()).getString(UN_ZIP_VERSION);
	}

	/**
	 * Static and context-based, so the stored list can be read without an instance that holds an
	 * Activity.
	 */
	public static String getUnZipFiles(Context context) {
		return SPUtil.getInstance(context.getApplicationContext()).getString(UN_ZIP_FILES);
	}

}
