package unnamed;

/**
 * A screen in the MVP pattern: what a presenter is handed as its view (activities, fragments,
 * dialogs and the screen contracts extend this).
 */
public interface MvpView {
}
