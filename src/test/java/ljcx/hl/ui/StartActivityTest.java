/*
 * Tests the start screen's permission request and its delayed jump to the main screen, moving time
 * by idling the main looper for set durations. With all permissions granted beforehand, the
 * success toast shows at once, and the main screen starts at 1500 ms, not at 1400 ms. Pressing
 * back and tearing the screen down within that time must leave nothing started. Without grants a
 * request is made and nothing opens by 1500 ms. A later refusal then shows a toast and a dialog
 * whose positive button leads to the main screen 1500 ms on.
 */
package ljcx.hl.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen asks for the permissions, then opens the main screen 1.5 s after the answer. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Grants the six permissions on the application shadow, so the screen finds them already
     * granted when it starts.
     */
    private static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_SMS, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void grantedPermissionsThenMainScreenAfterOneAndAHalfSeconds() {
        grantAll();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("获取权限成功", ShadowToast.getTextOfLatestToast());
        // 1400 ms is still short of the 1500 ms delay. peekNextStartedActivity leaves the queue as
        // it is and must find nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(start).peekNextStartedActivity());
        // Another 100 ms brings the total to 1500 ms, when the main screen must start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backWithinTheSplashOpensNothing() {
        grantAll();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        controller.get().onBackPressed();
        // Pause, stop and destroy follow the back press; the delayed start must not fire after
        // this.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    /** The user answers the permission request after the 1.5 s: a refusal shows its dialog, then the main screen opens. */
    @Test
    public void lateRefusalShowsItsDialogThenMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without grants, the first started intent is the system permission request, which
        // Robolectric records as a started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(start).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1500 ms with no answer opens nothing, so the delay is counted from the answer, not from
        // launch.
        assertNull(shadowOf(start).peekNextStartedActivity());
        assertFalse(start.isFinishing());
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // Fills a DENIED result for every requested permission, matching the request's length.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Calls the callback directly with the request's own code and permission list.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // The main screen follows only the positive button, and the next 1500 ms wait is counted
        // from this click.
        TestBackend.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
