/*
 * Runs one blocking OkGo call per subscription and maps its reply: execute moves the URL onto the
 * configured base, sends the parameters, then returns the raw body for String or a BaseResponse
 * subclass filled from the JSON envelope.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.Config;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every API request through OkGo on an io thread and delivers the parsed reply on the main
 * thread. A reply whose error is not 0, or an HTTP error, ends in onError with the server's
 * message.
 */
public class RxUtils {

    private static final Gson GSON = new Gson();

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz) {
        return request(method, url, clazz, new HashMap<String, String>());
    }

    public static <T> Observable<T> request(final HttpMethod method, final String url, final Class<T> clazz,
                                            final Map<String, String> params) {
        // fromCallable sends nothing until subscribe and sends again on each subscribe; anything
        // execute throws, even a malformed URL, reaches onError.
        return Observable.fromCallable(() -> execute(method, url, clazz, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> T execute(HttpMethod method, String url, Class<T> clazz, Map<String, String> params)
            throws IOException {
        HttpUrl httpUrl = HttpUrl.get(url);
        // Scheme, host and port come from the base while path and query stay: a base of https on
        // port 8443 turns an http call to /shop/x?y=1 into https on 8443, still /shop/x?y=1.
        if (!Config.ApiConfig.baseUrl.isEmpty()) {
            HttpUrl base = HttpUrl.get(Config.ApiConfig.baseUrl);
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder request = new Request.Builder();
        // Only GET puts parameters in the query; any other method is sent as a POST form.
        if (method == HttpMethod.GET) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), valueOf(param));
            }
            request.url(query.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), valueOf(param));
            }
            request.url(httpUrl).post(form.build());
        }
        try (Response response = OkGo.getInstance().execute(request.build())) {
            if (!response.isSuccessful()) {
                // A non-2xx status fails before the body is read, as in 500 Internal Server Error.
                throw new IOException(response.code() + " " + response.message());
            }
            String body = response.body().string();
            // The raw body is returned with no JSON parsing or error check, so a reply with error
            // 1 still succeeds here.
            if (clazz == String.class) {
                return clazz.cast(body);
            }
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            T data = GSON.fromJson(json, clazz);
            // Every other class must extend BaseResponse, or this cast throws.
            BaseResponse reply = (BaseResponse) data;
            reply.setJson(json);
            // A reply without an error field keeps 0 and passes.
            if (reply.getError() != 0) {
                throw new IOException(reply.getMessage());
            }
            return data;
        }
    }

    /**
     * Null becomes empty, so the parameter still goes out as name=.
     */
    private static String valueOf(Map.Entry<String, String> param) {
        return param.getValue() == null ? "" : param.getValue();
    }
}
