/*
 * Each post or postImage wraps its body-writing step in a Request, records it in the shared
 * pending list and queues it on a three-thread pool. A worker opens the connection at the resolved
 * address, writes the body, reads the reply text, and parses code, msg and data. Success or
 * failure then goes through deliver. On the main thread, deliver removes the request from pending
 * and calls the CallBack, unless cancelRequest has already marked it. Every access to pending is
 * synchronized on the list itself.
 */
package ljcx.hl.data.pref;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts requests to the backend on a small pool of threads and hands the answer to the CallBack
 * on the main thread. The reply is {"code":0 or an error code,"msg":text,"data":payload}.
 * Every request belongs to an owner object; cancelRequest(owner) drops the callbacks of its
 * requests that have not answered yet.
 */
public class HttpClient {

    /** System property holding the backend's address, e.g. http://127.0.0.1:8080. */
    public static final String BACKEND_PROPERTY = "hl.backend";

    private static final Pattern CODE_HOST = Pattern.compile(
            "^https?://(203\\.0\\.113\\.1|203\\.0\\.113\\.10|hl-api\\.example)(:\\d+)?(?=[/?#]|$)");

    private static final Gson gson = new Gson();
    /**
     * Requests that are queued or running and have not yet been delivered or cancelled. Entries
     * are added in execute and removed in deliver or cancelRequest.
     */
    private static final List<Request<?>> pending = new ArrayList<>();
    /**
     * At most three requests run at once and the rest wait in the pool's queue. Daemon threads do
     * not keep the process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The one place that reads the backend's address: when the system property hl.backend is set,
     * the scheme, host and port of a URL on one of the code's own hosts are replaced by it.
     * Otherwise the URL stays as it is.
     */
    public static String resolve(String url) {
        // The property is read on every call, so a change takes effect for the next request or
        // image.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        Matcher matcher = CODE_HOST.matcher(url);
        if (!matcher.find()) {
            return url;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + url.substring(matcher.end());
    }

    /** Posts params (may be null) as a form; null values are left out. */
    public static <T> void post(Object tag, String url, HashMap<String, String> params, CallBack<T> callBack) {
        // The body is built now on the caller's thread, so later changes to params do not reach
        // the request.
        final StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // Pairs are joined as "a=1&b=2", in the HashMap's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        execute(new Request<T>(tag, url, callBack) {
            @Override
            void write(HttpURLConnection connection) throws IOException {
                // The header must be set before send opens the output stream.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                send(connection, body.toString().getBytes("UTF-8"));
            }
        });
    }

    /** Posts params (may be null) and the files at filePaths, each as a part named fileField, as multipart/form-data. */
    public static <T> void postImage(Object tag, String url, final String fileField, final HashMap<String, String> params,
                                     final List<String> filePaths, CallBack<T> callBack) {
        // Unlike post, params and filePaths are read when the request runs on a worker thread, not
        // when postImage is called.
        execute(new Request<T>(tag, url, callBack) {
            @Override
            void write(HttpURLConnection connection) throws IOException {
                // A random boundary per request, which is unlikely to occur inside a file's bytes.
                String boundary = "----hl" + UUID.randomUUID().toString().replace("-", "");
                // The whole body is buffered in memory so that its exact length is known for
                // send's fixed-length mode.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() == null || entry.getValue() == null) {
                            continue;
                        }
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"\r\n\r\n").getBytes("UTF-8"));
                        out.write(entry.getValue().getBytes("UTF-8"));
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                if (filePaths != null) {
                    for (String path : filePaths) {
                        File file = new File(path);
                        // The type is guessed from the file extension, and unknown extensions fall
                        // back to application/octet-stream.
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                                + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
                        // A missing or unreadable file throws IOException here, and run reports it
                        // as ERROR_NETWORK with the connection-failure message.
                        InputStream in = new FileInputStream(file);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                // The closing boundary ends with "--", which marks the last part.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                send(connection, out.toByteArray());
            }
        });
    }

    /** Drops the callbacks of every request posted with this owner that has not answered yet. */
    public static void cancelRequest(Object tag) {
        synchronized (pending) {
            Iterator<Request<?>> iterator = pending.iterator();
            while (iterator.hasNext()) {
                Request<?> request = iterator.next();
                // Owners are compared by identity, not equals. The flag stops run if it has not
                // started yet and makes deliver drop any answer still to come.
                if (request.tag == tag) {
                    request.canceled = true;
                    iterator.remove();
                }
            }
        }
    }

    private static void execute(final Request<?> request) {
        // The request is recorded before it is queued, so a cancelRequest right after post already
        // finds it.
        synchronized (pending) {
            pending.add(request);
        }
        executor.execute(request);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always supported, so this exception is not expected and is turned into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpURLConnection connection, byte[] body) throws IOException {
        // This must be called before getOutputStream. It sends a Content-Length header instead of
        // chunked encoding.
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and each chunk of up to 8192 bytes is written as
        // read.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * One queued request. Subclasses supply only the body in write, and run does the rest.
     */
    private abstract static class Request<T> implements Runnable {
        final Object tag;
        final String url;
        final CallBack<T> callBack;
        /**
         * Volatile because cancelRequest may set it on another thread while a worker reads it in
         * run.
         */
        volatile boolean canceled;

        Request(Object tag, String url, CallBack<T> callBack) {
            this.tag = tag;
            this.url = url;
            this.callBack = callBack;
        }

        abstract void write(HttpURLConnection connection) throws IOException;

        @Override
        public void run() {
            if (canceled) {
                return;
            }
            String text;
            try {
                // The URL is resolved when the request runs, not when it is posted.
                HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
                try {
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    write(connection);
                    int status = connection.getResponseCode();
                    // Any non-2xx status, for example 500, becomes ERROR_NETWORK with the status
                    // in the message. The return still runs the finally block, so the connection
                    // is closed.
                    if (status / 100 != 2) {
                        fail(CallBack.ERROR_NETWORK, "网络请求失败(" + status + ")");
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    InputStream in = connection.getInputStream();
                    try {
                        copy(in, bytes);
                    } finally {
                        in.close();
                    }
                    text = bytes.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                fail(CallBack.ERROR_NETWORK, "网络连接失败");
                return;
            }

            final int code;
            final String msg;
            final T result;
            try {
                // An empty reply makes fromJson return null, and a reply without "code" makes get
                // return null. Both end in a NullPointerException, which is caught below as
                // ERROR_PARSE.
                JsonObject reply = gson.fromJson(text, JsonObject.class);
                code = reply.get("code").getAsInt();
                JsonElement msgElement = reply.get("msg");
                msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
                // data is parsed only for code 0, here on the worker thread, so a data part that
                // does not fit T also becomes ERROR_PARSE.
                result = code == 0 ? parse(reply.get("data")) : null;
            } catch (RuntimeException e) {
                fail(CallBack.ERROR_PARSE, "数据解析失败");
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure(code, msg);
                    }
                }
            });
        }

        /** data as T: its text for String (raw JSON for an object or array, "" for null), else Gson by field. */
        @SuppressWarnings("unchecked")
        private T parse(JsonElement data) {
            // callBack.type is taken from the anonymous CallBack subclass. For String, 12 gives
            // "12", {"a":1} gives its JSON text, and a missing or null data gives "".
            if (callBack.type == String.class) {
                if (data == null || data.isJsonNull()) {
                    return (T) "";
                }
                return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
            return gson.fromJson(data, callBack.type);
        }

        /**
         * Failures take the same path as answers, so a cancelled owner gets no failure either.
         */
        private void fail(final int errorType, final String message) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(errorType, message);
                }
            });
        }

        /** Runs on the main thread, unless the owner's requests were cancelled meanwhile. */
        private void deliver(final Runnable answer) {
            // The check of canceled and the removal happen under the same lock as cancelRequest,
            // so either the cancel wins and the answer is dropped, or the request is already gone
            // and the cancel no longer touches it. The callback runs outside the lock.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (pending) {
                        if (canceled) {
                            return;
                        }
                        pending.remove(Request.this);
                    }
                    answer.run();
                }
            });
        }
    }
}
