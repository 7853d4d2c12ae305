// Start command (not part of the app): runs the backend stand-in and the app under Robolectric, driven by typed commands.
package com.velvinex.driver;

import com.velvinex.backend.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Stand-in for the device and its user (the app's host is Robolectric): starts the backend replacement on this
 * machine (args: [port] [--lang tag]), points the app at it (system property velvinex.server) and runs {@link Session},
 * which opens the launcher and reads the user's commands from standard input.
 */
public class Driver {
    public static void main(String[] args) {
        // the device's language: the machine's, or the one given (e.g. --lang zh-CN)
        int lang = java.util.Arrays.asList(args).indexOf("--lang");
        System.setProperty("driver.lang", lang >= 0 ? args[lang + 1] : java.util.Locale.getDefault().toLanguageTag());
        int port = Backend.start(args.length > 0 && args[0].matches("\\d+") ? Integer.parseInt(args[0]) : 0);
        System.setProperty("velvinex.server", "http://127.0.0.1:" + port + "/");
        System.out.println("backend on port " + port);
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        Backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
