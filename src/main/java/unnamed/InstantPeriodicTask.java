/*
 * The caller submits this task and passes the resulting Future to setFirst; each finished run
 * resubmits itself and keeps the new Future in rest. All state is guarded by this object's lock.
 * runner holds the thread of the run in progress, so a dispose made from inside the task cancels
 * without interrupting its own thread.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * A periodic task with no wait between runs (ExecutorWorker.schedulePeriodic with period <= 0):
 * after each run it submits itself to the executor again, until disposed or a run fails.
 */
public final class InstantPeriodicTask implements Callable<Void>, Disposable {

    public final Runnable task;
    public final ExecutorService executor;
    private Future<?> first;
    private Future<?> rest;
    private boolean disposed;
    private Thread runner;

    public InstantPeriodicTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public Void call() {
        synchronized (this) {
            runner = Thread.currentThread();
        }
        try {
            task.run();
        } catch (Throwable ex) {
            synchronized (this) {
                runner = null;
            }
            RxJavaPlugins.onError(ex);
            return null;
        }
        synchronized (this) {
            runner = null;
            // Checked under the same lock dispose takes, so a dispose that arrives during a run
            // stops the next submission.
            if (!disposed) {
                try {
                    rest = executor.submit(this);
                } catch (Exception ex) {
                    RxJavaPlugins.onError(ex);
                }
            }
        }
        return null;
    }

    /**
     * Keeps the future of the first run so dispose can cancel it.
     */
    public synchronized void setFirst(Future<?> f) {
        if (disposed) {
            // Disposed before the first Future was handed over, so it is cancelled here instead.
            f.cancel(runner != Thread.currentThread());
        } else {
            first = f;
        }
    }

    @Override
    public synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        // Interrupting is skipped when dispose runs on the task's own thread, so the thread does
        // not interrupt itself.
        boolean interrupt = runner != Thread.currentThread();
        if (first != null) first.cancel(interrupt);
        if (rest != null) rest.cancel(interrupt);
    }

    @Override
    public synchronized boolean isDisposed() {
        return disposed;
    }
}
