// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.midian.base.afinal.http.AjaxParams;
import com.midian.base.app.AppContext;
import com.midian.base.app.AppException;
import com.midian.base.bean.NetResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client base: form or multipart POST and GET over HttpURLConnection. The reply body is turned
 * into the result class by calling that class's own static parse(String), or by Gson when the class
 * declares none.
 */
public class BaseApiClient {
    private static final int CHUNK = 16 * 1024;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "api-client");
        t.setDaemon(true);
        return t;
    });
    private static final Gson GSON = new Gson();

    protected AppContext ac;

    public BaseApiClient(AppContext ac) {
        this.ac = ac;
    }

    public void post(ApiCallback callback, String url, AjaxParams params, Class<? extends NetResult> cls, String tag) {
        async(true, callback, url, params, cls, tag);
    }

    public void get(ApiCallback callback, String url, AjaxParams params, Class<? extends NetResult> cls, String tag) {
        async(false, callback, url, params, cls, tag);
    }

    public NetResult postSync(String url, AjaxParams params, Class<? extends NetResult> cls) throws Exception {
        return parse(request(true, url, params, null), cls);
    }

    public NetResult getSync(String url, AjaxParams params, Class<? extends NetResult> cls) throws Exception {
        return parse(request(false, url, params, null), cls);
    }

    /** The name of the first method on the stack that is not Thread's or VMStack's: the API method. */
    public static String getMethodName(StackTraceElement[] st) {
        for (StackTraceElement e : st) {
            String c = e.getClassName();
            if (!c.equals("java.lang.Thread") && !c.equals("dalvik.system.VMStack")) {
                return e.getMethodName();
            }
        }
        return "";
    }

    private void async(final boolean isPost, final ApiCallback cb, final String url, final AjaxParams params,
                       final Class<? extends NetResult> cls, final String tag) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (cb != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cb.onApiStart(tag);
            } else {
                main.post(() -> cb.onApiStart(tag));
            }
        }
        EXECUTOR.execute(() -> {
            String body;
            try {
                body = request(isPost, url, params, cb == null ? null
                        : (count, current) -> main.post(() -> cb.onApiLoading(count, current, tag)));
            } catch (final Exception e) {
                if (cb != null) {
                    final int errorNo = e instanceof HttpError ? ((HttpError) e).code : 0;
                    main.post(() -> cb.onApiFailure(e, errorNo, String.valueOf(e.getMessage()), tag));
                }
                return;
            }
            final NetResult result;
            try {
                result = parse(body, cls);
            } catch (Exception e) {
                if (cb != null) {
                    main.post(() -> cb.onParseError(tag));
                }
                return;
            }
            if (cb != null) {
                main.post(() -> cb.onApiSuccess(result, tag));
            }
        });
    }

    private static NetResult parse(String body, Class<? extends NetResult> cls) throws AppException {
        Object result;
        try {
            Method m = cls.getMethod("parse", String.class);
            if (m.getDeclaringClass() == cls) {
                result = m.invoke(null, body);
            } else {
                result = GSON.fromJson(body, cls);
            }
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof AppException) {
                throw (AppException) c;
            }
            throw new AppException("parse failed", c);
        } catch (NoSuchMethodException | IllegalAccessException | JsonParseException e) {
            throw new AppException("parse failed", e);
        }
        if (!cls.isInstance(result)) {
            throw new AppException("no " + cls.getSimpleName() + " in the reply", null);
        }
        return (NetResult) result;
    }

    private interface Progress {
        void onProgress(long count, long current);
    }

    private static class HttpError extends IOException {
        final int code;

        HttpError(int code, String message) {
            super("HTTP " + code + ": " + message);
            this.code = code;
        }
    }

    private static String request(boolean isPost, String url, AjaxParams params, Progress progress) throws IOException {
        if (params == null) {
            params = new AjaxParams();
        }
        String query = params.getParamString();
        if (!isPost && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            if (isPost) {
                byte[] body;
                if (params.isHasFile()) {
                    String boundary = "----MidianBoundary" + System.nanoTime();
                    body = multipart(params, boundary);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                } else {
                    body = query.getBytes(StandardCharsets.UTF_8);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    for (int off = 0; off < body.length; off += CHUNK) {
                        int n = Math.min(CHUNK, body.length - off);
                        out.write(body, off, n);
                        if (progress != null && params.isHasFile()) {
                            progress.onProgress(body.length, off + n);
                        }
                    }
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            if (code < 200 || code >= 300) {
                throw new HttpError(code, text.length() > 0 ? text : conn.getResponseMessage());
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] multipart(AjaxParams params, String boundary) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (String[] kv : params.getParams()) {
            write(b, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[0] + "\"\r\n\r\n");
            write(b, kv[1]);
            write(b, "\r\n");
        }
        List<File> files = params.getFiles();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            String type = URLConnection.guessContentTypeFromName(f.getName());
            write(b, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params.getFileKeys().get(i)
                    + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
            try (InputStream in = new FileInputStream(f)) {
                b.write(readAll(in));
            }
            write(b, "\r\n");
        }
        write(b, "--" + boundary + "--\r\n");
        return b.toByteArray();
    }

    private static void write(ByteArrayOutputStream b, String s) throws IOException {
        b.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            b.write(buf, 0, n);
        }
        in.close();
        return b.toByteArray();
    }
}
