// Robolectric shadow (host stand-in): lists ARouter's route index classes from the class path, as the device lists its dex files.
package com.velvinex.driver;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the device's dex files (host part, Robolectric): ARouter finds its route index classes by listing
 * the classes of a package in the app's dex files, which a JVM doesn't have; this lists them from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        String path = packageName.replace('.', '/') + "/";
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            List<String> files = new ArrayList<>();
            if ("file".equals(url.getProtocol())) {
                for (String f : new File(url.toURI()).list()) files.add(path + f);
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (JarEntry e : Collections.list(jar.entries())) files.add(e.getName());
                }
            }
            for (String f : files) {
                if (f.startsWith(path) && f.endsWith(".class") && f.indexOf('/', path.length()) < 0) {
                    names.add(f.substring(0, f.length() - 6).replace('/', '.'));
                }
            }
        }
        return names;
    }
}
