// Replacement for OkServer (com.lzy.okserver, not served here): downloads one file with OkHttp on its own thread
// into folder/fileName, telling its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    private final Progress progress;
    private final GetRequest<File> mRequest;
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();

    public DownloadTask(Progress progress) {
        this.progress = progress;
        mRequest = null;
    }

    public DownloadTask(String tag, GetRequest<File> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        mRequest = request;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        mListeners.add(listener);
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask start() {
        progress.filePath = new File(progress.folder, progress.fileName).getPath();
        post(l -> l.onStart(progress));
        new Thread(this, "download " + progress.tag).start();
        return this;
    }

    /** Drops the saved record and, if asked, the downloaded file. */
    public void remove(boolean isDeleteFile) {
        DownloadManager.getInstance().delete(progress.tag);
        if (isDeleteFile && progress.filePath != null) new File(progress.filePath).delete();
        post(l -> l.onRemove(progress));
    }

    @Override
    public void run() {
        File file = new File(progress.filePath);
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(mRequest.generateRequest()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + progress.url);
            progress.totalSize = body.contentLength();
            file.getParentFile().mkdirs();
            byte[] buffer = new byte[8192];
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int len; (len = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, len);
                    progress.currentSize += len;
                    if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    int percent = (int) (progress.fraction * 100);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            progress.fraction = 1f;
            post(l -> l.onFinish(file, progress));
        } catch (IOException | RuntimeException e) {
            progress.exception = e;
            post(l -> l.onError(progress));
        }
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener l : mListeners) call.on(l);
        });
    }
}
