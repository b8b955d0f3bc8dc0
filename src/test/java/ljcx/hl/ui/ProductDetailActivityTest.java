/*
 * Drives the goods detail screen under Robolectric against the test backend that the rule sets up
 * for each test. The first test loads goods "1" and checks its name, price label and two reviews.
 * It then collects the goods, checks the stored collection row, taps buy and reads the extras
 * handed to SubmitOrderActivity. The second test takes the backend down before the screen starts
 * and checks that buy then starts nothing.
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
import org.robolectric.shadows.ShadowToast;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods page opened from a goods row; collect it, then buy it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    /**
     * JUnit requires rule fields to be public. backend.state() exposes the tables that the
     * assertions read.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsTheGoodsCollectsItAndBuysIt() {
        TestBackend.loginDemo();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commodityid", "1");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        TextView name = activity.findViewById(R.id.product_name);
        // The name is filled only after the load reply is handled, so the test waits for non-empty
        // text instead of asserting right after setup.
        TestBackend.await(() -> name.getText().length() > 0);
        assertEquals("双人火锅套餐", name.getText().toString());
        assertEquals("优惠价：158.00", ((TextView) activity.findViewById(R.id.product_originalcost)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.product_evaluation)).getAdapter().getItemCount());
        TestBackend.click(activity.findViewById(R.id.product_collect));
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Matches a JSON fragment of the collections table's text form, so it relies on kind
        // coming directly before targetId in the stored object.
        assertTrue(backend.state().table("collections").toString().contains("\"kind\":\"goods\",\"targetId\":\"1\""));
        TestBackend.click(activity.findViewById(R.id.product_pay));
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // see the next start, not this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("158.00", next.getStringExtra("price"));
        assertEquals("蜀香火锅", next.getStringExtra("store_name"));
    }

    @Test
    public void buyTappedAfterAFailedLoadOpensNothing() {
        TestBackend.loginDemo();
        // The backend goes down before setup, so the screen's very first load fails.
        backend.down();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commodityid", "1");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        // Lets the failed reply be handled before buy is tapped.
        TestBackend.awaitReplies();
        TestBackend.click(activity.findViewById(R.id.product_pay)); // SubmitOrderActivity would have no price
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
