/*
 * Tests login against the backend rule. A successful demo login stores the phone, a 32-character
 * token, the user id and a share URL under the backend base in preferences, and it logs that the
 * push tag and alias were set. An empty password is refused at once, and a wrong one only after
 * the backend answers. Both leave the screen open and the user logged out. Another test checks
 * that destroying the screen removes it from BaseActivity's static activity list.
 */
package ljcx.hl.ui;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ljcx.hl.AppApplication;
import ljcx.hl.TestBackend;
import ljcx.hl.ui.base.BaseActivity;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void loginStoresTheSessionAndSetsThePushAlias() {
        TestBackend.loginDemo();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppApplication.IsLogin());
        assertEquals("13800000000", PreferencesUtils.getString(context, "phone_num"));
        // Only the token's length is checked, 32 characters, because its value comes from the
        // backend.
        assertEquals(32, PreferencesUtils.getString(context, "token").length());
        assertEquals("1", PreferencesUtils.getString(context, "userid"));
        assertTrue(PreferencesUtils.getString(context, "shareURL").startsWith(backend.base()));
        // The alias is set asynchronously, so the test waits for that success line in the captured
        // log.
        TestBackend.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Set tag and alias success")));
    }

    @Test
    public void emptyPasswordIsRefusedWithAToast() {
        LoginActivity activity = TestBackend.login("13800000000", "");
        // The empty password is checked before any request, so the toast is there without waiting.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aClosedScreenLeavesTheActivityList() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(BaseActivity.allActivitys.contains(controller.get()));
        // The controller runs the lifecycle through to destroy, after which the static list must
        // no longer hold the activity.
        controller.pause().stop().destroy();
        assertFalse(BaseActivity.allActivitys.contains(controller.get()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = TestBackend.login("13800000000", "654321");
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(AppApplication.IsLogin());
    }
}
