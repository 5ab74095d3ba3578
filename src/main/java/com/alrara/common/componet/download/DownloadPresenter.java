package com.alrara.common.componet.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads one file with OkHttp. The URL is downloadUrl; a relative one is resolved against
 * baseUrl.
 */
public class DownloadPresenter {

    private final String baseUrl;
    private final String downloadUrl;
    private final OkHttpClient client = new OkHttpClient();

    public DownloadPresenter(Context context, String baseUrl, String downloadUrl, String localPath) {
        this.baseUrl = baseUrl;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Writes the body to filePath on the io scheduler, reporting progress to the listener on that
     * thread; emits true on the main thread when the file is complete. Failures arrive as
     * onError (IOException).
     */
    public Observable<Boolean> downLoadFile(DownloadProgressListener listener, String filePath) {
        return Observable.fromCallable(() -> download(listener, filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private boolean download(DownloadProgressListener listener, String filePath) throws IOException {
        HttpUrl base = HttpUrl.parse(baseUrl);
        HttpUrl url = HttpUrl.parse(downloadUrl);
        if (url == null && base != null && downloadUrl != null) {
            url = base.resolve(downloadUrl);
        }
        if (url == null) {
            throw new IOException("下载地址无效: " + downloadUrl);
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("下载失败: HTTP " + response.code());
            }
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long total = body.contentLength();
            long downloaded = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloaded += len;
                    if (listener != null) {
                        listener.update(downloadUrl, downloaded, total, false);
                    }
                }
            }
            if (listener != null) {
                listener.update(downloadUrl, downloaded, total, true);
            }
            return true;
        }
    }

    /**
     * Progress of a download; total is -1 when the server does not send a length.
     */
    public interface DownloadProgressListener {
        void update(Object tag, long downloaded, long total, boolean done);
    }
}
