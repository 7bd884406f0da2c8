package com.ralbelor.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * Starts the replacement server on a free loopback port for a test class and points the app's
 * server setting at it.
 */
public class ReplacementServerRule extends ExternalResource {

    private ReplacementServer mServer;

    @Override
    protected void before() {
        mServer = ReplacementServer.start(0);
        System.setProperty("ralbelor.server", mServer.url());
    }

    @Override
    protected void after() {
        System.clearProperty("ralbelor.server");
        mServer.stop();
    }

    public ReplacementServer server() {
        return mServer;
    }

    /**
     * Takes the server away, as a lost connection does, until restart() brings it back on the
     * same port with its seed data.
     */
    public void stop() {
        mServer.stop();
    }

    public void restart() {
        mServer = ReplacementServer.start(Integer.parseInt(mServer.url().replaceFirst(".*:", "")));
    }

    /**
     * A device has an ANDROID_ID, which the app sends as its platform id; Robolectric has none.
     */
    public static void giveTheDeviceAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b9c1e7a3d4e60");
    }

    /**
     * Runs the main looper until the condition holds: answers arrive from network threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
