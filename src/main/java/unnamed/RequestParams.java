/*
 * Holds everything one HTTP call needs, set up field by field: the constructor fixes url and
 * method, and the rest are public fields that callers assign directly, since only userAgent and
 * call also have setters. Any reference field left unassigned stays null, so a reader of the
 * getters must expect null for headers, cache control, client, listeners, bodies and the directory
 * and file name. The three nested interfaces are the callbacks a caller can attach for download
 * progress, upload progress and the timing of a finished call.
 */
package unnamed;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * One request for {@link NetworkRequests}: where it goes, how, and who hears of its progress.
 * Method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH, 6 OPTIONS.
 */
public class RequestParams {

    /** Download progress of a response body. */
    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long totalBytes);
    }

    /** Upload progress of a request body. */
    public interface UploadProgressListener {
        void onProgress(long bytesUploaded, long totalBytes);
    }

    /** Timing and size of a finished call. */
    public interface AnalyticsListener {
        void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
    }

    public String url;
    /**
     * One of the codes in the class comment; the constructor stores any int unchecked, so a value
     * outside 0 to 6 is kept as given.
     */
    public int method;
    public String userAgent;
    public Headers headers;
    public CacheControl cacheControl;
    public OkHttpClient okHttpClient;
    /**
     * Null until setCall stores one.
     */
    public Call call;
    public DownloadProgressListener downloadProgressListener;
    public UploadProgressListener uploadProgressListener;
    public AnalyticsListener analyticsListener;
    public String dirPath;
    public String fileName;
    public RequestBody requestBody;
    public RequestBody uploadRequestBody;

    /**
     * Sets only url and method and checks neither, so a null url is stored as is.
     */
    public RequestParams(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Headers getHeaders() {
        return headers;
    }

    public CacheControl getCacheControl() {
        return cacheControl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public DownloadProgressListener getDownloadProgressListener() {
        return downloadProgressListener;
    }

    public UploadProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    public AnalyticsListener getAnalyticsListener() {
        return analyticsListener;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public RequestBody getUploadRequestBody() {
        return uploadRequestBody;
    }
}
