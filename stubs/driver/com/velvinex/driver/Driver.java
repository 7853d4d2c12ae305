package com.velvinex.driver;

import com.velvinex.backend.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Stand-in for the device and its user (the app's host is Robolectric): starts the backend replacement on this
 * machine, points the app at it (system property velvinex.server) and runs {@link Session}, which opens the
 * launcher and reads the user's commands from standard input.
 */
public class Driver {
    public static void main(String[] args) {
        int port = Backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("velvinex.server", "http://127.0.0.1:" + port + "/");
        System.out.println("backend on port " + port);
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        Backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
