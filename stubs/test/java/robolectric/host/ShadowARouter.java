/*
 * Host part: on a device ARouter is set up once per process, by the Application. Robolectric runs
 * many tests in one process, each with a new Application, so this shadow clears ARouter's static
 * state whenever an Application sets it up, before the real set-up runs (registered in
 * robolectric.properties).
 */
package robolectric.host;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(ARouter.class)
public class ShadowARouter {

    @Implementation
    protected static void init(Application application) {
        ClassLoader loader = ARouter.class.getClassLoader();
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(ARouter.class, "instance", null);
        Class<?> router = ReflectionHelpers.loadClass(loader, "com.alibaba.android.arouter.launcher._ARouter");
        ReflectionHelpers.setStaticField(router, "hasInit", false);
        ReflectionHelpers.setStaticField(router, "instance", null);
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(loader,
                "com.alibaba.android.arouter.core.Warehouse"), "clear");
        Shadow.directlyOn(ARouter.class, "init", ClassParameter.from(Application.class, application));
    }
}
