package pdfs.apps.pdfs.apps.base.util;

/**
 * Policy of an ObjectPool: how to make a new instance, how to clear one that comes back, and how
 * many idle instances to keep.
 */
public abstract class PoolFactory<T> {
    public abstract T create();

    public abstract void reset(T instance);

    public int getCapacity() {
        return 8;
    }
}
