package ljcx.hl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import backend.Backend;
import backend.State;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.LoginActivity;
import ljcx.hl.ui.MainActivity;
import ljcx.hl.ui.SetPayPwdActivity;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rule that starts the backend replacement on a free port for each test, with the app's address setting
 * pointed at it; and the steps the tests share, taken through the app's screens.
 */
public final class TestBackend extends ExternalResource {
    private Backend backend;

    @Override
    protected void before() {
        backend = start();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public State state() {
        return backend.state();
    }

    public String base() {
        return backend.base();
    }

    /** Points the app at a closed port, so its requests fail as on a lost network, until up(). */
    public void down() {
        System.setProperty(HttpClient.BACKEND_PROPERTY, "http://127.0.0.1:1");
    }

    public void up() {
        System.setProperty(HttpClient.BACKEND_PROPERTY, backend.base());
    }

    private static Backend start() {
        Backend backend = Backend.start(0);
        List<?> pending = pending();
        synchronized (pending) {
            pending.clear();
        }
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

    /** Logs the demo account in and opens MainActivity's 个人 tab; waits for its profile load (My/myload writes payCode). */
    public static MainActivity personalTab() {
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(4);
        await(() -> PreferencesUtils.getString(main, "payCode") != null);
        return main;
    }

    /** Waits until every request the app posted has been answered (for replies that show nothing, e.g. an SMS code). */
    public static void awaitReplies() {
        List<?> pending = pending();
        await(() -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    /** HttpClient's unanswered requests; those an earlier test left behind never answer, so start() drops them. */
    private static List<?> pending() {
        try {
            Field field = HttpClient.class.getDeclaredField("pending");
            field.setAccessible(true);
            return (List<?>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the pay password on SetPayPwdActivity, started as VerifyPhoneActivity starts it, typed twice; the screen writes the payCode pref. */
    public static void setPayPassword(String pw) {
        Activity a = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        EditText input = (EditText) ((GridPasswordView) a.findViewById(R.id.pswView_set)).getChildAt(0);
        input.setText(pw);
        input.setText(pw);
        click(a.findViewById(R.id.btn_pay_pwd_sure));
        await(a::isFinishing);
    }

    /** Clicks, then idles the main looper, which lets ButterKnife take the next click. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets up the activity that from started last, which must be a cls, with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the list out on a 1080x1920 screen and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Touches a list's row as a finger does: a tap, or a press held for holdMs (a long press). */
    public static void touchRow(RecyclerView list, int position, long holdMs) {
        View row = row(list, position);
        float x = row.getLeft() + 1, y = (row.getTop() + row.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMs > 0) { // a tap runs no frame between the touches, which could lay the list out anew
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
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
