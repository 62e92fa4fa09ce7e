/*
 * A bounded single-producer, single-consumer queue held in an atomic array whose length is the
 * capacity rounded up to a power of two, so indices wrap with a mask. The producer and the
 * consumer each own one ever-growing index. A null slot means free and a non-null slot means
 * filled, so offer and poll decide full or empty from slot contents alone. Only one thread may
 * offer and only one may poll.
 */
package unnamed;

import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.util.Pow2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E>
        implements SimplePlainQueue<E> {

    private static final long serialVersionUID = -1296597691183856449L;

    public final int mask;

    public final AtomicLong producerIndex;

    /**
     * Producer-only field: offers at indices below it skip the fullness check.
     */
    public long producerLimit;

    public final AtomicLong consumerIndex;

    public final int lookAheadStep;

    public static final Integer MAX_LOOK_AHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    public SpscArrayQueue(int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        this.mask = length() - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // Example: capacity 100 gives a 128-slot array, mask 127, and a look-ahead of 25, since
        // the step uses the requested capacity.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOK_AHEAD_STEP);
    }

    public int calcCircularIndex(long index, int mask) {
        return ((int) index) & mask;
    }

    public int maskIndex(long index) {
        return mask & (int) index;
    }

    public E lvElement(int offset) {
        return get(offset);
    }

    @Override
    public void clear() {
        // Keeps polling until nothing is found and the indices agree. Because it polls, it belongs
        // to the consumer thread.
        while (poll() != null || !isEmpty()) {
        }
    }

    public void soConsumerIndex(long l) {
        consumerIndex.lazySet(l);
    }

    public void soElement(int offset, E value) {
        lazySet(offset, value);
    }

    public void soProducerIndex(long l) {
        producerIndex.lazySet(l);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        final int m = mask;
        final long index = producerIndex.get();
        int offset = calcCircularIndex(index, m);
        // Past the limit, it checks the slot lookAheadStep ahead; if that slot is free, every slot
        // up to it is free too, so the limit moves forward. Otherwise only the current slot is
        // checked, and if it is filled the queue is full.
        if (index >= producerLimit) {
            long newLimit = index + lookAheadStep;
            if (lvElement(calcCircularIndex(newLimit, m)) == null) {
                producerLimit = newLimit;
            } else {
                if (lvElement(offset) != null) {
                    return false;
                }
            }
        }
        // The element is stored before the index, so a reader that sees the new index also finds
        // the value.
        soElement(offset, e);
        soProducerIndex(index + 1);
        return true;
    }

    @Override
    public boolean offer(E v1, E v2) {
        // Both or neither: the second slot being free means the first one is free too, as the
        // consumer frees slots in order, so the two single offers below both succeed.
        if (lvElement(calcCircularIndex(producerIndex.get() + 1, mask)) != null) {
            return false;
        }
        return offer(v1) && offer(v2);
    }

    @Override
    public E poll() {
        final long index = consumerIndex.get();
        final int offset = maskIndex(index);

        final E e = lvElement(offset);
        if (e == null) {
            return null;
        }

        // The producer checks slots, not this index, so clearing the slot is what frees the space.
        soConsumerIndex(index + 1);
        soElement(offset, null);
        return e;
    }
}
