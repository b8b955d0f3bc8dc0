/*
 * Binds RefundActivity's reason field and submit button, routes button clicks to onClick, and
 * undoes both on unbind.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so that unbind can remove the click listener set on it.
   */
  private View view2131624220;

  @UiThread
  public RefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.refundEdit = Utils.findRequiredViewAsType(source, R.id.refund_edit, "field 'refundEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refund_sure, "field 'refundSure' and method 'onClick'");
    target.refundSure = Utils.castView(view, R.id.refund_sure, "field 'refundSure'", Button.class);
    view2131624220 = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset from the previous
    // click has run. This damps a quick double tap into a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refundEdit = null;
    target.refundSure = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the activity.
    view2131624220.setOnClickListener(null);
    view2131624220 = null;

    this.target = null;
  }
}
