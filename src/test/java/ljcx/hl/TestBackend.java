package ljcx.hl;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import backend.Backend;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.LoginActivity;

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

    /** Logs in through LoginActivity, which writes the prefs (token, userid, isLoginT, ...) as the app does. */
    public static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        click(activity.findViewById(R.id.login_sure));
        return activity;
    }

    /** Logs the demo account in and waits until LoginActivity has finished. */
    public static void loginDemo() {
        LoginActivity activity = login("13800000000", "123456");
        await(activity::isFinishing);
    }

    /** Clicks, then idles the main looper, which lets ButterKnife take the next click. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list's row: a touch down and up at its centre, after a frame has laid the list out. */
    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
