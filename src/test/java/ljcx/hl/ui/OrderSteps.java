package ljcx.hl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jungly.gridpasswordview.GridPasswordView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/** Steps the order tests share, each taken through the app's screens. */
final class OrderSteps {
    private OrderSteps() {
    }

    /** Buys `count` of seed goods 3 (老街烩面, 羊肉烩面 at 18.00) or 2 (蜀香火锅, 四人火锅套餐 at 298.00) as ProductDetailActivity
     * starts SubmitOrderActivity; answers the PaymentActivity intent. */
    static Intent buy(boolean dear, int count) {
        Bundle b = new Bundle();
        b.putSerializable("storeid", dear ? "1" : "2");
        b.putSerializable("commodityid", dear ? "2" : "3");
        b.putSerializable("goods_name", dear ? "四人火锅套餐" : "羊肉烩面");
        b.putSerializable("price", dear ? "298.00" : "18.00");
        b.putSerializable("costprice", dear ? "368.00" : "22.00");
        b.putSerializable("store_name", dear ? "蜀香火锅" : "老街烩面");
        Activity a = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent().putExtras(b)).setup().get();
        for (int i = 1; i < count; i++) {
            TestBackend.click(((ViewGroup) a.findViewById(R.id.amountView)).getChildAt(2));
        }
        TestBackend.click(a.findViewById(R.id.good_btn));
        TestBackend.await(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Chooses the wallet on PaymentActivity and confirms with the pay password. */
    static PaymentActivity payByBalance(Intent payment, String pw) {
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        TestBackend.click(a.findViewById(R.id.text_wallet));
        TestBackend.click(a.findViewById(R.id.btn_pay_two));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((GridPasswordView) d.findViewById(R.id.pswView)).getChildAt(0)).setText(pw);
        TestBackend.click(d.getActionButton(DialogAction.POSITIVE));
        return a;
    }

    /** Opens the order manager on a tab, as PersonalFragment does. */
    static OrdersActivity open(int item) {
        Bundle b = new Bundle();
        b.putSerializable("item", item);
        return Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /** The list of the order manager's tab of that class, once it holds `rows` rows. */
    static RecyclerView list(OrdersActivity a, Class<?> tab, int rows) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.swipe_target);
                TestBackend.await(() -> rv.getAdapter().getItemCount() == rows);
                return rv;
            }
        }
        throw new AssertionError(tab);
    }

    /** The backend's order with that number. */
    static JsonObject order(TestBackend backend, String number) {
        return backend.state().rows("orders").stream().filter(o -> State.str(o, "number").equals(number)).findFirst().get();
    }

    /** Adds `count` copies of the backend's order `like`, with new ids (10 on), so a list has more pages. */
    static void addOrders(TestBackend backend, String like, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject o = backend.state().find("orders", like).deepCopy();
            o.addProperty("id", String.valueOf(10 + i));
            backend.state().table("orders").add(o);
        }
    }

    /** Loads more on the list (any list in a SwipeToLoadLayout) while the network is down, then again once it is back up. */
    static void loadMoreAfterAFailure(TestBackend backend, RecyclerView rv) {
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) rv.getParent();
        TestBackend.awaitReplies();
        backend.down();
        swipe.setLoadingMore(true);
        TestBackend.awaitReplies();
        backend.up();
        swipe.setLoadingMore(true);
    }

    /** Taps row `row` of the list, on its child `childId` (0: the row itself). */
    static void tap(RecyclerView rv, int row, int childId) {
        View v = TestBackend.row(rv, row);
        if (childId != 0) {
            v = v.findViewById(childId);
        }
        int[] at = new int[2];
        int[] base = new int[2];
        v.getLocationInWindow(at);
        rv.getLocationInWindow(base);
        float x = at[0] - base[0] + v.getWidth() / 2f;
        float y = at[1] - base[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of view `id` in row `row` of the list, "" when the view is not shown. */
    static String text(RecyclerView rv, int row, int id) {
        TextView v = TestBackend.row(rv, row).findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }
}
