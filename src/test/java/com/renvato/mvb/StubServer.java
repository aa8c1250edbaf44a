/*
 * A JUnit rule that serves files from stubs/server over HTTP on a free loopback port and points
 * Utilities.apiBase at it. Tests put bodies keyed by request name to override a file, or a null
 * body to make it missing, and served records each name answered. The maps are static and cleared
 * on every start, so one test's overrides never reach the next.
 */
package com.renvato.mvb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;

import utils.Utilities;

/** Serves stubs/server on a loopback port (with per-test bodies on top) and points the app at it. */
class StubServer extends ExternalResource {
    static final Map<String, String> bodies = new HashMap<>();
    static final List<String> served = new CopyOnWriteArrayList<>();
    static HttpServer server;

    static void start() throws Exception {
        bodies.clear();
        served.clear();
        // Port 0 lets the system pick a free port, which is read back below for apiBase.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash is the key, so "/calendar1.json" becomes
            // "calendar1.json".
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = Paths.get("stubs/server", name);
            // A name put with a null body is missing (404).
            byte[] body = bodies.containsKey(name) ? (bodies.get(name) == null ? null : bodies.get(name).getBytes("UTF-8"))
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 tells HttpServer there is no body, as the 404 needs.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
            // The name is added only after the exchange closes, so a name here means its response
            // was sent.
            served.add(name);
        });
        server.start();
        Utilities.apiBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void stop() {
        server.stop(0);
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Runs the main looper until the condition holds: background tasks post their results there. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Allows up to 500 rounds with a 20 ms sleep each, about ten seconds, before the final
        // check fails the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
