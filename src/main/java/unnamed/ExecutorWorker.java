package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks on its own scheduled executor service.
 */
public class ExecutorWorker extends Scheduler.Worker implements Disposable {
    public final ScheduledExecutorService executor;

    /**
     * Volatile so a dispose on one thread is seen by schedule calls on others.
     */
    public volatile boolean disposed;

    public ExecutorWorker(ThreadFactory threadFactory) {
        this.executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable run) {
        return schedule(run, 0L, null);
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        // Once disposed, nothing is scheduled and an empty disposable is returned.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleRunnable(run, delay, unit, null);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow interrupts running tasks and drops queued ones, whereas shutdownExecutor
            // lets queued tasks finish. After either call, the disposed flag turns later calls
            // into no-ops.
            executor.shutdownNow();
        }
    }

    /**
     * Schedules the given runnable on the underlying executor pool and
     * returns its Future wrapped into Disposable.
     *
     * @param run   the task to schedule
     * @param delay the delay amount
     * @param unit  the time unit
     * @param tasks an optional container to keep track of running tasks (can be null)
     * @return the ScheduledRunnable instance that wraps the real runnable and the
     * Future result
     */
    public ScheduledRunnable scheduleRunnable(Runnable run, long delay, TimeUnit unit, DisposableContainer tasks) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, tasks);

        // A task the container refuses is returned without ever reaching the executor.
        if (tasks != null) {
            if (!tasks.add(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            // With no delay the task is submitted at once and unit is unused. This is why
            // schedule(Runnable) can pass a null unit.
            if (delay <= 0L) {
                f = executor.submit((Callable<Object>) sr);
            } else {
                f = executor.schedule((Callable<Object>) sr, delay, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // On rejection the task is taken back out of the container. It is returned without a
            // future, and the error goes to RxJavaPlugins.
            if (tasks != null) {
                tasks.remove(sr);
            }
            RxJavaPlugins.onError(ex);
        }

        return sr;
    }

    /**
     * Schedules a Runnable to run once after the given delay; disposing it
     * cancels the underlying executor's Future.
     */
    public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));

        Future<?> f;
        try {
            if (delay <= 0) {
                f = executor.submit(task);
            } else {
                f = executor.schedule(task, delay, unit);
            }

            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // Rejection returns an empty disposable, so callers never get a task that will not
            // run.
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
        return task;
    }

    public Disposable schedulePeriodic(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        // scheduleAtFixedRate throws IllegalArgumentException for a period of zero or less, so
        // such periods take this path instead.
        if (period <= 0L) {
            InstantPeriodicTask periodicTask = new InstantPeriodicTask(decoratedRun, executor);

            Future<?> f;
            try {
                if (initialDelay <= 0) {
                    f = executor.submit(periodicTask);
                } else {
                    f = executor.schedule(periodicTask, initialDelay, unit);
                }

                periodicTask.setFirst(f);

            } catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }


            return periodicTask;
        }

        // hold onto the Future for cancellation
        ScheduledDirectPeriodicTask periodicTask = new ScheduledDirectPeriodicTask(decoratedRun);

        Future<?> f;
        try {
            // With initialDelay 0 and period 100 ms, runs start near 0, 100 and 200 ms.
            f = executor.scheduleAtFixedRate(periodicTask, initialDelay, period, unit);

            periodicTask.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return periodicTask;
    }

    public void shutdownExecutor() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }
}
