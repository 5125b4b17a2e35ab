/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves here: only what the
 * app calls. It runs each request on the OkHttpClient it is given, retries a failed call, and
 * with REQUEST_FAILED_READ_CACHE answers a request that still fails with its last good reply.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode;
    private long cacheTime = -1L;
    /**
     * Starts at 0 in this stub, so a call is tried once unless this is set; OkGo itself starts
     * with 3 retries.
     */
    private int retryCount;

    /** The last good reply body of each request, with the time it came. */
    private final Map<String, String[]> cache = new ConcurrentHashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** The replies are cached in memory, so the application is not kept. */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** How long a cached reply stays usable, in milliseconds; -1 means forever. */
    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Runs the request, trying again up to the retry count when it fails to get any reply.
     */
    public Response execute(Request request) throws IOException {
        boolean cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
        String key = request.method() + " " + request.url() + " " + bodyOf(request);
        IOException failure = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                Response response = okHttpClient.newCall(request).execute();
                if (cached && response.isSuccessful()) {
                    String body = response.peekBody(Long.MAX_VALUE).string();
                    cache.put(key, new String[]{body, String.valueOf(System.currentTimeMillis())});
                }
                return response;
            } catch (IOException e) {
                failure = e;
            }
        }
        String[] entry = cached ? cache.get(key) : null;
        if (entry == null || cacheTime >= 0 && System.currentTimeMillis() - Long.parseLong(entry[1]) > cacheTime) {
            throw failure;
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, entry[0])).build();
    }

    private static String bodyOf(Request request) throws IOException {
        if (request.body() == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }
}
