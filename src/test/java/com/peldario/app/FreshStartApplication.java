package com.peldario.app;

import androidx.core.app.JobIntentService;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's own BaseApplication, started as a new process would be: under Robolectric every test
 * gets a new application, but WorkManager's instance and JobIntentService's enqueuers are static
 * and would still hold the previous test's. They are dropped before BaseApplication starts, so it
 * initializes WorkManager anew. Use with @Config(application = FreshStartApplication.class).
 */
public class FreshStartApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
