/*
 * Binds CaptureActivity's scan preview, masks, scan line, crop area and container from a root view
 * by id, checking each view's type. It routes clicks on the back view to target.onClick through a
 * debouncing listener. unbind reverses this: it nulls the same fields, detaches the click listener
 * and drops the target. A second call to unbind then throws.
 */
package ljcx.hl.ui.fragment;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public final class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Keeps the back view so unbind can detach its listener after the target's captureBack field has
   * been cleared.
   */
  private View view2131624089;

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
    target.captureMaskTop = Utils.findRequiredViewAsType(source, R.id.capture_mask_top, "field 'captureMaskTop'", ImageView.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.captureMaskBottom = Utils.findRequiredViewAsType(source, R.id.capture_mask_bottom, "field 'captureMaskBottom'", ImageView.class);
    target.captureMaskLeft = Utils.findRequiredViewAsType(source, R.id.capture_mask_left, "field 'captureMaskLeft'", ImageView.class);
    target.captureMaskRight = Utils.findRequiredViewAsType(source, R.id.capture_mask_right, "field 'captureMaskRight'", ImageView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
    // The back view is found once, then cast to TextView for the field and kept for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.capture_back, "field 'captureBack' and method 'onClick'");
    target.captureBack = Utils.castView(view, R.id.capture_back, "field 'captureBack'", TextView.class);
    view2131624089 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // target is set to null at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanPreview = null;
    target.captureMaskTop = null;
    target.scanLine = null;
    target.scanCropView = null;
    target.captureMaskBottom = null;
    target.captureMaskLeft = null;
    target.captureMaskRight = null;
    target.scanContainer = null;
    target.captureBack = null;

    // The listener is removed through the stored view because target.captureBack has already been
    // nulled above.
    view2131624089.setOnClickListener(null);
    view2131624089 = null;
    this.target = null;
  }
}
