package unnamed;

/**
 * Running average of the download bandwidth seen by {@link NetworkRequests}, in kbit/s.
 */
public final class TrafficMonitor {

    private static final TrafficMonitor INSTANCE = new TrafficMonitor();

    public double averageKbps;
    public int samples;

    public static TrafficMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one call: bytes received in timeInMillis. Calls with no size or no time are skipped.
     */
    public synchronized void updateBandwidth(long bytes, long timeInMillis) {
        if (bytes <= 0 || timeInMillis <= 0) {
            return;
        }
        double kbps = bytes * 8.0 / timeInMillis;
        averageKbps = (averageKbps * samples + kbps) / (samples + 1);
        samples++;
    }
}
