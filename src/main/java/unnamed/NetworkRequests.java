/*
 * Runs blocking OkHttp calls described by a RequestParams object and returns the raw Response.
 * Each execute method builds a Request, applies headers through applyHeaders, and picks either the
 * per-request client or the shared static one. It then stores the Call back into params, executes
 * it, and measures elapsed time and sizes for the traffic monitor and the analytics listener. The
 * shared client and the default user agent are mutable statics read by every request, so changing
 * them affects all later calls. In all three execute methods an IOException is wrapped in
 * NetworkException.
 */
package unnamed;

import android.net.TrafficStats;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetworkRequests {
    /**
     * Initialised through defaultClient. At class load client is still null, so this builds the
     * client with sixty-second timeouts.
     */
    public static OkHttpClient client = defaultClient();

    /**
     * Fallback user agent, used only when params carry none. While it is null, no User-Agent comes
     * from here.
     */
    public static String userAgent = null;

    public static void applyHeaders(Request.Builder builder, final RequestParams params) {
        if (params.getUserAgent() != null) {
            builder.addHeader("User-Agent", params.getUserAgent());
        }
        else if (userAgent != null) {
            // Copies the static agent into params, so from then on the request treats it as its
            // own.
            params.setUserAgent(userAgent);
            builder.addHeader("User-Agent", userAgent);
        }

        Headers headers = params.getHeaders();
        if (headers != null) {
            // headers() replaces every header set so far, including a User-Agent added above. The
            // next check restores the agent if the explicit set does not name one.
            builder.headers(headers);
            if (params.getUserAgent() != null && !headers.names().contains("User-Agent"))
                builder.addHeader("User-Agent", params.getUserAgent());
        }
    }

    public static OkHttpClient defaultClient() {
        // Returns the shared client when one is set. Otherwise it builds a fresh client on each
        // call and does not store it.
        return client == null ? buildDefaultClient() : client;
    }

    public static OkHttpClient buildDefaultClient() {
        return new OkHttpClient()
                .newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * GET path that also wraps the response body in ProgressResponseBody to report download
     * progress, and saves the response to the file named by params. On IOException the file at
     * dirPath/fileName is deleted before the error is rethrown as NetworkException.
     */
    public static Response executeGet(final RequestParams params)
            throws NetworkException {
        Response response;
        try {
            Request.Builder builder = new Request.Builder().url(params.getUrl());

            applyHeaders(builder, params);
            Request.Builder getRequest = builder.get();

            if (params.getCacheControl() != null) {
                getRequest.cacheControl(params.getCacheControl());
            }

            Request request = getRequest.build();

            // create the call with the request's own client if set, else the shared one
            if (params.getOkHttpClient() != null) {
                // A per-request client is rebuilt so it shares the static client's cache. Both
                // branches add the progress wrapper as a network interceptor, which OkHttp runs
                // only for responses fetched from the network, not for cache hits.
                params.setCall(params.getOkHttpClient().newBuilder()
                        .cache(client.cache())
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response response = chain.proceed(chain.request());
                                return response.newBuilder()
                                        .body(new ProgressResponseBody(response.body(), params.getDownloadProgressListener()))
                                        .build();
                            }
                        }).build().newCall(request));
            } else {
                params.setCall(client.newBuilder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response response = chain.proceed(chain.request());
                                return response.newBuilder()
                                        .body(new ProgressResponseBody(response.body(), params.getDownloadProgressListener()))
                                        .build();
                            }
                        }).build().newCall(request));
            }

            long startTime = System.currentTimeMillis();
            long start = TrafficStats.getTotalRxBytes(); // will return -1 if
            // device does not
            // support TrafficStats.
            // start making the call to the server

            response = params.getCall().execute();
            // Runs before the elapsed time is taken, so requestTime includes the time spent
            // writing the file.
            RequestLogger.saveResponseToFile(response, params.getDirPath(), params.getFileName());

            long requestTime = System.currentTimeMillis() - startTime;

            // only responses that were not served from the cache count as network traffic
            if (response.cacheResponse() == null) {
                long end = TrafficStats.getTotalRxBytes();
                // Prefers the device-wide delta in received bytes. If either reading is -1, it
                // falls back to the body's Content-Length, which is -1 when unknown. Example:
                // readings of 1000 before and 5200 after give 4200 bytes.
                long bytes = start != -1 && end != -1 ? end - start : response.body()
                        .contentLength();
                TrafficMonitor.getInstance().updateBandwidth(bytes, requestTime);
                // Called even when the analytics listener is null. A GET carries no body, so the
                // request size is passed as -1.
                RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, -1, response.body().contentLength(), false);

            } else if (params.getAnalyticsListener() != null){
                // Cache hit: zero response bytes, and the true flag marks the response as served
                // from cache.
                RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, -1, 0, true);
            }
        } catch (IOException e) {
            // remove the partially written file
            try {
                // Any failure while deleting is printed and swallowed, so the original IOException
                // is still the one thrown.
                File file = new File(params.getDirPath() + File.separator + params.getFileName());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            throw new NetworkException(e);
        }

        // return the plain ol' http response
        return response;
    }

    /**
     * Chooses the HTTP verb from an integer code: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH,
     * 6 OPTIONS. Unlike executeGet, it adds no progress interceptor and saves nothing to a file.
     */
    public static Response executeWithMethod(RequestParams params)
            throws NetworkException {
        Response response;
        try {
            Request.Builder builder = new Request.Builder().url(params.getUrl());

            applyHeaders(builder, params);
            RequestBody requestBody = null;

            // A code outside 0 to 6 matches no case and leaves the builder's default method, which
            // in OkHttp is GET.
            switch (params.getMethod()) {
                case 0:
                    builder = builder.get();
                    break;
                case 1:
                    requestBody = params.getRequestBody();
                    builder = builder.post(requestBody);
                    break;
                case 2:
                    requestBody = params.getRequestBody();
                    builder = builder.put(requestBody);
                    break;
                case 3:
                    requestBody = params.getRequestBody();
                    builder = builder.delete(requestBody);
                    break;
                case 4:
                    builder = builder.head();
                    break;
                case 5:
                    requestBody = params.getRequestBody();
                    builder = builder.patch(requestBody);
                    break;
                case 6:
                    // OPTIONS has no dedicated builder method, so it goes through method() with a
                    // null body.
                    builder = builder.method("OPTIONS", null);
                    break;
            }

            if (params.getCacheControl() != null) {
                builder.cacheControl(params.getCacheControl());
            }

            Request request = builder.build();

            // create the call with the request's own client if set, else the shared one
            if (params.getOkHttpClient() != null) {
                // Client choice matches executeGet, but no network interceptor is added, so the
                // response body is not wrapped for progress.
                params.setCall(params.getOkHttpClient().newBuilder()
                        .cache(client.cache()).build().newCall(request));
            } else {
                params.setCall(client.newCall(request));
            }

            long startTime = System.currentTimeMillis();
            long start = TrafficStats.getTotalRxBytes(); // will return -1 if
            // device does not
            // support TrafficStats.
            // start making the call to the server

            response = params.getCall().execute();

            long requestTime = System.currentTimeMillis() - startTime;

            // only responses that were not served from the cache count as network traffic
            if (response.cacheResponse() == null) {
                long end = TrafficStats.getTotalRxBytes();
                long totalBytes = start != -1 && end != -1 ? end - start : response.body()
                        .contentLength();
                TrafficMonitor.getInstance().updateBandwidth(totalBytes, requestTime);
                // Request size for analytics is -1 when there is no body or the body's length is
                // 0, and the body's contentLength otherwise. Example: a 512-byte POST reports 512,
                // while a GET reports -1.
                long requestBytes = requestBody != null ? requestBody.contentLength() == 0 ? -1 : requestBody.contentLength(): -1;
                RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, requestBytes, response.body().contentLength(), false);
            } else if (params.getAnalyticsListener() != null) {
                // A cached response with no network response was served purely from cache and is
                // reported with zero sizes. One that also has a network response was revalidated
                // with the server, so the request size is reported.
                if (response.networkResponse() == null) {
                    RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, 0, 0, true);
                } else {
                    RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, requestBody != null ? requestBody.contentLength() == 0 ? -1 : requestBody.contentLength(): -1, 0, true);
                }
            }
        } catch (IOException e) {
            throw new NetworkException(e);
        }

        // return the plain ol' http response
        return response;
    }

    /**
     * Upload POST: the body from getUploadRequestBody is wrapped in ProgressRequestBody to report
     * upload progress. Unlike the other two methods, it records no bandwidth, and analytics run
     * only when a listener is set.
     */
    public static Response executePost(final RequestParams params)
            throws NetworkException {
        Response response;
        try {
            Request.Builder builder = new Request.Builder().url(params.getUrl());

            applyHeaders(builder, params);
            RequestBody requestBody = params.getUploadRequestBody();
            // The length is read from the unwrapped body before the call, for analytics.
            // contentLength may throw IOException, which the catch below converts.
            long requestBodyLength = requestBody.contentLength();
            Request.Builder postRequest = builder.post(
                    new ProgressRequestBody(requestBody, params.getUploadProgressListener()));

            if (params.getCacheControl() != null) {
                postRequest.cacheControl(params.getCacheControl());
            }

            Request request = postRequest.build();

            // create the call with the request's own client if set, else the shared one
            if (params.getOkHttpClient() != null) {
                params.setCall(params.getOkHttpClient().newBuilder()
                        .cache(client.cache()).build().newCall(request));
            } else {
                params.setCall(client.newCall(request));
            }

            long startTime = System.currentTimeMillis();
            // start making the call to the server
            response = params.getCall().execute();
            long requestTime = System.currentTimeMillis() - startTime;

            if (params.getAnalyticsListener() != null) {
                if (response.cacheResponse() == null) {
                    RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, requestBodyLength, response.body().contentLength(), false);
                } else {
                    if (response.networkResponse() == null) {
                        RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, 0, 0, true);
                    } else {
                        // A revalidated cached response reports the body length, with 0 turned
                        // into -1 as in executeWithMethod.
                        RequestLogger.sendAnalytics(params.getAnalyticsListener(), requestTime, requestBodyLength == 0 ? -1 : requestBodyLength, 0, true);
                    }
                }
            }
        } catch (IOException e) {
            throw new NetworkException(e);
        }
        // return the plain ol' http response
        return response;
    }

    /**
     * Replaces the shared client for all later calls, including the cache that per-request clients
     * borrow. A Call already created stays bound to the client it was built from.
     */
    public static void setClient(OkHttpClient client) {
        NetworkRequests.client = client;
    }
}
