/*
 * Walks from the personal tab through settings to the change-password screen. It submits the
 * screen twice through type(): first with new passwords that differ, which the screen refuses and
 * clears, then with matching ones. The new password is then checked against the demo user held in
 * the backend state.
 */
package ljcx.hl.ui;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;

/** Change the login password from the settings; mismatched new passwords are refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPwdActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Fills the old password and both new ones, then clicks confirm through TestBackend.click,
     * which idles the main looper.
     */
    private static void type(ChangeLoginPwdActivity a, String old, String new1, String new2) {
        ((EditText) a.findViewById(R.id.input_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.input_new_pwd1)).setText(new1);
        ((EditText) a.findViewById(R.id.input_new_pwd2)).setText(new2);
        TestBackend.click(a.findViewById(R.id.changeLoginPwdSure_btn));
    }

    @Test
    public void changesThePasswordOnlyWhenBothNewOnesMatch() {
        MainActivity main = TestBackend.personalTab();
        TestBackend.click(main.findViewById(R.id.person_set));
        SetActivity set = TestBackend.next(main, SetActivity.class);
        TestBackend.click(set.findViewById(R.id.set_change_login_password));
        ChangeLoginPwdActivity change = TestBackend.next(set, ChangeLoginPwdActivity.class);
        type(change, "123456", "abcdef", "abcdeg");
        assertEquals("新密码输入不一致！请重试", ShadowToast.getTextOfLatestToast());
        // The mismatch empties the first new-password field.
        assertEquals("", ((EditText) change.findViewById(R.id.input_new_pwd1)).getText().toString());
        type(change, "123456", "abcdef", "abcdef");
        TestBackend.await(change::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The backend now holds the new password for the demo phone, so the change reached it, not
        // only the screen.
        assertEquals("abcdef", State.str(backend.state().userByPhone("13800000000"), "password"));
    }
}
