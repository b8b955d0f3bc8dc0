/*
 * Builds the share-rules screen, checks its title bar text, then waits until the picture view
 * holds a drawable. The picture is not yet present when setup returns, so the test waits instead
 * of asserting at once.
 */
package ljcx.hl.ui;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;

/** The share-rules picture screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareRuleActivityTest {

    @Test
    public void showsTheRulesPicture() {
        ShareRuleActivity activity = Robolectric.buildActivity(ShareRuleActivity.class).setup().get();
        assertEquals("分享规则", ((TextView) activity.findViewById(R.id.title_back)).getText().toString());
        ImageView picture = activity.findViewById(R.id.share_rule);
        TestBackend.await(() -> picture.getDrawable() != null);
    }
}
