/*
 * Tests the list of shops of one kind: it opens the list for kind "2", waits for its two rows,
 * checks the second row's name, and checks that touching that row starts ShopDetailActivity with
 * store id "5".
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shops of one kind, opened from a shop page's "more nearby" row; a row opens its shop. */
@RunWith(RobolectricTestRunner.class)
public class NearStroeActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheShopsOfTheKindAndOpensOne() {
        Bundle bundle = new Bundle();
        // The kind code goes in as a Serializable string in a Bundle, the form the activity reads
        // from its extras.
        bundle.putSerializable("kindcode", "2");
        NearStroeActivity activity = Robolectric.buildActivity(NearStroeActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        TextView name = TestBackend.row(list, 1).findViewById(R.id.store_name);
        assertEquals("万达影城", name.getText().toString());
        TestBackend.touchRow(list, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // Store id "5" is the same shop the nearby list puts first.
        assertEquals("5", next.getStringExtra("storeid"));
    }
}
