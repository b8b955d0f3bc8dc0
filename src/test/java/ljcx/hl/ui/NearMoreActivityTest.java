/*
 * Tests the nearby-shops list. One test gives the device a location, lets Home post it so the
 * backend records one device, then opens the list from Home and checks that the nearest shop comes
 * first and that touching it starts its page with its store id. The other adds shop rows so the
 * list needs more than one page, and checks that a load-more that fails while the backend is down
 * is made good by the next one.
 */
package ljcx.hl.ui;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shops near the device, from the home page's "more" (the home page posted the device's place). */
@RunWith(RobolectricTestRunner.class)
public class NearMoreActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void nearestShopComesFirstAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the app could not read the location set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(113.6489);
        here.setLatitude(34.7318);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The devices table gets its row only once Home has sent the place; the list is built
        // after that.
        TestBackend.await(() -> backend.state().rows("devices").size() == 1);
        TestBackend.click(main.findViewById(R.id.home_near_more));

        NearMoreActivity near = Robolectric.buildActivity(NearMoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = near.findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 7);
        TestBackend.touchRow(list, 0, 0);
        // Row 0 must be the nearest shop, whose touch starts the page for store id "5".
        assertEquals("万达影城", ((TextView) list.getChildAt(0).findViewById(R.id.store_name)).getText().toString());
        assertEquals("5", shadowOf(near).getNextStartedActivity().getStringExtra("storeid"));
    }

    @Test
    public void aFailedLoadMoreGetsItsPageOnTheNextOne() {
        for (int i = 0; i < 4; i++) {
            // Each copy is a deep copy of the first shop with the new id "b0" to "b3", so the
            // table grows by four and the original row is untouched.
            JsonObject shop = backend.state().rows("shops").get(0).deepCopy();
            shop.addProperty("id", "b" + i);
            backend.state().table("shops").add(shop);
        }
        NearMoreActivity near = Robolectric.buildActivity(NearMoreActivity.class).setup().get();
        RecyclerView list = near.findViewById(R.id.swipe_target);
        // The first load stops at 10 rows, which leaves at least one row for a further page.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 10);
        OrderSteps.loadMoreAfterAFailure(backend, list);
        // The eleventh row comes only if the failed request did not move the page on; had it
        // moved, the retry would ask past the remaining rows.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 11);
    }
}
