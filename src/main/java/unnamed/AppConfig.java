package unnamed;

/**
 * Process-wide flag set once the application has finished its startup steps.
 */
public class AppConfig {
    public static boolean initialized = false;

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
