package ljcx.hl;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import ljcx.hl.data.pref.HttpClient;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement on a free port, points the app's address setting at it, and waits for replies. */
public final class TestBackend {
    private TestBackend() {
    }

    public static Backend start() {
        Backend backend = Backend.start(0);
        System.setProperty(HttpClient.BACKEND_PROPERTY, backend.base());
        return backend;
    }

    /** Idles the main looper until the condition holds (replies arrive on it), for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
