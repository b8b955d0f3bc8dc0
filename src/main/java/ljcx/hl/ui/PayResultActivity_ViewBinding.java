/*
 * Connects a PayResultActivity to its layout. It finds the four receipt TextViews in the given
 * root view and assigns them to the activity's fields, and unbind clears those fields and the
 * stored target. No listeners are attached, so there is nothing else to undo.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws with the quoted field name in the message.
    target.resultAmount = Utils.findRequiredViewAsType(source, R.id.result_amount, "field 'resultAmount'", TextView.class);
    target.resultType = Utils.findRequiredViewAsType(source, R.id.result_type, "field 'resultType'", TextView.class);
    target.resultStoreName = Utils.findRequiredViewAsType(source, R.id.result_store_name, "field 'resultStoreName'", TextView.class);
    target.resultTime = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'resultTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultAmount = null;
    target.resultType = null;
    target.resultStoreName = null;
    target.resultTime = null;

    this.target = null;
  }
}
