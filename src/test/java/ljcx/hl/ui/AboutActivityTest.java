/*
 * Checks the app's update offer against the backend replacement. The test raises the version code
 * held in the backend state, then opens the personal tab through TestBackend so the check it makes
 * there runs. It turns the offer down and asks again from About. Dialogs are read through
 * Robolectric's record of the latest dialog, so each check depends on which dialog was shown last.
 */
package ljcx.hl.ui;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;

/** A newer version is offered at start and can be ignored; About then says so and checks again. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void offersTheNewerVersion() {
        // Written before any screen starts, so the check made when the personal tab opens already
        // gets 306, which the app offers as a newer version.
        backend.state().data().getAsJsonObject("app").getAsJsonObject("version").addProperty("code", "306");
        MainActivity main = TestBackend.personalTab();
        // Waits out every posted request, the version check included, so the offer dialog exists
        // before it is read as the latest one.
        TestBackend.awaitReplies();
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性。", offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.NEGATIVE).performClick();

        TestBackend.click(main.findViewById(R.id.person_about));
        AboutActivity about = TestBackend.next(main, AboutActivity.class);
        assertEquals("有新版本更新", ((TextView) about.findViewById(R.id.about_new_version)).getText().toString());
        TestBackend.click(about.findViewById(R.id.about_version_update));
        // Compares against the first dialog by identity, so the wait ends only once the second
        // check has shown a new dialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != offer);
        assertEquals("修复已知问题，提升稳定性。", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
