/*
 * Robolectric tests that drive the wallet screens against the TestBackend rule, logged in as the
 * demo user before each test. Each screen loads its data asynchronously, so the tests poll with
 * TestBackend.await until a view shows the expected value. TestBackend.next follows a click or
 * touch to the activity it started. The second test seeds extra records first, so the records list
 * has a second page to load.
 */
package ljcx.hl.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.WalletRoutes;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;

/** The wallet's balance, its records page and one record. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void balanceRecordsAndOneRecord() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance shows only after the load finishes, so the test waits for the text instead
        // of reading it once.
        TestBackend.await(() -> text(wallet, R.id.wallet_balance).equals("￥268.50"));

        TestBackend.click(wallet.findViewById(R.id.title_right_img));
        TouchBalanceActivity records = TestBackend.next(wallet, TouchBalanceActivity.class);
        RecyclerView list = records.findViewById(R.id.swipe_target);
        // 3 is the number of records in the seed.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);

        // Touching the first row opens its detail page. The values checked below belong to that
        // record.
        TestBackend.touchRow(list, 0, 0);
        InformationDetailActivity detail = TestBackend.next(records, InformationDetailActivity.class);
        TestBackend.await(() -> text(detail, R.id.information_tradeNumber).equals("20240319160000000003"));
        assertEquals("+8.50", text(detail, R.id.information_money));
        assertEquals("返利", text(detail, R.id.information_state));
        assertEquals("分享返利", text(detail, R.id.information_pattern));
    }

    @Test
    public void aFailedLoadMoreOfRecordsAsksForItsPageAgain() {
        JsonObject user = backend.state().find("users", "1");
        // Backend runs every route while holding its State's lock, so taking the same lock keeps
        // these 18 inserts from interleaving with a request.
        synchronized (backend.state()) {
            for (int i = 0; i < 18; i++) { // 21 records with the seed's 3: a second page of one
                WalletRoutes.addStream(backend.state(), user, "分享返利", 1, WalletRoutes.REBATE, "");
            }
        }
        TouchBalanceActivity records = Robolectric.buildActivity(TouchBalanceActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.swipe_target);
        // 21 records fill a first page of 20 and leave one for the second page.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 20);
        OrderSteps.loadMoreAfterAFailure(backend, list);
        // Reaching 21 shows that the second page was asked for again after the failure, and its
        // one record was appended.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 21);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
