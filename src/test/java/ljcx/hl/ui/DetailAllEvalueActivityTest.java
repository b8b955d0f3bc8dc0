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
import ljcx.hl.ui.fragment.GoodEvalueFragment;

import static org.junit.Assert.assertEquals;

/** E4: all reviews of a shop in good/middle/bad tabs with counts; load more in a tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailAllEvalueActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opens the reviews as the shop page's "more reviews" row does; answers the good tab's list once shown. */
    private RecyclerView open(String storeid, int goodRows) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeid", storeid);
        DetailAllEvalueActivity activity = Robolectric.buildActivity(DetailAllEvalueActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        TestBackend.await(() -> tabs.getTabCount() == 3);
        assertEquals("好评(" + goodRows + ")", tabs.getTabAt(0).getText().toString());
        Fragment good = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodEvalueFragment).findFirst().get();
        RecyclerView list = good.getView().findViewById(R.id.swipe_target);
        TestBackend.await(() -> list.getAdapter().getItemCount() == Math.min(goodRows, 20));
        return list;
    }

    @Test
    public void tabsCountTheShopsReviewsAndShowReplies() {
        RecyclerView list = open("1", 1);
        TabLayout tabs = list.getRootView().findViewById(R.id.tabs);
        assertEquals("中评(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("差评(1)", tabs.getTabAt(2).getText().toString());
        TextView reply = TestBackend.row(list, 0).findViewById(R.id.evaluate_reply_content);
        assertEquals("店家回复：感谢光临，欢迎再来！", reply.getText().toString());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheSecondPage() {
        for (int i = 0; i < 24; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", "r" + i);
            r.addProperty("kind", "shop");
            r.addProperty("targetId", "2");
            r.addProperty("grade", 4);
            r.addProperty("text", "好吃" + i);
            r.addProperty("time", "2024-01-01 10:" + (10 + i) + ":00");
            r.addProperty("reply", "");
            backend.state().table("reviews").add(r);
        }
        RecyclerView list = open("2", 25);
        list.scrollToPosition(19);
        TestBackend.row(list, 19);
        View swipe = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 1000, 0));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        TextView last = TestBackend.row(list, 24).findViewById(R.id.evaluate_content);
        assertEquals("好吃0", last.getText().toString());
    }
}
