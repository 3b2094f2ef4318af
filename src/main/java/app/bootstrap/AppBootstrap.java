/*
 * Static helpers: isEnabled always returns false whatever context is passed, and getDispatcher
 * returns the shared SingletonDispatcher, ignoring its Application argument.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;

public final class AppBootstrap {

    public static boolean isEnabled(Context context) {
        boolean enabled = false;
        return enabled;
    }

    public static SingletonDispatcher getDispatcher(Application app) {
        SingletonDispatcher instance = SingletonDispatcher.INSTANCE;
        return instance;
    }
}
