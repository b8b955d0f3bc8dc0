/*
 * Tests the shop bill screen for one shop at an 8.5 discount: the sum to pay is the bill less its
 * undiscounted part, times 0.85, with that part added back. Confirming creates an unpaid shop
 * order and starts the payment screen with the sum. The second test repeats this under a German
 * default locale, after a lone "." in both fields.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Locale;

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

/** Pay a bill at a shop, the discount applied to all but the part without discount. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    /** PayActivity for 蜀香火锅 at 8.5 as ShopDetailActivity starts it. */
    private static PayActivity open() {
        Bundle b = new Bundle();
        b.putSerializable("storeid", "1");
        b.putSerializable("storeagio", "8.5");
        b.putSerializable("types", "");
        b.putSerializable("store_name", "蜀香火锅");
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtras(b)).setup().get();
    }

    @Test
    public void discountedBillGoesToPayment() {
        PayActivity a = open();
        assertEquals("全场8.5折", ((TextView) a.findViewById(R.id.pay_discount)).getText().toString());
        ((EditText) a.findViewById(R.id.amount_consumption)).setText("200");
        ((EditText) a.findViewById(R.id.amount_discount)).setText("20");
        // (200 − 20) × 0.85 = 153, plus the 20 without discount gives 173.00.
        assertEquals("￥173.00", ((TextView) a.findViewById(R.id.amount_pay)).getText().toString());
        TestBackend.click(a.findViewById(R.id.pay_sure));
        TestBackend.await(a::isFinishing);
        Intent payment = shadowOf(a).getNextStartedActivity();
        assertEquals("173.00", payment.getStringExtra("total_amount"));
        // The payment intent carries type "0" for this shop bill.
        assertEquals("0", payment.getStringExtra("type"));
        JsonObject order = OrderSteps.order(backend, payment.getStringExtra("out_trade_no"));
        assertEquals("shop", State.str(order, "kind"));
        // The order keeps both the full bill, 200.00, and the sum paid.
        assertEquals("200.00", State.str(order, "dealamount"));
        assertEquals("173.00", State.str(order, "factdealmoney"));
        assertEquals("未支付", State.str(order, "state"));
    }

    @Test
    public void aLonePointOrACommaLocaleKeepsTheSum() {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, so a sum formatted with the default locale would
        // read "173,00" on screen and in the amounts sent on.
        Locale.setDefault(Locale.GERMANY); // a device that writes 173,00
        try {
            PayActivity a = open();
            EditText consumption = a.findViewById(R.id.amount_consumption);
            EditText plain = a.findViewById(R.id.amount_discount);
            consumption.setText(".");
            plain.setText(".");
            // A lone point must count as zero rather than fail to parse.
            assertEquals("￥0.00", ((TextView) a.findViewById(R.id.amount_pay)).getText().toString());
            consumption.setText("200");
            plain.setText("20");
            assertEquals("￥173.00", ((TextView) a.findViewById(R.id.amount_pay)).getText().toString());
            TestBackend.click(a.findViewById(R.id.pay_sure));
            TestBackend.await(a::isFinishing);
            Intent payment = shadowOf(a).getNextStartedActivity();
            assertEquals("173.00", payment.getStringExtra("total_amount"));
            // The backend's order also holds the sum with a decimal point.
            assertEquals("173.00", State.str(OrderSteps.order(backend, payment.getStringExtra("out_trade_no")), "factdealmoney"));
        } finally {
            // Restored in finally so that later tests in the same JVM keep their locale.
            Locale.setDefault(locale);
        }
    }
}
