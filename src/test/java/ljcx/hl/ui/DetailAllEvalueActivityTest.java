/*
 * Tests the shop review screen and its good, middle and bad tabs against the backend replacement.
 * open() starts the screen with a shop id, as the shop page does, and waits for the tab counts and
 * the good tab's first page. list() finds a tab's list through its fragment. addReviews() writes
 * extra rows into the backend's reviews table, and pullUp() drags up at a list's last row to load
 * more. A page holds 20 rows, so a count over 20 needs a second page.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.ui.fragment.BadEvalueFragment;
import ljcx.hl.ui.fragment.GoodEvalueFragment;

import static org.junit.Assert.assertEquals;

/** All reviews of a shop in good/middle/bad tabs with counts; load more in a tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailAllEvalueActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opens the reviews as the shop page's "more reviews" row does; answers the good tab's list once shown. */
    private DetailAllEvalueActivity open(String storeid, int goodRows) {
        // The store id goes into a Bundle as a Serializable extra of the intent that builds the
        // screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeid", storeid);
        DetailAllEvalueActivity activity = Robolectric.buildActivity(DetailAllEvalueActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs appear only once the counts have loaded, so all three are awaited before the
        // first title is read.
        TestBackend.await(() -> tabs.getTabCount() == 3);
        assertEquals("好评(" + goodRows + ")", tabs.getTabAt(0).getText().toString());
        RecyclerView list = list(activity, GoodEvalueFragment.class);
        // The first page holds at most 20 rows: for 25 good reviews 20 show, for 1 just 1.
        TestBackend.await(() -> list.getAdapter().getItemCount() == Math.min(goodRows, 20));
        return activity;
    }

    /** The list of the tab's fragment. */
    private static RecyclerView list(DetailAllEvalueActivity activity, Class<? extends Fragment> tab) {
        // Takes the first attached fragment of the tab's class; get() fails the test if that tab
        // has none.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get();
        return fragment.getView().findViewById(R.id.swipe_target);
    }

    /** Adds n reviews of the shop with the grade, texts text0, text1, ... from the oldest. */
    private void addReviews(String storeid, int grade, String text, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject r = new JsonObject();
            // Ids r0, r1, ... with times one minute apart from 10:10, so r0 is the oldest; 24
            // reviews run up to 10:33.
            r.addProperty("id", "r" + i);
            r.addProperty("kind", "shop");
            r.addProperty("targetId", storeid);
            // The grade picks the tab: the tests use 4 for the good tab and 1 for the bad one.
            r.addProperty("grade", grade);
            r.addProperty("text", text + i);
            r.addProperty("time", "2024-01-01 10:" + (10 + i) + ":00");
            r.addProperty("reply", "");
            backend.state().table("reviews").add(r);
        }
    }

    /** Scrolls the list to its last row and pulls up there, as a finger does to load more. */
    private static void pullUp(RecyclerView list, int last) {
        // Scrolling and then laying the list out through TestBackend.row puts the last row on
        // screen before the touch.
        list.scrollToPosition(last);
        TestBackend.row(list, last);
        // The drag is sent to the list's parent, not to the list itself.
        View swipe = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Moves from y 1500 to 1000 over 100 ms at x 500: a 500-pixel drag upwards.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 1000, 0));
    }

    @Test
    public void tabsCountTheShopsReviewsAndShowReplies() {
        // Shop 1 holds one review in each tab, and its good review has a reply from the shop.
        DetailAllEvalueActivity activity = open("1", 1);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("中评(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("差评(1)", tabs.getTabAt(2).getText().toString());
        TextView reply = TestBackend.row(list(activity, GoodEvalueFragment.class), 0).findViewById(R.id.evaluate_reply_content);
        assertEquals("店家回复：感谢光临，欢迎再来！", reply.getText().toString());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheSecondPage() {
        // The 24 added reviews and the one good review shop 2 already has make 25: 20 on the first
        // page, 5 on the second.
        addReviews("2", 4, "好吃", 24);
        RecyclerView list = list(open("2", 25), GoodEvalueFragment.class);
        pullUp(list, 19);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        TextView last = TestBackend.row(list, 24).findViewById(R.id.evaluate_content);
        // Newest reviews come first, so the last of the 25 rows is the oldest added one, text 好吃0.
        assertEquals("好吃0", last.getText().toString());
    }

    @Test
    public void aFailedLoadMoreInTheBadTabGetsItsPageOnTheNextOne() {
        // 21 bad reviews make a first page of 20 with 1 left for page two; shop 2's good tab stays
        // at 1.
        addReviews("2", 1, "难吃", 21);
        DetailAllEvalueActivity activity = open("2", 1);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView list = list(activity, BadEvalueFragment.class);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 20);
        // The first pull fails while the backend is down. After up(), the second pull must still
        // fetch page two, bringing the list to 21 rather than skipping that page.
        backend.down();
        pullUp(list, 19);
        TestBackend.awaitReplies();
        backend.up();
        pullUp(list, 19);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 21);
    }
}
