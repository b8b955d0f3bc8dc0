/*
 * Connects QRActivity's three view fields to views found in the given source view, and clears them
 * again on unbind.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class QRActivity_ViewBinding<T extends QRActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QRActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and names the
    // quoted field in its message.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.qrHead = Utils.findRequiredViewAsType(source, R.id.qr_head, "field 'qrHead'", ImageView.class);
    target.qrName = Utils.findRequiredViewAsType(source, R.id.qr_name, "field 'qrName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrCode = null;
    target.qrHead = null;
    target.qrName = null;

    this.target = null;
  }
}
