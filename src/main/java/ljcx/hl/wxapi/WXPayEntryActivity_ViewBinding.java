/*
 * Wires the four result TextViews of a WXPayEntryActivity to views found by id inside a source
 * view, and nulls those fields again on unbind. The constructor fills every field, and unbind can
 * succeed only once per binding.
 */
package ljcx.hl.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name identifies the field in that error.
    target.resultAmount = Utils.findRequiredViewAsType(source, R.id.result_amount, "field 'resultAmount'", TextView.class);
    target.resultType = Utils.findRequiredViewAsType(source, R.id.result_type, "field 'resultType'", TextView.class);
    target.resultStoreName = Utils.findRequiredViewAsType(source, R.id.result_store_name, "field 'resultStoreName'", TextView.class);
    target.resultTime = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'resultTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultAmount = null;
    target.resultType = null;
    target.resultStoreName = null;
    target.resultTime = null;

    this.target = null;
  }
}
