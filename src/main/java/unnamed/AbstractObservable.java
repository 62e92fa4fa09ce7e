package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

/**
 * Base of the operators here that wrap one upstream source: holds it for subscribeActual.
 *
 * @param <T> the upstream item type
 * @param <U> the item type emitted downstream
 */
public abstract class AbstractObservable<T, U> extends Observable<U> implements HasUpstreamObservableSource<T> {

    protected final ObservableSource<T> source;

    public AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final ObservableSource<T> source() {
        return source;
    }
}
