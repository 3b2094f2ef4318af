/*
 * Holds one eagerly built instance, reachable only through INSTANCE; dispatch has an empty body.
 */
package app.bootstrap;

public final class SingletonDispatcher {
    public static final SingletonDispatcher INSTANCE = new SingletonDispatcher();

    private SingletonDispatcher() {
    }

    public void dispatch(Object task) {
    }
}
