/*
 * Tests personal info reached from the Personal tab. The nickname is changed on NicknameActivity
 * and its result handed back to PersonalActivity, which must show the new name, and the backend
 * must store it too. The QR screen then shows that name and an image address under the backend's
 * base for user 1.
 */
package ljcx.hl.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Personal info: the nickname changed through NicknameActivity, the QR code screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void changesTheNicknameAndShowsTheQrCode() {
        MainActivity main = TestBackend.personalTab();
        TestBackend.click(main.findViewById(R.id.person_name));
        PersonalActivity personal = TestBackend.next(main, PersonalActivity.class);
        assertEquals("惠了小王", text(personal, R.id.personal_nickname));

        TestBackend.click(personal.findViewById(R.id.personal_nickname_layout));
        // Peeked so the intent stays queued for next() below; the request is kept for handing back
        // the result.
        Intent request = shadowOf(personal).peekNextStartedActivityForResult().intent;
        NicknameActivity nickname = TestBackend.next(personal, NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.old_nickname)).setText("小王二号");
        TestBackend.click(nickname.findViewById(R.id.nickname_sure));
        TestBackend.await(nickname::isFinishing);
        // Robolectric does not carry a finished activity's result back by itself, so it is
        // delivered by hand with the code and data NicknameActivity set.
        shadowOf(personal).receiveResult(request, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("小王二号", text(personal, R.id.personal_nickname));
        // The change has reached the backend's record for the demo phone number.
        assertEquals("小王二号", State.str(backend.state().userByPhone("13800000000"), "nickname"));

        TestBackend.click(personal.findViewById(R.id.personal_qr_layout));
        QRActivity qr = TestBackend.next(personal, QRActivity.class);
        assertEquals("小王二号", text(qr, R.id.qr_name));
        // The QR image path sits under the backend's base address, in user 1's folder.
        assertEquals(backend.base() + "/hl/Files/User/1/qr.png", qr.getIntent().getStringExtra("QRcode"));
    }
}
