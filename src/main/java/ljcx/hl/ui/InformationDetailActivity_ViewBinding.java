/*
 * Looks up the six TextViews of the balance-detail layout and assigns them to the activity's
 * fields, and unbind sets them back to null. None of the views gets a listener, so unlike the
 * other binders it keeps no view fields of its own, and only target needs clearing.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class InformationDetailActivity_ViewBinding<T extends InformationDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InformationDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or is not a TextView, so a layout mismatch
    // fails here rather than later.
    target.informationMoney = Utils.findRequiredViewAsType(source, R.id.information_money, "field 'informationMoney'", TextView.class);
    target.informationState = Utils.findRequiredViewAsType(source, R.id.information_state, "field 'informationState'", TextView.class);
    target.informationTradeNumber = Utils.findRequiredViewAsType(source, R.id.information_tradeNumber, "field 'informationTradeNumber'", TextView.class);
    target.informationTime = Utils.findRequiredViewAsType(source, R.id.information_time, "field 'informationTime'", TextView.class);
    target.informationPattern = Utils.findRequiredViewAsType(source, R.id.information_pattern, "field 'informationPattern'", TextView.class);
    target.informationType = Utils.findRequiredViewAsType(source, R.id.information_type, "field 'informationType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.informationMoney = null;
    target.informationState = null;
    target.informationTradeNumber = null;
    target.informationTime = null;
    target.informationPattern = null;
    target.informationType = null;

    this.target = null;
  }
}
