/*
 * Registration tests start from the login screen's register link, ask for an SMS code for a new
 * number and enter a password. One test enters the code the backend stored for that number. It
 * expects the screen to close and the user to be saved with that password. The other test enters a
 * code that surely differs and expects a refusal toast, an open screen and no new user.
 */
package ljcx.hl.ui;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Register with an SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** From the login screen to RegisterActivity; the SMS code for 13900000001 is asked for and arrives. */
    private static RegisterActivity registerWithCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestBackend.click(login.findViewById(R.id.login_register));
        RegisterActivity register = TestBackend.next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000001");
        TestBackend.click(register.findViewById(R.id.register_get_code));
        // The code request is complete once the get_sms string shows as a toast, so the backend
        // holds the code by the time the caller reads it.
        TestBackend.await(() -> register.getString(R.string.get_sms).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.register_password)).setText("abc123");
        return register;
    }

    @Test
    public void registersTheNumberWithTheSmsCode() {
        RegisterActivity register = registerWithCode();
        ((EditText) register.findViewById(R.id.register_code)).setText(backend.state().code("13900000001"));
        TestBackend.click(register.findViewById(R.id.register_sure));
        TestBackend.await(register::isFinishing);
        assertEquals("abc123", State.str(backend.state().userByPhone("13900000001"), "password"));
    }

    @Test
    public void wrongCodeIsRefused() {
        RegisterActivity register = registerWithCode();
        String code = backend.state().code("13900000001");
        ((EditText) register.findViewById(R.id.register_code)).setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.click(register.findViewById(R.id.register_sure));
        // Failure changes no screen, so the test waits for all replies before checking the toast.
        TestBackend.awaitReplies();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A null from userByPhone means no user row was created for the number.
        assertNull(backend.state().userByPhone("13900000001"));
    }
}
