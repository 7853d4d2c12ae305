package com.velvinex.driver;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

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
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String f : files == null ? new String[0] : files) {
                if (f.endsWith(".class")) names.add(packageName + "." + f.substring(0, f.length() - 6));
            }
        }
        return names;
    }
}
