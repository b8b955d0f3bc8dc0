/*
 * Opens a shop's goods list with the store name and id as extras and waits for the two goods to
 * load. It checks the paid-amount text of the second row, and that touching that row starts
 * ProductDetailActivity for goods "2".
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

/** A shop's goods, opened from its page's "more goods" row; a row opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class ProductsMoreActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheShopsGoodsAndOpensOne() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_name", "蜀香火锅");
        bundle.putSerializable("storeid", "1");
        ProductsMoreActivity activity = Robolectric.buildActivity(ProductsMoreActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // The list fills only after the reply arrives, so the test waits on the adapter count
        // rather than asserting after setup.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        TextView paid = TestBackend.row(list, 1).findViewById(R.id.products_amount_paid);
        assertEquals("实付金额：￥298.00", paid.getText().toString());
        // Row 1 is the second of the two goods; the commodity id it passes on must be "2".
        TestBackend.touchRow(list, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("commodityid"));
    }
}
