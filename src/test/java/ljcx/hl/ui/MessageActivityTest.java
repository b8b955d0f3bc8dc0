/*
 * Robolectric tests drive the messages screen against the backend rule's data, each starting from
 * the logged-in demo user and a list that has loaded three messages. One test opens messages and
 * checks that the server's unread count falls with each one, read through the same request Home
 * uses, until Home hides its dot when it resumes. The others check row colours after a row is
 * bound again, deleting by long press through a confirm dialog, and that an empty further page
 * keeps the rows and shows no empty-list toast.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import me.xiaopan.android.preference.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The messages list (as HomeFragment opens it), a message's page, deleting one; Home's unread dot. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * state() lets tests read the backend's tables after the app's requests, as the delete test
     * does.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    private MessageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Login comes before the activity is built, so its first load is made for the demo user.
        TestBackend.loginDemo();
        activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = activity.findViewById(R.id.swipe_target);
        // Loads are asynchronous, so setup blocks until all three messages are bound; every test
        // relies on rows 0 to 2 existing.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void openedMessagesAreShownAndNoLongerCountedAsUnread() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View dot = home.get().findViewById(R.id.home_notice);
        // The dot shows only once Home's own unread request has answered; waiting here makes the
        // later GONE check a real change.
        TestBackend.await(() -> dot.getVisibility() == View.VISIBLE);
        home.pause(); // the message list covers Home
        // Two of the three messages start unread; row 2 is the read one, as the colour test shows.
        assertEquals(2, readNumber());
        TestBackend.touchRow(list, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        TextView title = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get()
                .findViewById(R.id.message_detail_title);
        // The detail page fills its title from a request, so the check waits for text; the count
        // has dropped to 1 by then.
        TestBackend.await(() -> title.length() > 0);
        assertEquals("余额变动提醒", title.getText().toString());
        assertEquals(1, readNumber());
        TestBackend.touchRow(list, 1, 0);
        TestBackend.next(activity, MessageDetailActivity.class);
        // The second read is polled rather than asserted, since nothing on screen marks when it
        // has reached the server.
        TestBackend.await(() -> readNumber() == 0);
        home.resume(); // back on Home
        // Resuming Home makes it ask for the count again; with 0 unread the dot goes.
        TestBackend.await(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void aReusedRowShowsAnUnreadMessageInTheUnreadColour() {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created directly rather than taken from the list, so the same holder can
        // be bound twice, like a recycled row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(row, 2); // read
        TextView title = row.itemView.findViewById(R.id.message_title);
        assertEquals(ContextCompat.getColor(activity, R.color.Gray), title.getCurrentTextColor());
        // Binding must set the colour in both cases; a row that kept the grey of its read message
        // would fail here.
        adapter.bindViewHolder(row, 0); // the same row, reused for an unread message
        assertEquals(ContextCompat.getColor(activity, R.color.text_dark), title.getCurrentTextColor());
    }

    @Test
    public void longPressDeletesTheMessage() {
        // 1000 as the last argument makes the touch a long press, which brings up the delete
        // dialog.
        TestBackend.touchRow(list, 0, 1000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TestBackend.click(dialog.getActionButton(DialogAction.POSITIVE));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Row 0 is the message with id "3", so after the delete the backend no longer holds it.
        assertNull(backend.state().find("messages", "3"));
    }

    @Test
    public void anEmptyNextPageDoesNotSayThereAreNoMessages() {
        // The first load must have answered before the next page is asked for, or the two replies
        // could mix.
        TestBackend.awaitReplies();
        ((SwipeToLoadLayout) list.getParent()).setLoadingMore(true);
        TestBackend.awaitReplies();
        // An empty page leaves the three rows in place; the toast check catches an empty reply
        // being treated as an empty list.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotEquals("没有消息", ShadowToast.getTextOfLatestToast());
    }

    /** The unread count as HomeFragment asks it for its red dot. */
    private int readNumber() {
        // Only the token goes in the body, read from the app's preferences.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        // A one-element array lets the callback write the result; -1 means no answer yet, since
        // any count is at least 0.
        int[] n = {-1};
        HttpClient.post(this, "http://203.0.113.10:8080/hlAppService/HomePage/readNumber.action", map, new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                n[0] = result;
            }
        });
        // Blocks until onSuccess has stored the count.
        TestBackend.await(() -> n[0] >= 0);
        return n[0];
    }
}
