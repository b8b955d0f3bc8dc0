/*
 * Tests the pay-password screens. The first test goes from settings through the SMS check of the
 * bound phone to SetPayPwdActivity, sets a password and checks it in the backend. It then
 * refreshes settings, passes VerifyPayPwdActivity with the old password and sets a new one. The
 * second test checks that the set screen refuses an entry overwritten with different digits, and
 * that the verify screen refuses a shortened entry and opens nothing. Each password box is a
 * LinearLayout whose first child is the EditText the digits go into.
 */
package ljcx.hl.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Set the pay password after an SMS check, then change it after entering the old one. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPwdActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Writes the digits into child 0 of the given LinearLayout, cast to EditText; a layout whose
     * first child is something else would fail the cast.
     */
    private static void type(Activity a, int view, String digits) {
        ((EditText) ((LinearLayout) a.findViewById(view)).getChildAt(0)).setText(digits);
    }

    /** Types the new pay password twice and confirms it; waits for the screen to close. */
    private static void setTwice(SetPayPwdActivity a, String digits) {
        type(a, R.id.pswView_set, digits);
        type(a, R.id.pswView_set, digits);
        TestBackend.click(a.findViewById(R.id.btn_pay_pwd_sure));
        // Success shows as the screen finishing, which happens only after the backend reply.
        TestBackend.await(a::isFinishing);
    }

    @Test
    public void setsThenChangesThePayPassword() {
        MainActivity main = TestBackend.personalTab();
        TestBackend.click(main.findViewById(R.id.person_set));
        SetActivity set = TestBackend.next(main, SetActivity.class);
        TestBackend.click(set.findViewById(R.id.set_change_pay_password));
        VerifyPhoneActivity verify = TestBackend.next(set, VerifyPhoneActivity.class);
        TestBackend.click(verify.findViewById(R.id.text_getCode));
        // Waits for the code request to reach the backend, so state().code can return the code
        // that was sent.
        TestBackend.awaitReplies();
        ((EditText) verify.findViewById(R.id.input_code)).setText(backend.state().code("13800000000"));
        // 13800000000 is the demo user's bound phone, so its stored code passes the check and
        // opens SetPayPwdActivity.
        TestBackend.click(verify.findViewById(R.id.btn_verify));
        setTwice(TestBackend.next(verify, SetPayPwdActivity.class), "135790");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", State.str(backend.state().userByPhone("13800000000"), "payCode"));

        // Calling onStart directly makes settings read the pay-password state again, so the row
        // changes from the unset label to the change label.
        set.onStart();
        assertEquals("修改", ((TextView) set.findViewById(R.id.set_pay_password)).getText().toString());
        TestBackend.click(set.findViewById(R.id.set_change_pay_password));
        // Now that a pay password exists, the same row leads to VerifyPayPwdActivity instead of
        // the SMS check.
        VerifyPayPwdActivity old = TestBackend.next(set, VerifyPayPwdActivity.class);
        type(old, R.id.pswView, "135790");
        TestBackend.click(old.findViewById(R.id.nextStep_btn));
        setTwice(TestBackend.next(old, SetPayPwdActivity.class), "246802");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246802", State.str(backend.state().userByPhone("13800000000"), "payCode"));
    }

    @Test
    public void anEditedEntryIsNotTakenForThePayPassword() {
        // Logs in directly and builds the screens without extras, skipping the settings path.
        TestBackend.loginDemo();
        SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        type(set, R.id.pswView_set, "135790");
        type(set, R.id.pswView_set, "135790");
        // The third entry, 135791, differs from the two before it, so the confirm tap must give
        // the enter-password toast.
        type(set, R.id.pswView_set, "135791");
        TestBackend.click(set.findViewById(R.id.btn_pay_pwd_sure));
        assertEquals("请输入支付密码！", ShadowToast.getTextOfLatestToast());

        VerifyPayPwdActivity old = Robolectric.buildActivity(VerifyPayPwdActivity.class).setup().get();
        type(old, R.id.pswView, "135790");
        // 1357 has four digits, fewer than the six typed before; the verify screen must refuse it
        // and start nothing.
        type(old, R.id.pswView, "1357");
        TestBackend.click(old.findViewById(R.id.nextStep_btn));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());
    }
}
