package com.peldario.app.service.services;

import static org.junit.Assert.assertFalse;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;

import com.peldario.app.TestSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Test shadow of the JobScheduler: Robolectric's drops the work that JobIntentService enqueues,
 * this one keeps it, so a test can hand it to the service as the system would (onHandleWork on a
 * worker thread, while the main looper runs the service's callbacks).
 * Use with @Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private final List<Intent> work = new CopyOnWriteArrayList<>();

    @Implementation(minSdk = 26)
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.add(new Intent(item.getIntent()).setComponent(job.getService()));
        return super.enqueue(job, item);
    }

    /** The work enqueued for that service and not yet handed to it, oldest first. */
    public static List<Intent> enqueued(Class<? extends Service> service) {
        ShadowJobWork shadow = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class));
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadow.work) {
            if (intent.getComponent().getClassName().equals(service.getName())) found.add(intent);
        }
        return found;
    }

    /** Hands the service's pending work to its onHandleWork on a worker thread; returns that thread. */
    public static Thread start(Service service) throws Exception {
        List<Intent> intents = enqueued(service.getClass());
        ShadowJobWork shadow = Shadow.extract(service.getApplication().getSystemService(JobScheduler.class));
        shadow.work.removeAll(intents);
        assertFalse("no work enqueued for " + service.getClass().getSimpleName(), intents.isEmpty());
        Method handle = service.getClass().getMethod("onHandleWork", Intent.class);
        Thread thread = new Thread(() -> {
            try {
                for (Intent intent : intents) handle.invoke(service, intent);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        return thread;
    }

    /** start(), then waits (running the main looper) until the work has returned. */
    public static void run(Service service) throws Exception {
        Thread thread = start(service);
        TestSupport.waitFor(service.getClass().getSimpleName() + " work", () -> !thread.isAlive());
    }
}
