/*
 * Builds the order screen with the goods extras as the detail screen passes them and taps the plus
 * button once to order two. It checks the total, the PaymentActivity intent and the unpaid order
 * saved in the backend.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buy goods, two of them, and go on to the payment. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void quantityTimesPriceIsOrdered() {
        Bundle b = new Bundle();
        b.putSerializable("storeid", "2");
        b.putSerializable("commodityid", "3");
        b.putSerializable("goods_name", "羊肉烩面");
        b.putSerializable("price", "18.00");
        b.putSerializable("costprice", "22.00");
        b.putSerializable("store_name", "老街烩面");
        SubmitOrderActivity a = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent().putExtras(b)).setup().get();
        // Child 2 of amountView is the increase button. One tap raises the count from 1 to 2, so 2
        // × 18.00 shows as ￥36.00.
        TestBackend.click(((ViewGroup) a.findViewById(R.id.amountView)).getChildAt(2));
        assertEquals("￥36.00", ((TextView) a.findViewById(R.id.good_total_prices)).getText().toString());
        TestBackend.click(a.findViewById(R.id.good_btn));
        // The screen finishes after the order reply, and only then is the payment intent read.
        TestBackend.await(a::isFinishing);
        Intent payment = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The subject is the store name followed by the goods name in brackets.
        assertEquals("老街烩面(羊肉烩面)", payment.getStringExtra("subject"));
        assertEquals("36.00", payment.getStringExtra("total_amount"));
        // out_trade_no carries the order number the backend stored, which is used to look the
        // order up.
        JsonObject order = OrderSteps.order(backend, payment.getStringExtra("out_trade_no"));
        assertEquals("2", State.str(order, "count"));
        assertEquals("36.00", State.str(order, "total"));
        assertEquals("未支付", State.str(order, "state"));
    }
}
