/*
 * Builds object pools that create a new instance from a Factory whenever the underlying
 * SynchronizedPool is empty, and set a released flag on each Poolable's state as objects go out
 * and come back.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.SynchronizedPool;
import androidx.core.util.Pools.Pool;

public final class FactoryPools {
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pool<T> createPool(int size, Factory<T> factory) {
        // The unchecked cast works for any T because EMPTY_RESETTER ignores its argument; size is
        // the most idle objects the pool keeps.
        return new PoolWrapper<>(new SynchronizedPool<>(size), factory, (Resetter<T>) EMPTY_RESETTER);
    }

    public static final class PoolWrapper<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public PoolWrapper(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // getState() must return a StateHolder.StateVerifier here, or the cast throws
            // ClassCastException.
            if (result instanceof Poolable) {
                ((StateHolder.StateVerifier) ((Poolable) result).getState()).released = (false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateHolder.StateVerifier) ((Poolable) instance).getState()).released = (true);
            }
            // Reset runs before the instance is offered back; when the pool is already full,
            // release returns false and the instance is dropped.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {
        StateHolder getState();
    }
}
