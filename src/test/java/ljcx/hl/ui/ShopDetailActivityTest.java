/*
 * Tests the shop page. The open helper builds it with one id extra and an optional kind, and
 * returns once the name is shown. The banner test opens it from ad "2" and checks the name, the
 * discount, one nearby shop, and the extras passed to the all-reviews and route screens. The
 * collect test taps collect twice and expects the collections table's text to be unchanged. The
 * last test takes the backend down and checks the phone toast and that pay starts nothing.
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
import org.robolectric.shadows.ShadowToast;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's page, opened from a home banner ad or by its id; collect and uncollect. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * key is the extra name, adId or storeid. kind is added only when non-null, so an open by
     * plain id carries no kind extra.
     */
    private ShopDetailActivity open(String key, String value, String kind) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        if (kind != null) bundle.putSerializable("kind", kind);
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        TextView name = activity.findViewById(R.id.shop_name);
        // The name stays empty until the shop's reply is handled, so a non-empty name marks the
        // load as done.
        TestBackend.await(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void bannerAdOpensItsShop() {
        ShopDetailActivity activity = open("adId", "2", "ad_store");
        assertEquals("万达影城", ((TextView) activity.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("9.5折", ((TextView) activity.findViewById(R.id.shop_discount)).getText().toString());
        RecyclerView near = activity.findViewById(R.id.shop_near);
        assertEquals(1, near.getAdapter().getItemCount());
        TestBackend.click(activity.findViewById(R.id.shop_evaluation_more));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAllEvalueActivity.class.getName(), next.getComponent().getClassName());
        // Opened through ad "2", the shop's own id passed to the reviews screen is "5".
        assertEquals("5", next.getStringExtra("storeid"));
        TestBackend.click(activity.findViewById(R.id.shop_address));
        next = shadowOf(activity).getNextStartedActivity();
        // Tapping the address opens the route screen with the shop's x and y as string extras.
        assertEquals(RouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("113.6489", next.getStringExtra("x"));
        assertEquals("34.7318", next.getStringExtra("y"));
    }

    @Test
    public void collectThenUncollectLeavesTheCollectionsAsTheyWere() {
        TestBackend.loginDemo();
        // Snapshot of the table as text before any change. The final equality needs collect then
        // uncollect to leave no row behind and no change of order.
        String before = backend.state().table("collections").toString();
        ShopDetailActivity activity = open("storeid", "1", null);
        TestBackend.click(activity.findViewById(R.id.shop_collect));
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.state().table("collections").toString().contains("\"kind\":\"shop\",\"targetId\":\"1\""));
        // A second tap on the same view removes the collection.
        TestBackend.click(activity.findViewById(R.id.shop_collect));
        TestBackend.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.state().table("collections").toString());
    }

    @Test
    public void phoneOrPayTappedAfterAFailedLoad() {
        TestBackend.loginDemo();
        // The backend goes down before setup, so the shop never loads and phone and pay have no
        // shop data.
        backend.down();
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeid", "1");
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        TestBackend.awaitReplies();
        // With no shop loaded, the phone tap only shows a toast.
        TestBackend.click(activity.findViewById(R.id.shop_phone));
        assertEquals("商家暂时不支持电话拨打", ShadowToast.getTextOfLatestToast());
        TestBackend.click(activity.findViewById(R.id.shop_pay)); // PayActivity would have no discount
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
