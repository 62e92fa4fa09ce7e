package unnamed;

/**
 * Load priority of an ImageRequest.
 */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
