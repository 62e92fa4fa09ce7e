package unnamed;

/**
 * The one setting that says where the app's servers are: the weather forecast, the place search
 * and geocoding service and the IP-to-country lookup all answer under this base URL. It is the
 * system property "weather.server.url" when set, else this machine on port STUB_PORT (8765), where
 * stubs/server/StubServer.java runs.
 */
public final class ServerConfig {
    public static final String KEY_BASE_URL = "weather.server.url";

    private static String baseUrl;

    private ServerConfig() {
    }

    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            String port = System.getenv("STUB_PORT");
            baseUrl = System.getProperty(KEY_BASE_URL,
                    "http://127.0.0.1:" + (port == null || port.isEmpty() ? "8765" : port));
        }
        return baseUrl;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }
}
