/*
 * Tests the order manager's three tabs with orders the app places through OrderSteps: a one-item
 * unpaid order for the unpaid tab, a two-item order paid from the wallet for the to-use tab, and
 * order "3" on the to-evaluate tab. Each tab's row button must start the next screen with the
 * right order fields. Another test cancels an unpaid order and checks that it is gone from both
 * the list and the backend. The last checks that a tab's load-more, retried after a failure, loses
 * no page.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.ui.fragment.WaitEvaluateFragment;
import ljcx.hl.ui.fragment.WaitPayFragment;
import ljcx.hl.ui.fragment.WaitUseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order manager's tabs, each with its action; cancelling an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void eachTabOffersItsAction() {
        // Sets the password that payByBalance enters below.
        TestBackend.setPayPassword("123456");
        String unpaid = OrderSteps.buy(false, 1).getStringExtra("out_trade_no");
        // Waits for the payment screen to finish, so the paid order has its final state before the
        // lists load.
        TestBackend.await(OrderSteps.payByBalance(OrderSteps.buy(false, 2), "123456")::isFinishing);
        OrdersActivity a = OrderSteps.open(0);

        // Only the 18.00 order is unpaid, so this tab holds one row.
        RecyclerView pay = OrderSteps.list(a, WaitPayFragment.class, 1);
        assertEquals("待支付", OrderSteps.text(pay, 0, R.id.order_type));
        OrderSteps.tap(pay, 0, R.id.order_left);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(unpaid, next.getStringExtra("out_trade_no"));
        // 18.00 is one item of the cheap goods.
        assertEquals("18.00", next.getStringExtra("total_amount"));

        // The tab strip's first child holds the tab views; index 1 is the second tab.
        TestBackend.click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1));
        RecyclerView use = OrderSteps.list(a, WaitUseFragment.class, 1);
        assertEquals("申请退款", OrderSteps.text(use, 0, R.id.order_right));
        OrderSteps.tap(use, 0, R.id.order_right);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("余额支付", next.getStringExtra("king"));
        // 36.00 is the two items at 18.00 paid from the wallet, hence the balance pay type passed
        // to the refund screen.
        assertEquals("36.00", next.getStringExtra("total"));

        TestBackend.click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(2));
        RecyclerView evaluate = OrderSteps.list(a, WaitEvaluateFragment.class, 1);
        OrderSteps.tap(evaluate, 0, R.id.order_right);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("sorderid"));
        // Order 3 is two items at 35.00, so its amount is 70.00.
        assertEquals("70.00", next.getStringExtra("commentmoney"));
    }

    @Test
    public void cancelledOrderIsGoneFromTheList() {
        String number = OrderSteps.buy(false, 1).getStringExtra("out_trade_no");
        OrdersActivity a = OrderSteps.open(0);
        RecyclerView pay = OrderSteps.list(a, WaitPayFragment.class, 1);
        OrderSteps.tap(pay, 0, R.id.order_right);
        // The cancel button asks for confirmation first.
        TestBackend.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        TestBackend.await(() -> "订单删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for 0 rows shows the list reloaded without the order.
        OrderSteps.list(a, WaitPayFragment.class, 0);
        assertTrue(backend.state().rows("orders").stream().noneMatch(o -> State.str(o, "number").equals(number)));
    }

    @Test
    public void aTabsFailedLoadMoreSkipsNoPage() {
        // Twenty copies of order 3 get ids 10 to 29, so tab 2 holds 21 orders.
        OrderSteps.addOrders(backend, "3", 20);
        // The first load shows 20, which leaves one order for the next page.
        RecyclerView evaluate = OrderSteps.list(OrderSteps.open(2), WaitEvaluateFragment.class, 20);
        OrderSteps.loadMoreAfterAFailure(backend, evaluate);
        // A 21st row means the retry asked for page two again rather than for a later page.
        TestBackend.await(() -> evaluate.getAdapter().getItemCount() == 21);
    }
}
