/*
 * Fetches a URL with one shared OkHttp client and delivers the body to a two-method callback,
 * either as a raw String or parsed by Gson into the requested class. Each get first looks up a
 * cached response for the request in a shared 3 MB disk cache and hands it to onCacheResponse
 * synchronously on the caller's thread. It then enqueues the network call, whose result reaches
 * onResponse on the given activity's UI thread, or on OkHttp's thread if no activity is given.
 * Client and cache are lazily created statics shared by all calls. Tagged requests can be
 * cancelled later through cancelRequestByTag.
 */
package vn.cyrorex.football.worldcup.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Internal;

import java.io.IOException;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.security.MCrypt;

public class CUrl {

    private static final String TAG = CUrl.class.getSimpleName();
    /**
     * Created on first use by getOkHttpClient and reused for every request. get attaches the cache
     * to it after the cached lookup.
     */
    private static OkHttpClient _client;
    /**
     * Lives in the app's cache directory. It stays null if creation fails; get then skips both the
     * cached lookup and attaching the cache, and getCache tries again on its next call.
     */
    private static Cache _cache;
    // 3 MB
    private static final int CACHE_SIZE = 3 * 1024 * 1024;

    /**
     * Writes every response header, then the cache's hit, request and network counts, its size and
     * limit, and its write tallies to the info log.
     */
    public static void log(final Response response) {
        Headers responseHeaders = response.headers();
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            Log.i(TAG, responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }

        Log.i(TAG, "Cache hit count:            " + _client.getCache().getHitCount());
        Log.i(TAG, "Cache request count:        " + _client.getCache().getRequestCount());
        Log.i(TAG, "Cache network count:        " + _client.getCache().getNetworkCount());
        Log.i(TAG, "Cache size:                 " + _client.getCache().getSize());
        Log.i(TAG, "Cache max size:             " + _client.getCache().getMaxSize());
        Log.i(TAG, "Cache write abort:          " + _client.getCache().getWriteAbortCount());
        Log.i(TAG, "Cache write success:        " + _client.getCache().getWriteSuccessCount());
    }

    /**
     * Cancels queued or running calls whose request was built with this tag through the
     * six-argument get.
     */
    public static void cancelRequestByTag(final Object tag) {
        getOkHttpClient().cancel(tag);
    }

    /**
     * Same as the full get with no tag.
     */
    public static <T> void get(final Context ctx, String url, final Class<T> type,
                               final CUrlJsonCallback<T> callback,
                               final Activity callNetworkCallbackOnThisUi) {
        get(ctx, url, type, callback, callNetworkCallbackOnThisUi, null);
    }

    /**
     * With no activity and no tag, the network callbacks run on OkHttp's worker thread.
     */
    public static <T> void get(final Context ctx, String url, final Class<T> type,
                               final CUrlJsonCallback<T> callback) {
        get(ctx, url, type, callback, null, null);
    }

