/*
 * Connects the views of the order layout to SubmitOrderActivity's fields and sends taps on the
 * order button to its onClick(). The constructor must run on the UI thread after the layout has
 * been inflated, because each lookup throws if its view id is not found. unbind() reverses every
 * assignment and removes the click listener.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;
import ljcx.hl.ui.view.AmountView;

public class SubmitOrderActivity_ViewBinding<T extends SubmitOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The button view is kept so that unbind can detach its listener.
   */
  private View view2131624273;

  @UiThread
  public SubmitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", AmountView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.goodTotalPrices = Utils.findRequiredViewAsType(source, R.id.good_total_prices, "field 'goodTotalPrices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_btn, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.good_btn, "field 'button'", Button.class);
    view2131624273 = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive in quick succession, so a
    // double tap posts only one order.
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
    // target is set to null at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amountView = null;
    target.goodName = null;
    target.goodPrice = null;
    target.goodTotalPrices = null;
    target.button = null;

    view2131624273.setOnClickListener(null);
    view2131624273 = null;

    this.target = null;
  }
}
