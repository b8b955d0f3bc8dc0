/*
 * Tests the shop search screen: a keyword is typed and the search view tapped. A match must list
 * two shops, and touching the second must open store "3". A word with no match must show a toast
 * and leave the list empty. With 41 extra matching shops, a second load-more made while the first
 * is still pending must add only one page, taking the list from 20 to 40 rows.
 */
package ljcx.hl.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search shops by a word of their name or feature (opened from the home or merchant tab, no extras). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * screen and list.
     */
    private final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    private final RecyclerView list = activity.findViewById(R.id.swipe_target);

    /**
     * Sets the keyword, then taps search_text, the view that starts the search.
     */
    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        TestBackend.click(activity.findViewById(R.id.search_text));
    }

    @Test
    public void keywordFindsShopsAndOpensOne() {
        search("面");
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        TestBackend.touchRow(list, 1, 0);
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("storeid"));
    }

    @Test
    public void searchThatFindsNothingSaysSo() {
        search("游泳");
        TestBackend.await(() -> "没有搜素到该类型店铺".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecondPullWhileAPageLoadsLoadsNoMore() {
        // 41 copies named 分店0 to 分店40 all match the keyword: one full page of 20, a second of 20,
        // and at least one left over. A third page therefore exists, and a double load would show
        // as more than 40 rows.
        for (int i = 0; i < 41; i++) {
            JsonObject shop = backend.state().rows("shops").get(0).deepCopy();
            // Ids b0 to b40 keep the copies apart from the seed rows' ids.
            shop.addProperty("id", "b" + i);
            shop.addProperty("name", "分店" + i);
            backend.state().table("shops").add(shop);
        }
        search("分店");
        TestBackend.await(() -> list.getAdapter().getItemCount() == 20);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // Both calls come before awaitReplies, so the second pull happens while the first page
        // request is still pending.
        swipe.setLoadingMore(true);
        swipe.setLoadingMore(true); // before the second page's reply is handled
        TestBackend.awaitReplies();
        // 40 means only the second page was added; a duplicate load would have brought in the
        // remaining rows too.
        assertEquals(40, list.getAdapter().getItemCount());
    }
}
