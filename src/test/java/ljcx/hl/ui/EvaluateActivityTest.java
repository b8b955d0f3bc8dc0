/*
 * Drives the evaluate screen in Robolectric against the backend rule, whose state() the assertions
 * read back to see what was sent. The demo login in setUp runs first, so the submission carries a
 * session. The activity is built from a bundle of order extras. Submitting without stars is
 * refused. Then the three ratings and the text are filled and one photo is added through a faked
 * image-picker result. A second submit must finish the screen, mark order 3 as evaluated and store
 * a review with the text, the grade and one picture.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Evaluate an order with three ratings, a text and a photo from the image picker. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    /**
     * JUnit creates a new instance of this field for each test method, so each test gets its own
     * backend rule.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void ratingsTextAndPhotoAreSent() throws Exception {
        Bundle b = new Bundle();
        // Every extra is put as a Serializable String. The order id "3" is the row looked up in
        // the orders table at the end.
        b.putSerializable("commentstate", "1");
        b.putSerializable("sorderid", "3");
        b.putSerializable("commentimg", backend.state().url("Files/Goods/6.jpg"));
        b.putSerializable("commentstore", "万达影城2D电影票");
        b.putSerializable("commentmoney", "70.00");
        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtras(b)).setup().get();
        TestBackend.click(a.findViewById(R.id.evaluation_sure));
        // With no star set, submit must only toast. The ratings are set after this check.
        assertEquals("请评论星级", ShadowToast.getTextOfLatestToast());
        ((RatingBar) a.findViewById(R.id.price_evaluate)).setRating(4);
        ((RatingBar) a.findViewById(R.id.environment_evaluate)).setRating(5);
        ((RatingBar) a.findViewById(R.id.serve_evaluate)).setRating(3);
        ((EditText) a.findViewById(R.id.content_evaluate)).setText("画面清晰，座位舒服");

        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // The grid has no real window here, so it is measured and laid out by hand. That creates
        // the child views, and the first of them is the cell whose click opens the picker.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        TestBackend.click(grid.getChildAt(0));
        // The picker is started for a result. Its intent is passed back to receiveResult so the
        // result reaches the matching request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(a.getCacheDir(), "photo.jpg");
        // The photo only has to exist as a file in the cache dir, so its content is three bytes.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // One picked photo gives two grid items, so the grid holds one entry besides the picture.
        assertEquals(2, grid.getAdapter().getItemCount());

        TestBackend.click(a.findViewById(R.id.evaluation_sure));
        // The submission is asynchronous, so the test waits until the activity finishes before
        // checking the toast and the stored rows.
        TestBackend.await(a::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = backend.state().find("orders", "3");
        // The order's state changes to evaluated, and its reviewId leads to the new review row.
        assertEquals("已评价", State.str(order, "state"));
        JsonObject review = backend.state().find("reviews", State.str(order, "reviewId"));
        assertEquals("画面清晰，座位舒服", State.str(review, "text"));
        // The stored grade is 4, the value set on the price bar.
        assertEquals(4, review.get("grade").getAsInt());
        assertEquals(1, review.getAsJsonArray("pictures").size());
    }
}
