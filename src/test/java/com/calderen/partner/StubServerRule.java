package com.calderen.partner;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server (stubs/server: the stand-in for the app's backend and config service) once per JVM
 * on a free 127.0.0.1 port, and points the app at it through the partner.server system property before each
 * test. Use as a plain {@code @Rule} inside a Robolectric test.
 */
public class StubServerRule extends ExternalResource {

    private static StubServer server;

    /** The running server, started on first use. */
    public static synchronized StubServer server() {
        // Port 0 lets the system pick a free port. The server then lives for the rest of the JVM
        // and is shared by every test.
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        // Set on every call, not only at start, because after() clears it and a test may point it
        // elsewhere.
        System.setProperty("partner.server", server.baseUrl());
        return server;
    }

    @Override
    protected void before() {
        server();
    }

    /**
     * A test may point the app elsewhere (a server that is down); the next test starts clean. Answers still on
     * their way are delivered within this test, so a late one (a failure toast) cannot end a wait of the next.
     */
    @Override
    protected void after() {
        System.clearProperty("partner.server");
        waitFor(() -> OkHttpUtils.getOkHttpClient().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** http://127.0.0.1:PORT */
    public String url() {
        return server().baseUrl();
    }

    /** The last SMS code the server made for the phone (after /User/sendSMS), or null. */
    public static String smsCode(String tel) {
        return StubServer.lastSmsCode(tel);
    }

    /** Idles the (paused) main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idles before checking, so callbacks already posted count. The deadline is checked
            // after, so the condition always gets a last look.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + timeoutMs + " ms");
            }
            try {
                // A short sleep gives OkHttp's worker threads time to answer between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
