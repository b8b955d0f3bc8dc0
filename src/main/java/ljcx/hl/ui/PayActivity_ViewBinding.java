/*
 * Connects a PayActivity to the views of its layout. The constructor finds the two amount inputs,
 * the discount and payable labels and the confirm button, stores them in the activity's fields,
 * and sends confirm-button clicks to the activity's onClick. unbind undoes all of this and can run
 * only once for each binding.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  private View view2131624187;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.amountConsumption = Utils.findRequiredViewAsType(source, R.id.amount_consumption, "field 'amountConsumption'", EditText.class);
    target.amountDiscount = Utils.findRequiredViewAsType(source, R.id.amount_discount, "field 'amountDiscount'", EditText.class);
    target.payDiscount = Utils.findRequiredViewAsType(source, R.id.pay_discount, "field 'payDiscount'", TextView.class);
    target.amountPay = Utils.findRequiredViewAsType(source, R.id.amount_pay, "field 'amountPay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_sure, "field 'paySure' and method 'onClick'");
    target.paySure = Utils.castView(view, R.id.pay_sure, "field 'paySure'", Button.class);
    // Kept so that unbind can remove the click listener later.
    view2131624187 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap on
    // confirm calls onClick once.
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
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amountConsumption = null;
    target.amountDiscount = null;
    target.payDiscount = null;
    target.amountPay = null;
    target.paySure = null;

    view2131624187.setOnClickListener(null);
    view2131624187 = null;

    this.target = null;
  }
}
