/*
 * Turns an observable source into a Single that succeeds with the item at a zero-based position.
 * It counts items as they arrive and cancels the source once that item is seen. If the source
 * completes first, the Single succeeds with the default value, or fails with
 * NoSuchElementException when the default is null. Each subscription wires its own observer
 * between source and downstream, and that observer alone holds the running count and a done flag
 * that blocks any signal after the terminal one.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableElementAt;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;

public final class ElementAtOrDefault<T> extends Single<T>
        implements FuseToObservable<T> {
    public final ObservableSource<T> source;
    public final T defaultValue;
    public final long index;

    public ElementAtOrDefault(ObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public Observable<T> fuseToObservable() {
        // Fusing back into an Observable reuses the library's element-at operator with the same
        // index and default. The true flag makes it fail, rather than complete empty, when too few
        // items arrive and no default is set.
        return RxJavaPlugins.onAssembly(new ObservableElementAt<T>(source, index, defaultValue, true));
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> t) {
        source.subscribe(new ElementAtOrDefaultObserver<T>(t, index, defaultValue));
    }

    public static final class ElementAtOrDefaultObserver<T>
            implements Observer<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final long index;
        public final T defaultValue;

        public Disposable upstream;

        public long count;

        public boolean done;

        public ElementAtOrDefaultObserver(SingleObserver<? super T> actual, long index, T defaultValue) {
            this.downstream = actual;
            this.index = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate rejects a second subscription and keeps the first upstream. Only a valid
            // one is announced downstream, with this observer acting as the disposable.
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
            // Index 2 example: items a, b and c arrive while count is 0, 1 and 2. On c the count
            // matches, so the source is disposed, c is delivered, and done drops anything that
            // still arrives.
            long c = count;
            if (c == index) {
                done = true;
                upstream.dispose();
                downstream.onSuccess(t);
                return;
            }
            count = c + 1;
        }

        @Override
        public void onError(Throwable t) {
            // An error after a success has been delivered cannot go downstream, so it is routed to
            // the global error handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                // The source completed before reaching the index. A non-null default becomes the
                // success value; a null default means there is no fallback, so the Single fails.
                T v = defaultValue;
                if (v != null) {
                    downstream.onSuccess(v);
                }
                else {
                    downstream.onError(new NoSuchElementException());
                }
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
