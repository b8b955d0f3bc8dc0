/*
 * Opens settings from the main screen's personal tab and checks that the pay-password row reads
 * unset. It checks that each tap on the push switch flips the ischeck preference. Logging out must
 * finish the screen, clear the login flag and leave an empty token preference.
 */
package ljcx.hl.ui;

import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings: the push switch, the pay-password row, log out. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void switchesPushAndLogsOut() {
        MainActivity main = TestBackend.personalTab();
        TestBackend.click(main.findViewById(R.id.person_set));
        SetActivity set = TestBackend.next(main, SetActivity.class);
        Context context = RuntimeEnvironment.getApplication();
        // No pay password has been set in this test, so the row shows the unset label.
        assertEquals("未设置", ((TextView) set.findViewById(R.id.set_pay_password)).getText().toString());
        Switch push = set.findViewById(R.id.set_switch);
        // Two taps: the first must store true and the second false, so the preference follows the
        // switch both ways.
        TestBackend.click(push);
        assertTrue(PreferencesUtils.getBoolean(context, "ischeck"));
        TestBackend.click(push);
        assertFalse(PreferencesUtils.getBoolean(context, "ischeck"));
        TestBackend.click(set.findViewById(R.id.person_exit));
        assertTrue(set.isFinishing());
        assertFalse(AppApplication.IsLogin());
        // After logout the token must read as an empty string.
        assertEquals("", PreferencesUtils.getString(context, "token"));
    }
}
