package pdfs.apps.pdfs.apps.base.util;

import java.util.ArrayDeque;

/**
 * A small thread-safe pool. acquire hands out an idle instance or a new one; release resets the
 * instance and keeps it while fewer than the factory's capacity are idle.
 *
 * Canonical home of ObjectPool: the import under pdfs.apps.pdfs.apps.core.pool points here.
 */
public class ObjectPool<T> {
    private final PoolFactory<T> factory;
    private final ArrayDeque<T> idle = new ArrayDeque<>();

    public ObjectPool(PoolFactory<T> factory) {
        this.factory = factory;
    }

    public synchronized T acquire() {
        T instance = idle.poll();
        return instance != null ? instance : factory.create();
    }

    public synchronized void release(T instance) {
        if (instance == null) {
            return;
        }
        // Identity, not equals: pooled objects may compare equal once reset.
        for (T held : idle) {
            if (held == instance) {
                return;
            }
        }
        factory.reset(instance);
        if (idle.size() < factory.getCapacity()) {
            idle.push(instance);
        }
    }
}
