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

/** B2: register with an SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void registersTheNumberWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestBackend.click(login.findViewById(R.id.login_register));
        RegisterActivity register = TestBackend.next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000001");
        TestBackend.click(register.findViewById(R.id.register_get_code));
        TestBackend.await(() -> register.getString(R.string.get_sms).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.register_code)).setText(backend.state().code("13900000001"));
        ((EditText) register.findViewById(R.id.register_password)).setText("abc123");
        TestBackend.click(register.findViewById(R.id.register_sure));
        TestBackend.await(register::isFinishing);
        assertEquals("abc123", State.str(backend.state().userByPhone("13900000001"), "password"));
    }
}
