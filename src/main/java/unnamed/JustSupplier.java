/*
 * An Observable that emits one fixed value and then completes. Because it is a ScalarCallable,
 * operators can read the value through call() without subscribing.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;

public final class JustSupplier<T> extends Observable<T> implements ScalarCallable<T> {

    public final T value;

    public JustSupplier(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return value;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        // The observer receives the scalar disposable before run, so it can dispose it and
        // suppress the emission.
        ObservableScalarXMap.ScalarDisposable<T> sds = new ObservableScalarXMap.ScalarDisposable<>(s, value);
        s.onSubscribe(sds);
        sds.run();
    }
}
