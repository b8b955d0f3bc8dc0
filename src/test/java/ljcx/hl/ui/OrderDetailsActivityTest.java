/*
 * Tests the order detail screen for two orders, a shop bill ("1") and a goods order ("3"). Each is
 * opened with the id and name the order lists pass, then its field texts are compared. A hidden
 * field reads as "", so the checks also cover which fields each kind of order shows.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;

/** The detail of a shop bill and of goods, as the order lists open it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    /**
     * Returns only once order_text1 has text, that is once the detail request has answered and
     * filled the screen.
     */
    private static OrderDetailsActivity open(String id, String name) {
        Bundle b = new Bundle();
        b.putSerializable("sorderid", id);
        b.putSerializable("sordername", name);
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtras(b)).setup().get();
        TestBackend.await(() -> text(a, R.id.order_text1).length() > 0);
        return a;
    }

    private static String text(OrderDetailsActivity a, int id) {
        TextView v = a.findViewById(id);
        // A hidden view reads as "" whatever text it still holds, so "" in a check means the field
        // is not shown.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    @Test
    public void shopBillAndGoodsShowTheirFields() {
        OrderDetailsActivity shop = open("1", "蜀香火锅");
        assertEquals("蜀香火锅", text(shop, R.id.order_details_name));
        assertEquals("8.5折", text(shop, R.id.order_details_discount));
        // A shop bill shows no cost price, only its discount rate.
        assertEquals("", text(shop, R.id.order_costprice));
        assertEquals("订单状态：已评价", text(shop, R.id.order_text2));
        assertEquals("实付金额：￥170.00", text(shop, R.id.order_text5));
        assertEquals("支付类型：微信支付", text(shop, R.id.order_text7));
        assertEquals("", text(shop, R.id.order_text10));

        OrderDetailsActivity goods = open("3", "万达影城2D电影票");
        // For goods the discount view holds the unit price; 2 items at 35.00 give the 70.00 total
        // checked below.
        assertEquals("￥35.00", text(goods, R.id.order_details_discount));
        assertEquals("￥50.00", text(goods, R.id.order_costprice));
        assertEquals("订单状态：待评价", text(goods, R.id.order_text2));
        assertEquals("购买数量：2", text(goods, R.id.order_text6));
        assertEquals("购买总价：￥70.00", text(goods, R.id.order_text7));
        // Only the goods order shows a use time.
        assertEquals("使用时间：2024-03-22 19:30:00", text(goods, R.id.order_text10));
    }
}
