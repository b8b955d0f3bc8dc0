/*
 * Opens the camera and starts a fresh decode thread on resume, and releases both on pause. Frames
 * are asked for one at a time with a one-shot callback. Each frame is decoded on the decode
 * thread, and the result is handed back to the main thread, which either asks for the next frame
 * or passes the text to onDecoded. The decoded flag and the rescan runnable, both used on the main
 * thread, decide when scanning stops and when it resumes. The shop request is posted with the
 * fragment as owner, so onPause cancels it.
 */
package ljcx.hl.ui.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.data.model.RqPayBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.MainActivity;
import ljcx.hl.ui.PayActivity;
import ljcx.hl.ui.base.BaseFragment;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 扫一扫 (the centre tab): the camera preview runs while the tab is shown; preview frames are
 * decoded as QR codes on a worker thread. A shop's QR code holds the shop's id as its whole text;
 * Alipay/rqpay.action gives the shop's name and discount, then PayActivity opens for that shop.
 */
public class CaptureActivity extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** After a refused code, scanning waits this long so the same code is not asked again at once. */
    private static final long RESCAN_DELAY = 2000;

    @BindView(R.id.capture_preview)
    SurfaceView scanPreview;
    @BindView(R.id.capture_mask_top)
    ImageView captureMaskTop;
    @BindView(R.id.capture_scan_line)
    ImageView scanLine;
    @BindView(R.id.capture_crop_view)
    RelativeLayout scanCropView;
    @BindView(R.id.capture_mask_bottom)
    ImageView captureMaskBottom;
    @BindView(R.id.capture_mask_left)
    ImageView captureMaskLeft;
    @BindView(R.id.capture_mask_right)
    ImageView captureMaskRight;
    @BindView(R.id.capture_container)
    RelativeLayout scanContainer;
    @BindView(R.id.capture_back)
    TextView captureBack;

    /**
     * Null when no camera could be opened and after closeCamera.
     */
    private Camera camera;
    /**
     * Whether the preview surface exists. onResume uses it to start the preview at once or wait
     * for surfaceCreated.
     */
    private boolean hasSurface;
    /** True from a decoded code until scanning resumes (the request for it is under way). */
    private boolean decoded;
    /**
     * The frame size read in openCamera and used to interpret each preview buffer.
     */
    private int previewWidth;
    private int previewHeight;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader is shared across frames. It is used only on the decode thread and reset after
     * every attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    /**
     * Posted with a delay after a refused code. It clears the flag and asks for a new frame.
     */
    private final Runnable rescan = new Runnable() {
        @Override
        public void run() {
            decoded = false;
            requestFrame();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_capture;
    }

    @Override
    public void onResume() {
        super.onResume();
        decoded = false;
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // Moves the scan line from the top to 95% of its parent's height every 2 seconds, with no
        // end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.95f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
        // The camera is opened before the preview starts, because startPreview does nothing
        // without a camera.
        openCamera();
        SurfaceHolder holder = scanPreview.getHolder();
        if (hasSurface) {
            startPreview(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // A code asked for before the pause is dropped; scanning starts afresh on resume.
        HttpClient.cancelRequest(this);
        // Removes a pending rescan so that it cannot ask a closed camera for frames.
        mainHandler.removeCallbacks(rescan);
        closeCamera();
        scanLine.clearAnimation();
        // Pending decodes are dropped with the thread. The null handler makes any frame still
        // arriving return at once in onPreviewFrame.
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        super.onPause();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // Camera.open throws when the camera is in use or not allowed, and this is treated
            // like having no camera.
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the device lists it, and otherwise the defaults stay.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The size is read after the parameters are applied, so it matches the frames delivered.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // The preview frames stay in the sensor's landscape order; a QR code reads in any rotation.
        camera.setDisplayOrientation(90);
        // A one-shot callback set before the preview starts fires on the first frame after it
        // starts.
        requestFrame();
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            showToast("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        // No frame is asked for while a code is being handled. Because the next frame is asked for
        // only after the previous result returns, at most one frame is in flight.
        if (camera != null && !decoded) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Copied to a local because onPause may set the field to null at any time.
        final Handler handler = decodeHandler;
        if (handler == null || data == null) {
            return;
        }
        // The size is captured with the frame so that the decode uses matching dimensions.
        final int width = previewWidth;
        final int height = previewHeight;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the fragment was paused meanwhile or another frame
                        // already gave a code.
                        if (!isResumed() || decoded) {
                            return;
                        }
                        if (text != null) {
                            onDecoded(text);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /** The QR text in a preview frame (its luminance plane first, as in NV21), or null. */
    private String decode(byte[] data, int width, int height) {
        // The luminance plane needs width*height bytes, for example 921600 for 1280x720. A shorter
        // buffer is skipped.
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        try {
            // The whole frame is used as the crop area, unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // A frame without a readable code returns null, so the next frame is asked for.
            return null;
        } finally {
            reader.reset();
        }
    }

    /** A decoded QR text: the shop's id. Asks for the shop and opens PayActivity for it. */
    void onDecoded(String text) {
        // Set first so that no further frame is asked for until rescan or onResume clears it.
        decoded = true;
        final String storeid = text.trim();
        // Without a login the code is refused, and scanning resumes after RESCAN_DELAY.
        if (!AppApplication.IsLogin()) {
            showToast("请先登录");
            mainHandler.postDelayed(rescan, RESCAN_DELAY);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", storeid);
        map.put("token", PreferencesUtils.getString(getContext(), "token"));
        // The fragment is the owner, so onPause cancels this request and its answer is dropped.
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Alipay/rqpay.action", map, new CallBack<RqPayBean>() {
            @Override
            public void onSuccess(RqPayBean result) {
                // decoded stays true here. Starting PayActivity pauses this fragment, and the next
                // onResume resets the flag.
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid", storeid);
                bundle.putSerializable("storeagio", result.getStorediscount());
                bundle.putSerializable("types", "");
                bundle.putSerializable("store_name", result.getStorename());
                startActivity(new Intent(getContext(), PayActivity.class).putExtras(bundle));
            }

            @Override
            public void onFailure(int errorType, String message) {
                // super shows the message as a toast. Scanning then resumes after RESCAN_DELAY so
                // the same code is not asked for again at once.
                super.onFailure(errorType, message);
                mainHandler.postDelayed(rescan, RESCAN_DELAY);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview starts here only when resumed. Otherwise onResume starts it when the
        // fragment comes back.
        if (!hasSurface) {
            hasSurface = true;
            if (isResumed()) {
                startPreview(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated instead of using a surface
        // that no longer exists.
        hasSurface = false;
    }

    /**
     * The cast requires the host activity to be MainActivity.
     */
    @OnClick(R.id.capture_back)
    void onClick() {
        ((MainActivity) getActivity()).showHomeTab();
    }
}
