/*
 * Follows the income tab's screens after the demo login. It covers the share summary and share
 * button, the rules page in a web view, and the friends screen with its two levels and inviter. It
 * also covers one friend's page and share link, and the revenue list. Each screen is opened by a
 * click and taken with TestBackend.next from the activity that started it. Asynchronous loads are
 * waited on with await before their text is read.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ljcx.hl.R;
import ljcx.hl.TestBackend;
import me.xiaopan.android.preference.PreferencesUtils;

import static ljcx.hl.ui.WalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the income tab, the friends, their lists, a friend's share, the revenue list and the rules page. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void friendsRevenueRulesAndShares() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The summary reports two shares and 16.70 earned, both taken from the backend's demo
        // data.
        TestBackend.await(() -> text(main, R.id.share_text).equals("您已成功分享2人,累计获得收益16.70元"));
        TestBackend.click(main.findViewById(R.id.share_btn));
        // The shared text is the app's prefix followed by the share URL that login stored in
        // preferences.
        assertEquals("惠了 " + PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "shareURL"), shared(main));

        TestBackend.click(main.findViewById(R.id.share_rule));
        ShareWebActivity rules = TestBackend.next(main, ShareWebActivity.class);
        // The rules page loads an image URL under the backend's base address.
        TestBackend.await(() -> (backend.base() + "/hl/Files/Base/App/shareRule.png")
                .equals(shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl()));

        TestBackend.click(main.findViewById(R.id.share_friend_img));
        FriendActivity friends = TestBackend.next(main, FriendActivity.class);
        // After waiting for the second-level count, the test checks the first level (2 people) and
        // that the demo user has no inviter.
        TestBackend.await(() -> text(friends, R.id.two_friend_num).equals("1人"));
        assertEquals("2人", text(friends, R.id.one_friend_num));
        assertEquals("无", text(friends, R.id.share_inviter));

        TestBackend.click(friends.findViewById(R.id.share_one_friend));
        PeopleListActivity people = TestBackend.next(friends, PeopleListActivity.class);
        RecyclerView list = people.findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        // Touching the first row opens that friend's page. Its share link carries userid=2.
        TestBackend.touchRow(list, 0, 0);
        FansActivity fan = TestBackend.next(people, FansActivity.class);
        assertEquals("1人", text(fan, R.id.frist_people));
        TestBackend.click(fan.findViewById(R.id.share_friend));
        assertEquals("惠了 " + backend.base() + "/share?userid=2", shared(fan));

        TestBackend.click(friends.findViewById(R.id.title_right_img));
        ShareRevenueActivity revenue = TestBackend.next(friends, ShareRevenueActivity.class);
        // The revenue screen shows the same 16.70 total, prefixed with the yuan sign.
        assertEquals("￥16.70", text(revenue, R.id.share_profits));
        RecyclerView rebates = revenue.findViewById(R.id.swipe_target);
        TestBackend.await(() -> rebates.getAdapter().getItemCount() == 3);
        TextView name = TestBackend.row(rebates, 0).findViewById(R.id.revenue_name);
        // The first of the three rebate rows names a second-level friend.
        assertEquals("老张(2级好友）", name.getText().toString());
    }

    /** The text handed to Android's share chooser, which the activity started last. */
    private static String shared(android.app.Activity activity) {
        // Each call takes the next started intent off the shadow, so it must follow the click that
        // started the chooser. The chooser wraps the send intent whose EXTRA_TEXT is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }
}
