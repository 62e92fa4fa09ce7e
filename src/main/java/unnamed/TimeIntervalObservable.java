/*
 * Pairs each upstream item with the time since the previous item, or since subscription for the
 * first one, read from the given scheduler's clock in the given unit. subscribeActual wraps the
 * downstream observer in TimeIntervalObserver, which records the start time in onSubscribe and
 * moves lastTime forward on each onNext; completion, errors and disposal pass straight through.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.schedulers.Timed;

import java.util.concurrent.TimeUnit;

public final class TimeIntervalObservable<T> extends AbstractObservable<T, Timed<T>> {
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public TimeIntervalObservable(ObservableSource<T> source, TimeUnit timeUnit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = timeUnit;
    }

    @Override
    public void subscribeActual(Observer<? super Timed<T>> t) {
        source.subscribe(new TimeIntervalObserver<T>(t, unit, scheduler));
    }

    public static final class TimeIntervalObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super Timed<T>> downstream;
        public final Scheduler timeScheduler;
        public final TimeUnit timeUnit;

        public Disposable upstream;

        /**
         * Clock reading at the last emission, or at subscription before any item has arrived.
         */
        public long lastTime;

        public TimeIntervalObserver(Observer<? super Timed<T>> downstream, TimeUnit timeUnit, Scheduler timeScheduler) {
            this.downstream = downstream;
            this.timeScheduler = timeScheduler;
            this.timeUnit = timeUnit;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            // If the subscription happened at 100 ms and items arrive at 130 and 180 ms, the
            // deltas are 30 and then 50.
            long last = lastTime;
            long now = timeScheduler.now(timeUnit);
            lastTime = now;
            long delta = now - last;
            downstream.onNext(new Timed<T>(t, delta, timeUnit));
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate rejects a second subscription and keeps the first upstream.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.lastTime = timeScheduler.now(timeUnit);

                // Downstream receives this wrapper, so its dispose reaches upstream.
                downstream.onSubscribe(this);
            }
        }

    }
}
