/*
 * Passes source items downstream until one matches the predicate. That item is still delivered;
 * then the source is disposed and downstream completes. A done flag lets at most one terminal
 * signal reach downstream and makes later items be ignored. If the predicate throws, the source is
 * disposed and the stream ends with that error.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableTakeUntil<T> extends AbstractObservable<T, T> {
    public final Predicate<? super T> predicate;

    public ObservableTakeUntil(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new TakeUntilObserver<T>(observer, predicate));
    }

    public static final class TakeUntilObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final Predicate<? super T> predicate;

        public Disposable upstream;
        public boolean done;

        public TakeUntilObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate keeps only the first upstream, and only then is this observer announced
            // downstream.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // Emitted before the test, so the matching item is included. Example: with predicate x
            // > 2 and items 1, 3, 5, the output is 1 and 3, then completion.
            downstream.onNext(t);

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // A non-fatal predicate error goes through onError, which sets done and forwards
                // the error.
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            if (b) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // After the predicate has completed the stream, a late upstream error goes to the
            // global handler instead of downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                downstream.onComplete();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
