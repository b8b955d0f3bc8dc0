/*
 * Checks the all-orders screen after a demo login. One test buys an order through OrderSteps so
 * four orders show. It then reads each row's state and action texts and taps the action buttons,
 * reading which screen the list asked to start and with which extras. The other test fills a first
 * page and runs OrderSteps' path for a failed load-more.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** All orders, each with the action its state offers. */
@RunWith(RobolectricTestRunner.class)
public class AllOrdersActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void everyOrderWithItsAction() {
        // The out_trade_no of the order just bought is kept to compare with the one the pay button
        // passes on to PaymentActivity.
        String number = OrderSteps.buy(false, 1).getStringExtra("out_trade_no");
        AllOrdersActivity a = Robolectric.buildActivity(AllOrdersActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        // Three orders the backend state already holds plus the one just bought; the wait also
        // covers the reply to the list request.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 4);
        String[] types = {"待支付", "待评价", "已完成", "已完成"};
        String[] rights = {"取消订单", "评价", "", ""};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], OrderSteps.text(rv, i, R.id.order_type));
            assertEquals(rights[i], OrderSteps.text(rv, i, R.id.order_right));
        }
        assertEquals("立即支付", OrderSteps.text(rv, 0, R.id.order_left));
        OrderSteps.tap(rv, 0, R.id.order_left);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(number, next.getStringExtra("out_trade_no"));
        assertEquals("18.00", next.getStringExtra("total_amount"));
        OrderSteps.tap(rv, 1, R.id.order_right);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("commentstate"));
        // With 0 in place of a view id, the tap is expected to open the order's details; the
        // asserts below check the screen and the order id 1.
        OrderSteps.tap(rv, 3, 0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("sorderid"));
    }

    @Test
    public void aFailedLoadMoreSkipsNoPage() {
        // 20 added orders fill the first page exactly, so loading more has a second page to fetch;
        // with the state's 3 other orders the full count is 23.
        OrderSteps.addOrders(backend, "1", 20);
        AllOrdersActivity a = Robolectric.buildActivity(AllOrdersActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 20);
        // A load-more that fails is followed by one that works; reaching 23, not 20, shows the
        // retry fetched the page the failure missed instead of skipping past it.
        OrderSteps.loadMoreAfterAFailure(backend, rv);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 23);
    }
}
