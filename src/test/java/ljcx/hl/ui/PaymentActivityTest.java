/*
 * Tests the payment screen with orders placed through OrderSteps.buy. Paying from the wallet with
 * the pay password opens a result screen, and the backend then marks the order paid and lowers the
 * demo user's balance. A wrong password, or a balance below the sum, leaves the order unpaid and
 * shows a toast. Choosing Alipay or WeChat ends in a failure message, keeps the screen open and
 * leaves the order unpaid.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Pay an order from the wallet with the pay password, or through the Alipay and WeChat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void balancePayShowsTheResultAndPaysTheOrder() {
        TestBackend.setPayPassword("123456");
        Intent payment = OrderSteps.buy(false, 2);
        // Two items of the 18.00 goods.
        assertEquals("36.00", payment.getStringExtra("total_amount"));
        String number = payment.getStringExtra("out_trade_no");
        PaymentActivity a = OrderSteps.payByBalance(payment, "123456");
        TestBackend.await(a::isFinishing);
        // The result screen is built from the started intent, so its amount and name come from
        // what PaymentActivity passed.
        Intent result = shadowOf(a).getNextStartedActivity();
        PayResultActivity r = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("￥36.00", ((TextView) r.findViewById(R.id.result_amount)).getText().toString());
        // The shop name is shown with the goods name in brackets.
        assertEquals("老街烩面(羊肉烩面)", ((TextView) r.findViewById(R.id.result_store_name)).getText().toString());
        assertEquals("已支付", State.str(OrderSteps.order(backend, number), "state"));
        // The balance of 268.50 less 36.00 gives 232.50.
        assertEquals("232.50", State.str(backend.state().find("users", "1"), "balance"));
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        TestBackend.setPayPassword("123456");
        Intent payment = OrderSteps.buy(false, 1);
        OrderSteps.payByBalance(payment, "654321");
        // The toast is polled because the password check is answered asynchronously.
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", State.str(OrderSteps.order(backend, payment.getStringExtra("out_trade_no")), "state"));
    }

    @Test
    public void tooSmallABalanceIsRefused() {
        TestBackend.setPayPassword("123456");
        // The dear goods cost 298.00, more than the 268.50 balance.
        Intent payment = OrderSteps.buy(true, 1);
        OrderSteps.payByBalance(payment, "123456");
        TestBackend.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", State.str(OrderSteps.order(backend, payment.getStringExtra("out_trade_no")), "state"));
        // A refusal leaves the balance untouched.
        assertEquals("268.50", State.str(backend.state().find("users", "1"), "balance"));
    }

    @Test
    public void alipayEndsUnpaid() {
        Intent payment = OrderSteps.buy(false, 1);
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        TestBackend.click(a.findViewById(R.id.text_zhifubao));
        TestBackend.click(a.findViewById(R.id.btn_pay_two));
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed payment the screen stays open for another try.
        assertFalse(a.isFinishing());
        assertEquals("未支付", State.str(OrderSteps.order(backend, payment.getStringExtra("out_trade_no")), "state"));
    }

    @Test
    public void weChatEndsUnpaid() {
        Intent payment = OrderSteps.buy(false, 1);
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        TestBackend.click(a.findViewById(R.id.text_weixin));
        TestBackend.click(a.findViewById(R.id.btn_pay_two));
        // The next screen is started asynchronously, so the test waits for the intent before
        // taking it.
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // WXPayEntryActivity is built from that intent and shows the failure result.
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("支付失败", ((TextView) w.findViewById(R.id.result_type)).getText().toString());
        assertEquals("用户取消交易", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("未支付", State.str(OrderSteps.order(backend, payment.getStringExtra("out_trade_no")), "state"));
    }
}
