// Stand-in for xUtils 2.x HttpUtils (com.lidroid.xutils, not served by any registry): a small working resumable downloader.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final long RATE_MS = 1000;
    private static final int TIMEOUT_MS = 15000;

    /**
     * Unlike xUtils, this class offers no settings; the timeout and progress rate are fixed by the
     * constants above.
     */
    public HttpUtils() {}

    /**
     * Downloads url into target on a background thread. With autoResume and an existing target,
     * asks for the rest only ("Range: bytes=len-") and appends when the server answers 206;
     * otherwise the target is rewritten. Callbacks run on the main thread.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume,
            RequestCallBack<File> callback) {
        Download d = new Download(url, new File(target), autoResume, callback);
        // Every download gets its own daemon thread here, whereas xUtils 2.x runs requests on its
        // shared thread pool.
        Thread t = new Thread(d, "xutils-download");
        t.setDaemon(true);
        t.start();
        return d;
    }

    private static final class Download extends HttpHandler<File> implements Runnable {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File file;
        private final boolean autoResume;
        private final RequestCallBack<File> cb;
        private volatile boolean cancelled;
        private volatile HttpURLConnection conn;

        Download(String url, File file, boolean autoResume, RequestCallBack<File> cb) {
            this.url = url;
            this.file = file;
            this.autoResume = autoResume;
            this.cb = cb;
        }

        @Override
        public void cancel() {
            cancelled = true;
            HttpURLConnection c = conn;
            if (c != null) {
                c.disconnect();
            }
        }

        private void post(Runnable r) {
            main.post(() -> {
                if (!cancelled && cb != null) {
                    r.run();
                }
            });
        }

        @Override
        public void run() {
            post(() -> cb.onStart());
            try {
                download();
            } catch (Exception e) {
                if (!cancelled) {
                    String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    post(() -> cb.onFailure(new HttpException(msg, e), msg));
                }
            } finally {
                HttpURLConnection c = conn;
                if (c != null) {
                    c.disconnect();
                }
            }
        }

        private void download() throws IOException {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            long have = autoResume && file.isFile() ? file.length() : 0;

            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            conn = c;
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setInstanceFollowRedirects(true);
            if (have > 0) {
                c.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = c.getResponseCode();
            if (cancelled) {
                return;
            }
            if (code == 416 && have > 0) {
                // Nothing left to fetch: the file is already complete.
                long len = have;
                post(() -> cb.onLoading(len, len, false));
                post(() -> cb.onSuccess(new ResponseInfo<>(file)));
                return;
            }
            if (code >= 300) {
                throw new IOException("HTTP " + code + " " + c.getResponseMessage());
            }
            boolean append = code == 206 && have > 0;
            long done = append ? have : 0;
            long length = c.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;

            byte[] buf = new byte[8192];
            long last = 0;
            try (InputStream in = c.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= RATE_MS) {
                        last = now;
                        long t = total, d = done;
                        post(() -> cb.onLoading(t, d, false));
                    }
                }
            }
            if (cancelled) {
                return;
            }
            long t = total < 0 ? done : total, d = done;
            post(() -> cb.onLoading(t, d, false));
            post(() -> cb.onSuccess(new ResponseInfo<>(file)));
        }
    }
}
