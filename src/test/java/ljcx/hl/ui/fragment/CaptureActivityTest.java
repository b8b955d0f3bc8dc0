/*
 * Robolectric tests of the scan tab inside MainActivity. setUp logs in, grants the camera
 * permission, builds MainActivity, selects the third tab and keeps the CaptureActivity fragment
 * shown in the container. The first test encodes a QR code holding shop id "1", draws it into a
 * camera preview frame and feeds that frame to the shadow camera. It then checks the PayActivity
 * intent that follows and the screen that intent builds. The second test calls onDecoded directly
 * with an id that no shop has.
 */
package ljcx.hl.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ljcx.hl.R;
import ljcx.hl.TestBackend;
import ljcx.hl.ui.MainActivity;
import ljcx.hl.ui.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The scan tab reads a shop's QR code from the camera and opens the payment for that shop. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private MainActivity main;
    private CaptureActivity scan;

    @Before
    public void setUp() {
        TestBackend.loginDemo();
        // The permission is granted before MainActivity is built, so the scan fragment already has
        // it when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the scan tab. Clicking it puts CaptureActivity into R.id.container.
        TestBackend.click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2));
        scan = (CaptureActivity) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aShopsCodeOpensItsPaymentAndBackReturnsHome() throws Exception {
        // The fragment keeps its Camera in a private field named "camera", which is read by
        // reflection.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encoding at the preview size lets each pixel of the matrix map to one pixel of the
        // frame.
        BitMatrix code = new QRCodeWriter().encode("1", BarcodeFormat.QR_CODE, size.width, size.height);
        // width*height*3/2 is the size of a YUV 4:2:0 frame such as NV21, Android's default
        // preview format. For a 640×480 preview that is 307200 luma bytes plus 153600 chroma
        // bytes, 460800 in all.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written: dark modules become 0 and light ones 255, while
                // the chroma bytes stay zero.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding and the shop lookup finish later. peekNextStartedActivity leaves the intent
        // queued for the getNextStartedActivity call below.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("storeid"));
        assertEquals("蜀香火锅", pay.getStringExtra("store_name"));
        // PayActivity is built from the captured intent to check the shop's discount that it
        // shows.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("全场8.5折", ((TextView) payActivity.findViewById(R.id.pay_discount)).getText().toString());

        TestBackend.click(main.findViewById(R.id.capture_back));
        // The back button returns the tab host to the first tab.
        assertEquals(0, ((android.widget.TabHost) main.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void anUnknownShopsCodeIsRefused() {
        // Calling onDecoded skips the camera. The backend answers id "999" with the message that
        // the toast shows.
        scan.onDecoded("999");
        TestBackend.await(() -> "无效的商家二维码".equals(ShadowToast.getTextOfLatestToast()));
        // A null result shows that no activity, and so no PayActivity, was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
