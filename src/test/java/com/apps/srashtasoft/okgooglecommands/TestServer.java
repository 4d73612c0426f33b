/*
 * Gives the tests a shared stub API server. start() copies the seed data into target, launches
 * ApiServer.java in a child JVM only if nothing already listens on the port from
 * Constant.BASE_URL, and waits for it to come up. Tests then change the copy with edit() or
 * remove(), and waitFor() pumps the main looper so enqueued replies reach their callbacks.
 */
package com.apps.srashtasoft.okgooglecommands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.apps.srashtasoft.okgooglecommands.Utils.Constant;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * Runs the stub API server (stubs/server) on the port Constant.BASE_URL names, once for the whole
 * run, on a copy of its data that each test starts afresh and may edit.
 */
public class TestServer {

    private static final File DATA = new File("target/test-server-data.properties");

    public static void start() throws Exception {
        // The copy is replaced on every start(), so each test begins from the seed data even
        // though the server process keeps running.
        Files.copy(new File("stubs/server/data.properties").toPath(), DATA.toPath(), StandardCopyOption.REPLACE_EXISTING);
        int port = new URL(Constant.BASE_URL).getPort();
        if (!isUp(port)) {
            String java = System.getProperty("java.home") + "/bin/java";
            final Process server = new ProcessBuilder(java, "stubs/server/ApiServer.java", String.valueOf(port), DATA.getPath())
                    .redirectErrorStream(true).redirectOutput(new File("target/test-server.log")).start();
            // The shutdown hook stops the child JVM when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls at most 300 × 100 ms, about 30 s. If the port still refuses, start() returns
            // anyway and the first request fails.
            for (int i = 0; i < 300 && !isUp(port); i++) {
                Thread.sleep(100);
            }
        }
    }

    /** Replaces text in the server's data, which it reads on each request. */
    public static void edit(String from, String to) throws Exception {
        String data = new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8);
        Files.write(DATA.toPath(), data.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Deletes the server's data, after which it closes each request unanswered. */
    public static void remove() throws Exception {
        Files.delete(DATA.toPath());
    }

    /** Runs the main looper, where the API's replies arrive, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives the condition a 15000 ms deadline. The looper idles before the first check, so
        // replies that are already queued are delivered before done is read.
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean isUp(int port) {
        // Any exception while connecting, refused or otherwise, counts as the server being down.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
