/*
 * Checks both tabs of the collections screen after a demo login. In the first tab, a long press on
 * the one collected shop asks for a confirmation; accepting it removes the shop from the list and
 * from the backend's collections table. In the second tab, a tap on the one collected goods starts
 * ProductDetailActivity with its id. The second tab's list is found through its fragment tag, so
 * the tab is switched and the looper idled first.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user's collections: remove a shop by long press; open a collected goods. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void removesACollectedShopAndOpensACollectedGoods() {
        TestBackend.loginDemo();
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView shops = activity.findViewById(R.id.swipe_target);
        TestBackend.await(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("万达影城", ((TextView) TestBackend.row(shops, 0).findViewById(R.id.store_name)).getText().toString());
        // A 1000 ms hold makes this a long press, which shows the confirmation dialog accepted on
        // the next line.
        TestBackend.touchRow(shops, 0, 1000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for both the toast and the emptied list.
        TestBackend.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && shops.getAdapter().getItemCount() == 0);
        // Searches the table's JSON text for any entry of kind shop, so no collected shop is left
        // in the backend.
        assertFalse(backend.state().table("collections").toString().contains("\"kind\":\"shop\""));

        ((FragmentTabHost) activity.findViewById(R.id.tabhost_collect)).setCurrentTab(1);
        // Idling lets the tab switch add its fragment, which findFragmentByTag needs before its
        // view can be searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView goods = activity.getSupportFragmentManager().findFragmentByTag("商品收藏").getView().findViewById(R.id.swipe_target);
        TestBackend.await(() -> goods.getAdapter().getItemCount() == 1);
        // A hold of 0 makes this a tap, which starts the product screen read below.
        TestBackend.touchRow(goods, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("commodityid"));
    }
}
