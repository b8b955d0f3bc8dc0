/*
 * Exercises the main screen's five tabs in Robolectric against the test backend. It covers the tab
 * labels and icons, pressing back twice to exit, the home tab's shop lists, city and location, and
 * the merchants tab's sorting, category filter, paging and map. It also covers the income tab's
 * share actions and the personal tab's profile and cache clearing. Helpers place the device with
 * locate, switch tabs by clicking the tab widget, find a tab fragment's view by its tag, and pull
 * the merchants list up to load more. The home tab's category choice is static, so tearDown clears
 * it after every test.
 */
package ljcx.hl.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.warmtel.expandtab.ExpandPopTabView;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.ui.fragment.HomeFragment;
import ljcx.hl.ui.fragment.MerchantFragment;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs; the home, merchants, income and personal tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @After
    public void tearDown() {
        AppApplication.clearCategoryPending(); // the category handed from the home tab is static
    }

    /** The device is at this place (longitude, latitude) with the location permission granted. */
    private static void locate(double x, double y) {
        Context app = RuntimeEnvironment.getApplication();
        // The permission and the position are set on the application's shadows, so they apply to
        // every activity built afterwards. Tests therefore call this before building MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // x is the longitude and y the latitude, matching the callers' (113.x, 34.x) argument
        // order.
        here.setLongitude(x);
        here.setLatitude(y);
        // The position becomes the GPS provider's last known location, which the screens read
        // instead of waiting for a fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Switches tabs the way a user would, by clicking the tab view at index, so the tab host's own
     * listeners run.
     */
    private static void tab(MainActivity main, int index) {
        TestBackend.click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index));
    }

    @Test
    public void fiveTabsWithIconsAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // There are five tabs, and the middle one has an empty label but still an icon.
        assertEquals(5, tabs.getTabCount());
        String[] texts = {"首页", "商家", "", "收入", "个人"};
        for (int i = 0; i < 5; i++) {
            assertEquals(texts[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.item_text)).getText().toString());
            assertNotNull(((ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.item_icon)).getDrawable());
        }
        // The home fragment fills the container at start, and clicking tab 1 swaps in the
        // merchants fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        tab(main, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MerchantFragment);

        // The first back press only toasts and keeps the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press calls System.exit. This security manager allows every permission but
        // throws on exit. That turns the call into an exception the test can catch and read the
        // status from.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            // The exit status must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed in finally, so later tests run without it even if an
            // assertion failed.
            System.setSecurityManager(null);
        }
        // Exit threw, yet the activity is finishing, so finish was requested before exit was
        // called.
        assertTrue(main.isFinishing());
    }

    /**
     * Each call takes the next started intent off the shadow, so calls must follow the order in
     * which the activities were started.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheShopsNearTheDeviceAndOpensThem() {
        TestBackend.loginDemo();
        locate(113.6489, 34.7318); // at 万达影城
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.home_hot);
        // Seven hot shops come from the backend, and the count reaching 7 shows the reply has been
        // applied.
        TestBackend.await(() -> hot.getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_notice).getVisibility()); // unread messages
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.home_type)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.home_exercise)).getAdapter().getItemCount());
        // Touching the first row both lays it out and clicks it. At the device's position its
        // distance reads 0m.
        TestBackend.touchRow(hot, 0, 0);
        View row = hot.getLayoutManager().findViewByPosition(0);
        assertEquals("万达影城", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        assertEquals("0m", ((TextView) row.findViewById(R.id.store_distance)).getText().toString());
        Intent shop = next(main);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen receives the store id as a String extra.
        assertEquals("5", shop.getStringExtra("storeid"));
        // Touching the second activity row opens a screen whose intent carries an ad id and the
        // kind ex_store.
        TestBackend.touchRow((RecyclerView) main.findViewById(R.id.home_exercise), 1, 0);
        shop = next(main);
        assertEquals("2", shop.getStringExtra("adId"));
        assertEquals("ex_store", shop.getStringExtra("kind"));
    }

    @Test
    public void homeWithoutALocationSaysSoAndPostsNoPlace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = main.findViewById(R.id.home_city);
        // No location was set, so the city text reports that locating failed.
        TestBackend.await(() -> city.getText().toString().startsWith("定位失败"));
        // awaitReplies lets any outstanding request finish before the check that no devices row
        // was added.
        TestBackend.awaitReplies();
        assertEquals(0, backend.state().rows("devices").size()); // no place 0,0 was posted
    }

    /** The device's geocoder, which answers once the screen that asked is gone. */
    @Implements(Geocoder.class)
    public static class LateGeocoder {
        /**
         * The test releases this latch only after the screen is destroyed. Until then every lookup
         * blocks in getFromLocation.
         */
        static final CountDownLatch gone = new CountDownLatch(1);

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
                throws InterruptedException {
            gone.await();
            // Once released, the lookup returns an empty list, so the late answer carries no
            // address.
            return Collections.emptyList();
        }
    }

    @Test
    @Config(shadows = LateGeocoder.class)
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws InterruptedException {
        locate(113.6489, 34.7318);
        // Because locate ran before the build, both Home's location lookup and the merchants load
        // start here.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tab(main.get(), 1);
        View merchants = tabView(main.get(), "商家");
        RecyclerView list = merchants.findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 7);
        pullUp(merchants); // asks for a page past the last shop
        main.pause().stop().destroy(); // while that page and Home's location are on their way
        // The geocoder answers only now, after the first activity is destroyed.
        LateGeocoder.gone.countDown();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // while Home loads
        // The test joins every thread with the location client's name, so their callbacks have run
        // before the replies are drained.
        for (Thread locating : Thread.getAllStackTraces().keySet()) {
            if (locating.getName().equals("AMapLocationClient")) locating.join();
        }
        TestBackend.awaitReplies(); // a late answer would find no activity or context
    }

    @Test
    public void cityPickerSetsTheHomeCity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.click(main.findViewById(R.id.home_city));
        // The picker is built from the intent that the city click started, and list item 1 is
        // clicked.
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, next(main)).setup().get();
        android.widget.ListView cities = picker.findViewById(R.id.city_list);
        cities.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // Choosing a city finished the picker and started MainActivity. Built from that intent,
        // the home city must read 北京.
        main = Robolectric.buildActivity(MainActivity.class, next(picker)).setup().get();
        TextView city = main.findViewById(R.id.home_city);
        TestBackend.await(() -> city.getText().toString().equals("北京"));
    }

    private static View tabView(MainActivity main, String tag) {
        // Each tab's fragment is registered under its label, so "商家" finds the merchants
        // fragment's root view.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The text of a view in a shown list row. */
    private static String rowText(RecyclerView list, int position, int id) {
        // The main looper is idled for 20 ms so pending layout runs first, because
        // findViewByPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** Opens a menu of the merchants tab and picks an entry in each of its lists in turn. */
    private static void choose(ExpandPopTabView menus, int menu, int... positions) {
        TestBackend.click(menus.getChildAt(menu));
        // The menu's lists sit in the latest popup window. List i gets positions[i], so a second
        // position picks within the list shown after the first pick.
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < positions.length; i++) {
            ((ListView) content.getChildAt(i)).performItemClick(null, positions[i], positions[i]);
        }
    }

    @Test
    public void merchantsSortByDistanceFilterByKindPageAndMap() {
        locate(113.6830, 34.7490); // at 净衣坊
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.home_hot);
        TestBackend.await(() -> hot.getAdapter().getItemCount() == 7); // the home tab posted the device's place
        tab(main, 1);
        View merchants = tabView(main, "商家");
        RecyclerView list = merchants.findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 7);
        // Before any sorting, the default order puts 蜀香火锅 first.
        assertEquals("蜀香火锅", rowText(list, 0, R.id.merchant_name));
        ExpandPopTabView menus = merchants.findViewById(R.id.expandtab_view);
        // Both menus are present once the view has two children, the kind menu and the sort menu.
        TestBackend.await(() -> menus.getChildCount() == 2);
        choose(menus, 1, 2); // 距离优先
        // Sorting by distance puts the shop at the device's position first, at 0m.
        TestBackend.await(() -> rowText(list, 0, R.id.merchant_name).equals("净衣坊"));
        assertEquals("0m", rowText(list, 0, R.id.merchant_distance));
        choose(menus, 0, 2, 1); // 休闲娱乐, KTV
        // Only one shop matches the KTV kind, and the kind menu's title changes to the chosen
        // entry.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("星光KTV", rowText(list, 0, R.id.merchant_name));
        assertEquals("KTV", ((TextView) menus.getChildAt(0)).getText().toString());

        // Pulling up past the single row finds no further page, so the test expects a toast and
        // the count stays 1.
        pullUp(merchants);
        TestBackend.await(() -> "没有更多店铺！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());

        TestBackend.click(merchants.findViewById(R.id.merchant_map));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next(main)).setup().get();
        TextView where = map.findViewById(R.id.map_location);
        // The map screen shows the device's longitude and latitude, rounded to three decimals in
        // the shown prefix.
        TestBackend.await(() -> where.getText().toString().startsWith("经度：113.683\n纬度：34.749"));
    }

    /** Scrolls the merchants list to its end and pulls it up, which loads more. */
    private static void pullUp(View merchants) {
        RecyclerView list = merchants.findViewById(R.id.swipe_target);
        // The list is scrolled to its last row and the looper idled, so the list is at its end
        // before the gesture starts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View pull = merchants.findViewById(R.id.swipeToLoadLayout);
        // A down, a move and an up event carry the touch 200 px upward over 20 ms of event time,
        // which makes the pull-up gesture.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void aFailedLoadMoreOfMerchantsIsAskedForAgain() {
        while (backend.state().rows("shops").size() < 21) { // one more than a page of 20
            // Each copy of the first shop is a deep copy, so adding a new id does not change the
            // original row.
            JsonObject shop = backend.state().rows("shops").get(0).deepCopy();
            shop.addProperty("id", backend.state().newId("shops"));
            backend.state().table("shops").add(shop);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        View merchants = tabView(main, "商家");
        RecyclerView list = merchants.findViewById(R.id.swipe_target);
        // The first page holds 20 shops, leaving the 21st for load-more.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 20);
        // With the backend down, the load-more request fails, so the failure toast appears and the
        // list keeps 20 rows.
        backend.down();
        pullUp(merchants);
        TestBackend.awaitReplies();
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // With the backend back up, a second pull must ask for the same page again and bring in
        // the 21st shop.
        backend.up();
        pullUp(merchants);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void homeCategoryReachesTheMerchantsTabFilteredAfterItWasShownOnce() {
        locate(113.6489, 34.7318);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The merchants tab is shown once before the home category is picked, which is the case
        // this test covers.
        tab(main, 1);
        RecyclerView all = tabView(main, "商家").findViewById(R.id.swipe_target);
        TestBackend.await(() -> all.getAdapter().getItemCount() == 7);
        tab(main, 0);
        RecyclerView kinds = main.findViewById(R.id.home_type);
        TestBackend.await(() -> kinds.getAdapter().getItemCount() == 4);
        // Touching the 美食 kind switches to the merchants tab, filtered to three shops.
        TestBackend.touchRow(kinds, 0, 0); // 美食
        View merchants = tabView(main, "商家");
        RecyclerView list = merchants.findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("蜀香火锅", rowText(list, 0, R.id.merchant_name));
        ExpandPopTabView menus = merchants.findViewById(R.id.expandtab_view);
        TestBackend.await(() -> menus.getChildCount() == 2);
        assertEquals("美食", ((TextView) menus.getChildAt(0)).getText().toString());
        // Opening the kind menu shows its first list. Its count shows that the kinds were not
        // added a second time.
        TestBackend.click(menus.getChildAt(0));
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(5, ((ListView) content.getChildAt(0)).getCount()); // 全部 and the four kinds, once
    }

    @Test
    public void homeCategoryOpensTheMerchantsTabWithTheDefaultSort() {
        locate(113.6489, 34.7318);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView kinds = main.findViewById(R.id.home_type);
        TestBackend.await(() -> kinds.getAdapter().getItemCount() == 4);
        TestBackend.touchRow(kinds, 0, 0); // 美食, before the merchants tab was ever shown
        // The merchants fragment exists after the category touch even though its tab was never
        // shown. Its sort menu keeps the default title.
        ExpandPopTabView menus = tabView(main, "商家").findViewById(R.id.expandtab_view);
        TestBackend.await(() -> menus.getChildCount() == 2);
        assertEquals("默认选择", ((TextView) menus.getChildAt(1)).getText().toString());
    }

    @Test
    public void incomeTabShowsTheSharesAndSharesTheApp() {
        TestBackend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the income tab. The summary loads asynchronously, so the test waits for its
        // text.
        tab(main, 3);
        TextView text = main.findViewById(R.id.share_text);
        TestBackend.await(() -> text.getText().toString().equals("您已成功分享2人,累计获得收益16.70元"));
        TestBackend.click(text);
        Intent revenue = next(main);
        assertEquals(ShareRevenueActivity.class.getName(), revenue.getComponent().getClassName());
        // FansCount is passed as the String "2", the number of shares in the summary.
        assertEquals("2", revenue.getStringExtra("FansCount"));
        TestBackend.click(main.findViewById(R.id.share_btn));
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose text ends with the share URL from preferences.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(PreferencesUtils.getString(main, "shareURL")));
    }

    @Test
    public void personalTabShowsTheProfileAndClearsTheCache() throws Exception {
        TestBackend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File cached = new File(main.getCacheDir(), "picture");
        // A 2048-byte file in the cache dir makes the shown cache size non-zero.
        Files.write(cached.toPath(), new byte[2048]);
        tab(main, 4);
        TextView name = main.findViewById(R.id.person_name);
        TestBackend.await(() -> name.getText().toString().equals("惠了小王"));
        // One order waits for evaluation, and none waits for payment, so that badge is hidden.
        assertEquals("1", ((TextView) main.findViewById(R.id.wait_evaluate_num)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.wait_pay_num).getVisibility());
        // Once the profile has loaded, payCode in preferences is 1.
        assertEquals("1", PreferencesUtils.getString(main, "payCode"));
        TextView size = main.findViewById(R.id.cacheSize);
        assertTrue(size.getText().toString().endsWith("KB")); // 2 KB and what Glide keeps
        TestBackend.click(main.findViewById(R.id.person_cache));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(cached.exists());
        assertEquals("0.00B", size.getText().toString());
        TestBackend.click(main.findViewById(R.id.wait_evaluate));
        Intent orders = next(main);
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        // The orders screen receives item as the Integer 2, which assertEquals compares with the
        // boxed 2.
        assertEquals(2, orders.getSerializableExtra("item"));
    }
}
