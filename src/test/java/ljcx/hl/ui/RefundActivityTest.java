/*
 * Tests the refund request screen, started with order number, payment kind and total as extras, as
 * the to-use order list starts it. The balance test buys and pays from the wallet, then checks
 * that an empty reason is refused. With a reason filled in, the order must become refunded with
 * that reason, the user's balance must change and the order must show in the refund tab. The
 * WeChat test checks that a refusal from the backend leaves the screen open with its dialog
 * closed. The last test seeds 21 refunded orders so the refund tab needs a second page, and checks
 * that page is fetched again after a failure.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.ui.fragment.RefundFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Ask for the refund of an order paid from the wallet, as the to-use list opens it; it moves to the refund tab. */
@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Every test here acts as the logged-in demo user, so login runs before each one.
     */
    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    /** RefundActivity as the to-use list starts it for an order. */
    private static RefundActivity refund(String number, String king, String total) {
        Bundle b = new Bundle();
        b.putSerializable("number", number);
        b.putSerializable("king", king);
        b.putSerializable("total", total);
        return Robolectric.buildActivity(RefundActivity.class, new Intent().putExtras(b)).setup().get();
    }

    @Test
    public void balanceRefundNeedsAReasonAndGivesTheMoneyBack() {
        TestBackend.setPayPassword("123456");
        Intent payment = OrderSteps.buy(false, 2);
        // The order number comes from the payment intent's out_trade_no extra. The same number is
        // handed to the refund screen and used to look the order up in the backend.
        String number = payment.getStringExtra("out_trade_no");
        // A balance payment counts as done only when its screen closes, so the wait is on
        // isFinishing.
        TestBackend.await(OrderSteps.payByBalance(payment, "123456")::isFinishing);
        RefundActivity a = refund(number, "余额支付", "36.00");
        // First tap with the reason box still empty: only the toast may appear, and the screen
        // must stay open.
        TestBackend.click(a.findViewById(R.id.refund_sure));
        assertEquals("请填写退款理由", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.refund_edit)).setText("临时有事");
        TestBackend.click(a.findViewById(R.id.refund_sure));
        TestBackend.await(a::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = OrderSteps.order(backend, number);
        assertEquals("已退款", State.str(order, "state"));
        assertEquals("临时有事", State.str(order, "refundReason"));
        // After the refund, the balance of user "1" is read straight from the backend's users
        // table.
        assertEquals("268.50", State.str(backend.state().find("users", "1"), "balance"));
        RecyclerView refunded = OrderSteps.list(OrderSteps.open(3), RefundFragment.class, 1);
        assertEquals("已退款", OrderSteps.text(refunded, 0, R.id.order_type));
    }

    @Test
    public void weChatRefundAsksForTheTotalInFenAndItsFailureClosesTheDialog() {
        // seed order 1: a WeChat bill of 170.00, its total given here with one decimal
        RefundActivity a = refund("24031018500000001", "微信支付", "170.0");
        ((EditText) a.findViewById(R.id.refund_edit)).setText("临时有事");
        // With the WeChat kind, the backend refuses because no payment was received, so the
        // refusal toast is expected and the screen stays open.
        TestBackend.click(a.findViewById(R.id.refund_sure));
        // Lets the refusal be handled before the toast and dialog are checked.
        TestBackend.awaitReplies();
        assertEquals("微信支付未收到该订单的付款，无法退款", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed on the failure path; otherwise it would stay over the
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());

        // A second screen for the same order, with the offline kind and a two-decimal total; its
        // tap must not leave a dialog showing either.
        RefundActivity other = refund("24031018500000001", "线下支付", "170.00");
        ((EditText) other.findViewById(R.id.refund_edit)).setText("临时有事");
        TestBackend.click(other.findViewById(R.id.refund_sure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedLoadMoreOfRefundsAsksForItsPageAgain() {
        for (int i = 0; i < 21; i++) { // 21 refunded orders: a second page of one
            // Each copy is a deepCopy of order 1, so changing its id and state leaves the seed row
            // untouched. newId gives every copy a fresh id.
            JsonObject o = backend.state().find("orders", "1").deepCopy();
            o.addProperty("id", backend.state().newId("orders"));
            o.addProperty("state", "已退款");
            backend.state().table("orders").add(o);
        }
        RecyclerView list = OrderSteps.list(OrderSteps.open(3), RefundFragment.class, 20);
        // The 21st row can only come from the second page, so the final wait shows that page was
        // asked for again after the failure.
        OrderSteps.loadMoreAfterAFailure(backend, list);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 21);
    }
}
