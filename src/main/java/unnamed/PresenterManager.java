package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the presenter class registered for each key and the presenter made for it.
 */
public class PresenterManager {
    private static final PresenterManager INSTANCE = new PresenterManager();
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Object> presenters = new HashMap<>();

    public static PresenterManager getInstance() {
        return INSTANCE;
    }

    public void register(String key, Class<?> presenterClass) {
        classes.put(key, presenterClass);
    }

    /**
     * Returns the presenter kept under key while it still serves this view; otherwise makes a new
     * one of the registered class and gives it the view. Null when no class is registered.
     */
    @SuppressWarnings("unchecked")
    public Object getOrCreate(String key, Object view) {
        Object presenter = presenters.get(key);
        if (presenter instanceof BasePresenter && ((BasePresenter) presenter).getView() == view) {
            return presenter;
        }
        Class<?> presenterClass = classes.get(key);
        if (presenterClass == null) return null;
        try {
            presenter = presenterClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + presenterClass.getName(), e);
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).setView(view);
        }
        presenters.put(key, presenter);
        return presenter;
    }
}
