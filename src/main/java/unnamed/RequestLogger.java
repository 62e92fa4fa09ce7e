package unnamed;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Download saving and call analytics for {@link NetworkRequests}.
 */
public final class RequestLogger {

    private RequestLogger() {
    }

    /**
     * Writes the response body to dirPath/fileName, creating the folder if needed.
     */
    public static void saveResponseToFile(Response response, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dirPath);
        }
        BufferedSink sink = Okio.buffer(Okio.sink(new File(dir, fileName)));
        try {
            sink.writeAll(response.body().source());
        } finally {
            sink.close();
            response.body().close();
        }
    }

    /**
     * Reports a finished call to the listener, if there is one.
     */
    public static void sendAnalytics(RequestParams.AnalyticsListener listener, long timeTakenInMillis,
                                     long bytesSent, long bytesReceived, boolean isFromCache) {
        if (listener != null) {
            listener.onReceived(timeTakenInMillis, bytesSent, bytesReceived, isFromCache);
        }
    }
}
