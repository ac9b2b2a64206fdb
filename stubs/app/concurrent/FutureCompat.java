// Stand-in for a settable future from the concurrency library (Guava's AbstractFuture with its
// listener entries): a Future completed once by set or setException, and the Setter entry that
// holds the future it completes.
package app.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureCompat<V> implements Future<V> {
    private final CountDownLatch done = new CountDownLatch(1);
    private V value;
    private Throwable failure;
    private boolean cancelled;

    /** Completes the future with a value; false when it was already complete. */
    public synchronized boolean set(V v) {
        if (done.getCount() == 0) {
            return false;
        }
        value = v;
        done.countDown();
        return true;
    }

    /** Completes the future with a failure; false when it was already complete. */
    public synchronized boolean setException(Throwable t) {
        if (done.getCount() == 0) {
            return false;
        }
        failure = t;
        done.countDown();
        return true;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done.getCount() == 0) {
            return false;
        }
        cancelled = true;
        done.countDown();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private synchronized V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    /** An entry run on behalf of a future. */
    public abstract static class Base {
    }

    /** The entry that completes its outer future. */
    public static class Setter<V> extends Base {
        public final FutureCompat<V> outer;

        public Setter(FutureCompat<V> outer) {
            this.outer = outer;
        }
    }
}
