/*
 * Walks the forgot-password flow from the login screen. The phone number requests an SMS code. A
 * wrong code is refused and the second step stays hidden. The right code shows the password
 * fields. Confirming the new password twice finishes the screen and stores the password for that
 * phone in the backend state. The real code is read from the backend only after the toast confirms
 * it was sent.
 */
package ljcx.hl.ui;

import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;

/** Forgot password: SMS code (a wrong one is refused), then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void resetsThePasswordAfterTheCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestBackend.click(login.findViewById(R.id.login_forget));
        ForgetActivity forget = TestBackend.next(login, ForgetActivity.class);
        ((EditText) forget.findViewById(R.id.forget_num)).setText("13800000000");
        TestBackend.click(forget.findViewById(R.id.forget_ob_code));
        TestBackend.await(() -> forget.getString(R.string.get_sms).equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.state().code("13800000000");
        ((EditText) forget.findViewById(R.id.forget_code)).setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.click(forget.findViewById(R.id.forget_next));
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // The new-password section forget_linear2 stays hidden until the code matches.
        assertEquals(View.GONE, forget.findViewById(R.id.forget_linear2).getVisibility());
        ((EditText) forget.findViewById(R.id.forget_code)).setText(code);
        TestBackend.click(forget.findViewById(R.id.forget_next));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_linear2).getVisibility());
        ((EditText) forget.findViewById(R.id.cag_new_pwd)).setText("654321");
        ((EditText) forget.findViewById(R.id.cag_again_pwd)).setText("654321");
        TestBackend.click(forget.findViewById(R.id.cag_pwd_htn));
        // The screen finishes only after the backend accepts the new password, so the test waits
        // for that before checking.
        TestBackend.await(forget::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The password is looked up by phone number and must now be 654321.
        assertEquals("654321", State.str(backend.state().userByPhone("13800000000"), "password"));
    }
}