    /**
     * The cached copy is looked up and delivered before the call is enqueued. So onCacheResponse,
     * when it fires, always does so before this method returns and therefore before onResponse.
     */
    public static <T> void get(final Context ctx, String url, final Class<T> type,
                               final CUrlJsonCallback<T> callback,
                               final Activity callNetworkCallbackOnThisUi, final Object tag) {
        OkHttpClient client = getOkHttpClient();
        Request.Builder urlbuilder = new Request.Builder().url(url);
        if (tag != null) {
            urlbuilder.tag(tag);
        }

        // One epoch-millisecond timestamp is sent as the time header and also passed to
        // MCrypt.generateSecretKey for the next header. Both headers therefore carry the same
        // instant. That header's name and the key input come from string resources.
        String time = "" + System.currentTimeMillis();
        final Request request = urlbuilder
                .addHeader("time", time)
                .addHeader(ctx.getString(R.string.master_key_1), MCrypt.generateSecretKey(ctx.getString(R.string.master_key_2), time))
                .build();

        // May be null when the disk cache could not be created.
        Cache cache = getCache(ctx);

        // Looked up before enqueueing so stale data can be shown while the network call runs.
        // Cache.get is package-private, so the lookup goes through the cache's internal view.
        Response cachedCopy = null;
        try {
            // A throwaway client is used only to reach the internal cache view. The lookup matches
            // on the built request, and a miss yields null, so no cache callback is made.
            cachedCopy = cache != null ? Internal.instance.internalCache(new OkHttpClient().setCache(cache)).get(request) : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        final Response cached = cachedCopy;
        if (cached != null) {
            if (cached.body() != null) {

                String responseString = null;
                // cached gzip bodies are not decompressed, so unzip them manually
                if ("gzip".equalsIgnoreCase(cached.header("Content-Encoding"))) {
                    // GzipSource inflates the stored bytes lazily as the body is read.
                    final BufferedSource bodySource = Okio.buffer(new GzipSource(cached.body().source()));

                    // Content-Encoding and Content-Length are dropped because they describe the
                    // compressed bytes. contentLength returns -1, meaning unknown.
                    final Response ungzipped = cached.newBuilder()
                            .body(new ResponseBody() {
                                @Override
                                public BufferedSource source() {
                                    return bodySource;
                                }

                                @Override
                                public MediaType contentType() {
                                    String contentType = cached.header("Content-Type");
                                    return contentType != null ? MediaType.parse(contentType) : null;
                                }

                                @Override
                                public long contentLength() {
                                    return -1L;
                                }
                            })
                            .removeHeader("Content-Encoding")
                            .removeHeader("Content-Length")
                            .build();
                    try {
                        // string() reads the whole inflated body. If it fails, responseString
                        // stays null and the callback receives null.
                        responseString = ungzipped.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A read failure leaves responseString null, and null is still passed to
                        // the callback.
                        responseString = cached.body().string();
                    } catch (IOException e) {
                        // ignore
                    }
                }

                // This is true for String and for its supertypes such as Object or CharSequence,
                // so a request for Object.class also receives the raw text unparsed.
                if(type.isAssignableFrom(String.class)) {
                    Log.d(TAG, "Data type is String");
                    callback.onCacheResponse((T) responseString);
                } else {
                    Log.d(TAG, "Data type is not String");
                    Gson gson = new Gson();
                    // A body that is not JSON of this type, such as a cached error page, is
                    // passed on as null.
                    T data = null;
                    try {
                        // Gson returns null for a null or empty input string, so an unreadable
                        // cached body also arrives as null.
                        data = gson.fromJson(responseString, type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    callback.onCacheResponse(data);
                }
            }
        }

        // Attaching the cache here lets OkHttp store this response for later lookups. Every get
        // repeats this step, but always with the same cache instance.
        if (cache != null) {
            client.setCache(cache);
        }

        // enqueue returns at once, and both callbacks below run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, Throwable throwable) {
                throwable.printStackTrace();
                Log.w(TAG, "Network failure: " + throwable.getMessage());

                // A failure reaches onResponse as null, so callers cannot tell it apart from an
                // unreadable or unparsable body.
                if (callNetworkCallbackOnThisUi == null) {
                    callback.onResponse(null);
                } else {
                    callNetworkCallbackOnThisUi.runOnUiThread(new Runnable() {
                        public void run() {
                            callback.onResponse(null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Non-2xx responses are only logged. Their body is still read, parsed and
                // delivered like a success; for example, a 404 page arrives as a String or as the
                // result of a Gson parse.
                if (response.code() < 200 || response.code() >= 300) {
                    Log.w(TAG, "Network error with http code: " + response.code());
                }

                // Reads the whole body into memory. A body that cannot be read, or that is not JSON
                // of this type, reaches the callback as null, the same as a network failure.
                String body = null;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String responseString = body;

                // Uses the same String test as for the cached copy, so supertypes of String also
                // get the raw text.
                if(type.isAssignableFrom(String.class)) {
                    Log.d(TAG, "Data type is String");
                    if (callNetworkCallbackOnThisUi == null) {
                        callback.onResponse((T) responseString);
                    } else {
                        callNetworkCallbackOnThisUi.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onResponse((T) responseString);
                            }
                        });
                    }
                } else {
                    Log.d(TAG, "Data type is not String: " + type.getSimpleName());

                    Gson gson = new Gson();
                    T parsed = null;
                    try {
                        parsed = gson.fromJson(responseString, type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    final T data = parsed;

                    // Posting through runOnUiThread lets the callback touch views. Without an
                    // activity it runs on the worker thread.
                    if (callNetworkCallbackOnThisUi == null) {
                        callback.onResponse(data);
                    } else {
                        callNetworkCallbackOnThisUi.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onResponse(data);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Creates the shared disk cache in ctx's cache directory on the first call and returns the
     * same instance afterwards. A failed creation leaves _cache null, so the next call tries
     * again.
     */
    private static Cache getCache(Context ctx) {
        if(_cache == null) {
            try {
                _cache = new Cache(ctx.getCacheDir(), CACHE_SIZE);
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.w(TAG, "Cannot create cache: " + e1.getMessage());
                _cache = null;
            }
        }

        return _cache;
    }

    /**
     * Creates the single shared client on first use. Every get and every cancel goes through this
     * instance.
     */
    private static OkHttpClient getOkHttpClient() {
        if(_client == null) {
            _client = new OkHttpClient();
        }

        return _client;
    }

    /**
     * onCacheResponse runs first and synchronously, only when a cached entry exists. onResponse
     * runs once per network call, with the data or null.
     */
    public interface CUrlJsonCallback<T> {
        void onResponse(T data);
        void onCacheResponse(T data);
    }
}
