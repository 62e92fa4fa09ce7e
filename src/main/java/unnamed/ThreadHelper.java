package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs the task on a pooled background thread.
     */
    public static void runOnBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
