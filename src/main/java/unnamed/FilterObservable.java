/*
 * Forwards source items while the predicate holds and completes at the first item it rejects,
 * disposing the source so later items never arrive. FilterObserver sits between source and
 * downstream and is handed downstream as its Disposable, so disposal reaches the source. The done
 * flag drops signals that arrive after termination.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class FilterObservable<T> extends AbstractObservable<T, T> {
    public final Predicate<? super T> predicate;

    public FilterObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new FilterObserver<>(observer, predicate));
    }

    public static final class FilterObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final Predicate<? super T> predicate;
        public Disposable upstreamDisposable;
        public boolean done;

        public FilterObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }


        @Override
        public void onSubscribe(Disposable d) {

            // validate rejects a second subscription and keeps the first.
            if (DisposableHelper.validate(this.upstreamDisposable, d)) {
                this.upstreamDisposable = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {

            if (done) {
                return;
            }

            boolean b;

            try {
                // If the predicate throws, the source is disposed and the error goes downstream
                // through onError, which also sets done.
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                upstreamDisposable.dispose();
                onError(e);
                return;
            }

            // A failing item ends the stream
            if (!b) {
                // Example: with x < 4, items 1, 2, 5, 3 emit 1 and 2, then complete on 5, and 3 is
                // never seen.
                done = true;
                upstreamDisposable.dispose();
                downstream.onComplete();
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {

            if (done) {
                // Errors arriving after termination go to the global RxJavaPlugins handler.
                RxJavaPlugins.onError(t);
                return;
            }

            done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {

            if (done) {
                return;
            }

            done = true;

            downstream.onComplete();
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }

        @Override
        public void dispose() {
            upstreamDisposable.dispose();
        }
    }
}
