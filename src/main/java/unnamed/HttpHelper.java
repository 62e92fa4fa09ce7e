package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP GET for the app's servers. Any URL is sent to the configured base URL
 * (ServerConfig) with its own path and query, so the lookups named in the code reach the server
 * set in the settings.
 */
public class HttpHelper {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Runs the requests of the loaders and geocoders off the main thread. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** A response with a status other than 2xx. */
    public static class HttpError extends IOException {
        public final int code;

        public HttpError(int code, String message) {
            super("HTTP " + code + ": " + message);
            this.code = code;
        }
    }

    /** The body of a GET of url, or an IOException (HttpError for an error status). */
    public String fetch(String url) throws IOException {
        HttpUrl base = HttpUrl.parse(ServerConfig.getBaseUrl());
        HttpUrl target = HttpUrl.parse(url);
        if (base == null || target == null) {
            throw new IOException("Bad URL: " + url);
        }
        target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        try (Response response = client.newCall(new Request.Builder().url(target).build()).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new HttpError(response.code(), body.trim());
            }
            return body;
        }
    }

    /** The URL of path on the configured server with the given query parameters (name, value, ...). */
    public static String url(String path, String... query) {
        HttpUrl.Builder builder = HttpUrl.parse(ServerConfig.getBaseUrl()).newBuilder().addPathSegments(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.addQueryParameter(query[i], query[i + 1]);
        }
        return builder.build().toString();
    }
}
