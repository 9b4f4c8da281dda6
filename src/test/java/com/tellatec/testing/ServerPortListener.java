package com.tellatec.testing;

import com.tellatec.commonservice.AppOptions;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Registered with surefire (pom.xml), so it runs before any test class and before Robolectric
 * creates the app, which reads the server setting at its first use: picks a free loopback port
 * for the stand-in server and sets assistant.server to it, unless it is already set.
 */
public class ServerPortListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws IOException {
        // A server setting given on the command line wins.
        if (System.getProperty(AppOptions.SERVER_PROPERTY) == null) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                // Kept as a base URL ending in "/".
                System.setProperty(AppOptions.SERVER_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
    }
}
