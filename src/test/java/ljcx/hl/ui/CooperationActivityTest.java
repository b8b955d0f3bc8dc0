/*
 * Covers the cooperation screen's city picking and its clean-up. The first test takes the intent
 * the city field started, builds CityPickerActivity from it and picks the first row. It then
 * checks that the city shows in the form and, once the request is submitted, appears in the
 * backend's partners table. The second test runs the screen through its whole lifecycle and checks
 * that EventBus's default bus no longer holds it.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cooperation request with a city from the city picker. */
@RunWith(RobolectricTestRunner.class)
public class CooperationActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void requestWithAPickedCityIsStored() {
        TestBackend.loginDemo();
        CooperationActivity activity = Robolectric.buildActivity(CooperationActivity.class).setup().get();
        TestBackend.click(activity.findViewById(R.id.cooperation_city));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is started with cooper_type 1; the same intent is passed to the picker built
        // below.
        assertEquals("1", pick.getStringExtra("cooper_type"));
        // The first row is then clicked with a null view; the picker finishes, and the picked city
        // shows in the cooperation screen's city field.
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.city_list)).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals("郑州", ((TextView) activity.findViewById(R.id.cooperation_city)).getText().toString());

        ((EditText) activity.findViewById(R.id.cooperation_name)).setText("王先生");
        ((EditText) activity.findViewById(R.id.cooperation_phone)).setText("13900000000");
        TestBackend.click(activity.findViewById(R.id.cooperation_sure));
        // Once a dialog is showing, the request has been answered, so the partners table is read
        // only after that.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> partners = backend.state().rows("partners");
        assertEquals(1, partners.size());
        assertEquals("郑州", partners.get(0).get("city").getAsString());
        assertEquals("王先生", partners.get(0).get("name").getAsString());
    }

    @Test
    public void aClosedScreenTakesNoMoreCities() {
        // Back press, then pause, stop and destroy, so every lifecycle step down to destroy has
        // run before the registration is checked.
        ActivityController<CooperationActivity> screen = Robolectric.buildActivity(CooperationActivity.class).setup();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }
}
