/*
 * Resubscribes to a source observable after each error for as long as a predicate, given the
 * running retry count and the error, returns true. One SequentialDisposable is handed downstream
 * once, and each new upstream subscription replaces the previous one inside it, so disposing
 * downstream cancels whichever attempt is live. The observer's own AtomicInteger value is a work
 * counter, which turns resubscriptions triggered inside a synchronous subscribe into a loop
 * instead of recursion.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableRetryBiPredicate<T> extends AbstractObservable<T, T> {
    public final BiPredicate<? super Integer, ? super Throwable> predicate;

    public ObservableRetryBiPredicate(Observable<T> source, BiPredicate<? super Integer, ? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable sa = new SequentialDisposable();

        // Given to downstream before the first subscription, so a cancellation reaches every later
        // attempt too.
        observer.onSubscribe(sa);

        RetryBiPredicateObserver<T> rs = new RetryBiPredicateObserver<>(observer, predicate, sa, source);
        rs.subscribeNext();
    }

    public static final class RetryBiPredicateObserver<T> extends AtomicInteger implements Observer<T> {

        private static final long serialVersionUID = -7098360935104053232L;
        public final Observer<? super T> downstream;
        public final SequentialDisposable arbiter;
        public final ObservableSource<? extends T> source;

        public final BiPredicate<? super Integer, ? super Throwable> predicate;

        public int retryCount;

        public RetryBiPredicateObserver(Observer<? super T> actual, BiPredicate<? super Integer, ? super Throwable> predicate, SequentialDisposable arbiter, ObservableSource<? extends T> source) {
            this.downstream = actual;
            this.arbiter = arbiter;
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // replace swaps in the new attempt's disposable without disposing the old one, which
            // has already ended with an error.
            arbiter.replace(s);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            boolean b;
            try {
                // The count is incremented before the test, so the first error is checked as (1,
                // e). Example: a predicate of count < 3 allows two retries and passes the third
                // error downstream.
                retryCount++;

                b = predicate.test(retryCount, t);
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Any other predicate failure ends the stream with both
                // the source error and the predicate's own error.
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(t, ex));
                return;
            }

            if (!b) {
                downstream.onError(t);
                return;
            }

            subscribeNext();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public void subscribeNext() {
            // Only the first caller enters the loop; a retry requested while it runs just
            // increments the counter. Example: an attempt that fails synchronously inside
            // subscribe raises the counter to 2, so addAndGet(-1) leaves 1 and the loop subscribes
            // again instead of nesting.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {
                    // Stops resubscribing once downstream has disposed.
                    if (arbiter.isDisposed()) {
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
