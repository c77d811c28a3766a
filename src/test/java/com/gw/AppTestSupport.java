package com.gw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gw.util.Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import server.StubServer;

/** Starts the backend stand-in once and points the app at it; helpers to wait for its replies. */
public class AppTestSupport {
    /**
     * Shared by all tests in the JVM and started only once.
     */
    public static StubServer server;

    public static void useServer() {
        if (server == null) {
            // Port 0 lets the system pick any free port.
            server = StubServer.start(0);
        }
        // Set on every call, because offline() may have pointed the app elsewhere.
        Util.BASE_URL = server.baseUrl();
    }

    /** Points the app at a local port where nothing listens, so its requests fail; useServer() undoes it. */
    public static void offline() throws java.io.IOException {
        // Binding port 0 and closing again yields a port with nothing listening, so connections
        // are refused rather than left hanging.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        Util.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
    }

    /**
     * Uses prefix 1390000, separate from AccountsTest's 1380000 numbers, so signed-in users never
     * clash with registered ones.
     */
    private static int accounts = 5000;

    /** Starts signed in as a new user of the stand-in, as after login. */
    public static void signIn() {
        useServer();
        // account[0] is stored as uuid and account[1] as token_.
        String[] account = server.signUp("1390000" + (accounts++), "secret1");
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.gw.util.SPUtils.put(app, "uuid", account[0]);
        com.gw.util.SPUtils.put(app, "token_", account[1]);
        com.gw.util.SPUtils.put(app, "login_successful", true);
        // The user has allowed what the home tab and the scanner ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (replies arrive on worker threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s. Each pass runs the posted main-thread work first and then checks,
        // sleeping 20 ms between passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in time");
    }

    /** The next activity that was started, waiting for it when a worker thread starts it. */
    public static Intent nextStarted() throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call to
                // nextStarted yields the next start.
                found[0] = app.getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts that the views under root show, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
