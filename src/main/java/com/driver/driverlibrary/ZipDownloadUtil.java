/*
 * Downloads a URL into a given folder and file name with OkDownload, and passes progress, failure
 * and the finished file on to a ZipDownloadListener. The task and its listener are both keyed by
 * the URL, the same key used to look up and remove an earlier record before the new task is saved
 * and started.
 */
package com.driver.driverlibrary;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class ZipDownloadUtil {

	private static final String TAG = "ZipDownloadUtil";

	public void download (String url, String folder,
                                 String fileName, ZipDownloadListener zipDownloadListener){
		DownloadListener downloadListener = new DownloadListener(url) {

			@Override
			public void onStart(Progress progress) {
				Log.d(TAG, "onStart: ");
			}

			@Override
			public void onProgress(Progress progress) {
				float fraction = progress.fraction;
				if (zipDownloadListener != null) {
					// fraction runs from 0 to 1 and is scaled and truncated to a percent, so 0.456
					// gives 45.
					zipDownloadListener.onProgress((int) (fraction * 100));
				}
			}

			@Override
			public void onError(Progress progress) {
				Log.d(TAG, "onError: 下载失败");
				if (zipDownloadListener != null) {
					// Without a Progress there is no exception to forward, so a generic Throwable
					// is passed on instead.
					if (progress != null) {
						zipDownloadListener.onFailed(progress.exception);
					} else {
						zipDownloadListener.onFailed(new Throwable("dowload error"));
					}
				}
			}

			@Override
			public void onFinish(File file, Progress progress) {
				Log.d(TAG, "onSuccess: 下载成功");
				if (zipDownloadListener != null) {
					zipDownloadListener.onSuccess(file);
				}
			}

			@Override
			public void onRemove(Progress progress) {
				Log.d(TAG, "onRemove: ");
			}
		};

		// Drop any stale record of this url so the download starts fresh
		Progress progress = DownloadManager.getInstance().get(url);
		if (progress != null) {
			DownloadTask task = new DownloadTask(progress);
			task.remove(true);
		}
		// save persists the task record under the URL tag before start begins the transfer.
		OkDownload.request(url, OkGo.get(url))
				.folder(folder)
				.fileName(fileName)
				.register(downloadListener)
				.save()
				.start();
	}

	interface ZipDownloadListener {
		void onSuccess(File file);
		void onFailed(Throwable throwable);
		void onProgress(int progress);
	}
}
