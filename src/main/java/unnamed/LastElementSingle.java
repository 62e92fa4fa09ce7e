/*
 * Maybe that keeps only the latest source item and emits it when the source completes. Items 1, 2,
 * 3 give onSuccess(3), an empty source completes empty, and an error is passed on. The observer is
 * handed downstream as its Disposable, so disposal reaches the source.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class LastElementSingle<T> extends Maybe<T> {

    public final ObservableSource<T> source;

    public LastElementSingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new LastElementObserver<>(observer));
    }

    public static final class LastElementObserver<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public T lastItem;

        public LastElementObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Marking the reference as DISPOSED makes isDisposed report true after disposal and
            // after terminal events.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = lastItem;
            if (v != null) {
                // The held item is cleared before it is emitted, so the observer does not keep it.
                lastItem = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            lastItem = null;
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            // Each item overwrites the previous one; nothing is emitted until completion.
            lastItem = t;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }
    }
}
