/*
 * Checks, starting from the personal tab, that the feedback text is stored by the backend together
 * with the token the app keeps in preferences, and that sending it leaves the orders table the
 * same size.
 */
package ljcx.hl.ui;

import android.widget.EditText;

import com.google.gson.JsonObject;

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

/** Feedback is recorded with its sender's token; no order is touched. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void sendsTheFeedback() {
        MainActivity main = TestBackend.personalTab();
        // The count is taken before sending and compared at the end, to show the feedback created
        // no order.
        int orders = backend.state().rows("orders").size();
        TestBackend.click(main.findViewById(R.id.person_feedback));
        FeedbackActivity feedback = TestBackend.next(main, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望增加更多商家");
        TestBackend.click(feedback.findViewById(R.id.feedback_sure));
        // Sending is asynchronous, so the test waits for the success toast before reading the
        // feedbacks table.
        TestBackend.await(() -> "已提交反馈！".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) relies on the feedbacks table being empty before this test.
        JsonObject row = backend.state().rows("feedbacks").get(0);
        assertEquals("希望增加更多商家", State.str(row, "content"));
        // The stored token must equal the one that login saved in preferences under "token".
        assertEquals(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token"), State.str(row, "token"));
        assertEquals(orders, backend.state().rows("orders").size());
    }
}
