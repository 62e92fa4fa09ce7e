/*
 * Subscribes to the source again after an error while a retry budget lasts and a predicate accepts
 * the error; otherwise the error is passed on. subscribeActual gives the downstream one
 * SequentialDisposable, and each new upstream subscription is swapped into it, so disposing it
 * stops further attempts. RetryObserver counts the budget down in onError. It uses its
 * AtomicInteger value to run resubscriptions in a loop instead of recursing.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryPredicateObservable<T> extends AbstractObservable<T, T> {
    public final Predicate<? super Throwable> retryPredicate;
    /**
     * Long.MAX_VALUE means unlimited retries and is never decremented.
     */
    public final long remainingRetries;

    public RetryPredicateObservable(
            Observable<T> source, long remainingRetries,
            Predicate<? super Throwable> retryPredicate) {
        super(source);
        this.retryPredicate = retryPredicate;
        this.remainingRetries = remainingRetries;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable upstreamDisposable = new SequentialDisposable();
        observer.onSubscribe(upstreamDisposable);

        ObservableSource<? extends T> source = this.source;

        RetryObserver<T> retryObserver = new RetryObserver<>(observer, remainingRetries, retryPredicate, upstreamDisposable, source);
        retryObserver.resubscribe();
    }

    public static final class RetryObserver<T>

            extends AtomicInteger
            implements Observer<T> {

        private static final long serialVersionUID = -7098360935104053232L;
        public final Observer<? super T> downstream;
        public final SequentialDisposable upstreamDisposable;
        public final ObservableSource<? extends T> source;
        public final Predicate<? super Throwable> predicate;
        public long remaining;

        public RetryObserver(Observer<? super T> actual, long remaining, Predicate<? super Throwable> predicate, SequentialDisposable upstreamDisposable, ObservableSource<? extends T> source) {
            this.downstream = actual;
            this.upstreamDisposable = upstreamDisposable;
            this.source = source;
            this.predicate = predicate;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace swaps in the new upstream without disposing the previous one, which has
            // already terminated with an error.
            upstreamDisposable.replace(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {

            // Example with remaining 2: the first two errors see r of 2 and 1 and retry if the
            // predicate agrees. The third sees 0 and is delivered, so the source is subscribed
            // three times in all.
            long r = remaining;
            if (r != Long.MAX_VALUE) {
                remaining = r - 1;
            }

            if (r == 0) {
                downstream.onError(t);
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A throwing predicate delivers the original error and the predicate's failure
                // together.
                downstream.onError(new CompositeException(t, e));
                return;
            }

            if (!b) {
                downstream.onError(t);
                return;
            }

            resubscribe();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public void resubscribe() {
            // Only the call that raises the counter from 0 runs the loop. A resubscribe triggered
            // by a synchronous error inside source.subscribe just increments the counter, and the
            // loop repeats once per missed request, keeping stack depth flat.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {

                    // Stops once the downstream has disposed.
                    if (upstreamDisposable.isDisposed()) {
                        return;
                    }

                    source.subscribe(this);

                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
