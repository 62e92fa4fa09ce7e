package unnamed;

/**
 * Host lifecycle steps passed on to sub views.
 */
public enum LifecycleEvent {
    ON_DESTROY, ON_PAUSE, ON_RESUME, ON_START, ON_STOP
}
