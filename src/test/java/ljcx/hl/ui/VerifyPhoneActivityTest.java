/*
 * Tests changing the bound phone. The helpers go from settings through VerifyPhoneActivity, which
 * shows the current number masked and requests its SMS code, then into BindPhoneActivity for the
 * new number 13900000002. One test enters the new number's real code and expects the phone
 * preference to change and user "1" to be found under the new number. The other tests enter a
 * surely wrong code at one of the two steps and expect a refusal and no change.
 */
package ljcx.hl.ui;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Change the bound phone: the old one verified by SMS, then the new one bound. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** SetActivity's 更换手机号 row opens VerifyPhoneActivity (bound_phone); the SMS code is asked for. */
    private static VerifyPhoneActivity verifyBoundPhone() {
        MainActivity main = TestBackend.personalTab();
        TestBackend.click(main.findViewById(R.id.person_set));
        SetActivity set = TestBackend.next(main, SetActivity.class);
        TestBackend.click(set.findViewById(R.id.set_change_phone));
        VerifyPhoneActivity verify = TestBackend.next(set, VerifyPhoneActivity.class);
        // The bound number 13800000000 is shown with its middle four digits masked.
        assertEquals("138****0000", ((TextView) verify.findViewById(R.id.txt_phone)).getText().toString());
        // The code request is sent before returning, so callers can read the code for 13800000000
        // from the backend.
        TestBackend.click(verify.findViewById(R.id.text_getCode));
        TestBackend.awaitReplies();
        return verify;
    }

    /** Past the old phone's check, BindPhoneActivity asks for the SMS code of the new phone 13900000002. */
    private BindPhoneActivity bindNewPhone() {
        VerifyPhoneActivity verify = verifyBoundPhone();
        ((EditText) verify.findViewById(R.id.input_code)).setText(backend.state().code("13800000000"));
        // The old phone's correct code moves the flow on to the bind screen.
        TestBackend.click(verify.findViewById(R.id.btn_verify));
        BindPhoneActivity bind = TestBackend.next(verify, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone_number)).setText("13900000002");
        TestBackend.click(bind.findViewById(R.id.get_code));
        TestBackend.awaitReplies();
        return bind;
    }

    @Test
    public void changesTheBoundPhone() {
        BindPhoneActivity bind = bindNewPhone();
        ((EditText) bind.findViewById(R.id.code)).setText(backend.state().code("13900000002"));
        TestBackend.click(bind.findViewById(R.id.sure_btn));
        TestBackend.await(bind::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "phone_num"));
        // User id "1" under the new number shows the existing user's phone was changed and no new
        // user was made.
        assertEquals("1", State.str(backend.state().userByPhone("13900000002"), "id"));
    }

    @Test
    public void wrongCodeForTheNewPhoneIsRefused() {
        BindPhoneActivity bind = bindNewPhone();
        String code = backend.state().code("13900000002");
        ((EditText) bind.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        // Whichever of 000000 and 111111 differs from the issued code was entered above, so this
        // code is wrong whatever the backend sent.
        TestBackend.click(bind.findViewById(R.id.sure_btn));
        TestBackend.awaitReplies();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // User 1 is still found under the old number, so nothing was rebound.
        assertEquals("1", State.str(backend.state().userByPhone("13800000000"), "id"));
    }

    @Test
    public void mismatchedCodeIsRefused() {
        VerifyPhoneActivity verify = verifyBoundPhone();
        String code = backend.state().code("13800000000");
        ((EditText) verify.findViewById(R.id.input_code)).setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.click(verify.findViewById(R.id.btn_verify));
        // The toast is asserted straight after the tap, with no wait for backend replies.
        assertEquals("验证码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }
}
