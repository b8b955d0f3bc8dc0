/*
 * Runs the app's start inside Robolectric with native graphics on a 360x640 dp xhdpi screen. The
 * test grants the runtime permissions and gives the GPS provider a last known location, while
 * DeviceGeocoder answers only for that same point. It then runs StartActivity and follows the
 * intent it started into MainActivity. Once the backend's reply fills the hot list, it prints
 * every visible text and writes a PNG of the screen.
 */
package ljcx.hl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ljcx.hl.ui.MainActivity;
import ljcx.hl.ui.StartActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host: run with -Dtest=AppHost -Dhl.backend=&lt;the backend replacement's address&gt;. The host device
 * grants the app's permissions, knows a location and its geocoder knows the address there; StartActivity leads to MainActivity, whose visible texts are
 * printed and whose picture is saved to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHost.DeviceGeocoder.class)
public class AppHost {
    /**
     * Shared by the test's location and the geocoder shadow; the shadow matches them exactly, so
     * any other coordinates get an empty list.
     */
    private static final double LONGITUDE = 113.6654, LATITUDE = 34.7579;

    /** The device's geocoder: it knows the address of the place where the device is. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder present lets code that checks Geocoder.isPresent go on to call
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (latitude != LATITUDE || longitude != LONGITUDE) return Collections.emptyList();
            Address address = new Address(Locale.CHINA);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality("郑州市");
            address.setAddressLine(0, "河南省郑州市金水区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_SMS, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(LONGITUDE);
        here.setLatitude(LATITUDE);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the looper's clock by 1.5 seconds, running main-thread tasks posted with delays
        // up to then, before reading which activity StartActivity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(start).getNextStartedActivity();
        // The intent StartActivity sent is passed on, so MainActivity gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView hot = main.findViewById(R.id.home_hot);
        // Idles the looper until the hot list has rows, failing after ten seconds as
        // TestBackend.await does.
        TestBackend.await(() -> hot.getAdapter().getItemCount() > 0);
        // Each round advances the looper clock and also sleeps in real time, since work off the
        // main thread runs on the wall clock, not the looper's.
        for (int i = 0; i < 30; i++) { // images load, frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View screen = main.getWindow().getDecorView();
        print(screen);
        // Sized from the decor view, which setup has already measured and laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture)); // the first draw starts the pictures' fade-in
        // Lets the fade run for a second before the second draw paints over the same bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, so target/ must exist there or
        // the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/app-start.png");
    }

    private static void print(View view) {
        // Stops at any view that is not visible, so texts inside hidden or gone containers are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; TextView subclasses such as buttons and edit boxes print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
