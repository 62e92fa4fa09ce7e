/*
 * Observable that completes each subscriber at once without items, shared through the EMPTY
 * instance. As a ScalarCallable, a null from call() lets RxJava operators treat it as empty
 * without subscribing.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyObservable extends Observable<Object> implements ScalarCallable<Object> {

    public static final Observable<Object> EMPTY = new EmptyObservable();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        // An empty source has no scalar value.
        return null;
    }
}
