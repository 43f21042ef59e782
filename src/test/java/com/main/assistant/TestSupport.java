/*
 * Helpers shared by the screen tests. signIn starts the BackendServer, resets its records and
 * writes a complete session under UserSession's keys. waitFor drives the test by idling the main
 * looper, because HttpHelper posts every reply there. waitForToast builds on waitFor.
 */
package com.main.assistant;

import android.content.Context;
import android.os.Looper;

import com.main.assistant.session.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the screen tests: the stand-in backend (started once, its records loaded anew for each
 * test), a signed-in session, and waiting for replies by idling the main looper.
 */
public class TestSupport {

    /**
     * Tests that write records for the signed-in customer reuse this id.
     */
    public static final String CUSTOMER_ID = "1001";
    public static final String BID = "2001";
    public static final String SQ_ID = "3001";

    /** Starts the stand-in backend with fresh records and writes a signed-in user's session. */
    public static BackendServer signIn() throws Exception {
        BackendServer server = BackendServer.start();
        // Reset comes after start, so records changed by an earlier test never leak into the next
        // one.
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.CUSTOMER_ID, CUSTOMER_ID)
                .putString(UserSession.BID, BID)
                .putString(UserSession.SQ_ID, SQ_ID)
                .putString(UserSession.KEY, "K1001")
                .putString(UserSession.USER_NAME, "张三")
                .putString(UserSession.SESSION, "S1001")
                .putString(UserSession.TOKEN, "T1001")
                .commit();
        return server;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the callbacks that HttpHelper posted, so replies are handled only inside
            // this loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true at
            // the last pass still succeeds.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The short sleep gives OkHttp's background threads time to deliver replies
                // between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with that text has been shown. */
    public static void waitForToast(String text) {
        // showedToast matches any toast shown so far, so a toast already shown earlier ends the
        // wait at once.
        waitFor(() -> ShadowToast.showedToast(text));
    }
}
