/*
 * Stand-in for the host: ARouter finds its generated route tables by reading the APK's dex files,
 * which a Robolectric run has not. This shadow lists the same classes from the class path, so the
 * real ARouter loads them. It is registered in robolectric.properties.
 */
package robolectric.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@Implements(ClassUtils.class)
public class ShadowRouteClasses {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowRouteClasses.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] names = new File(url.getPath()).list();
                for (String name : names == null ? new String[0] : names) {
                    add(classNames, packageName + "." + name);
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                        add(classNames, name.replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }

    private static void add(Set<String> classNames, String fileName) {
        if (fileName.endsWith(".class")) {
            classNames.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
