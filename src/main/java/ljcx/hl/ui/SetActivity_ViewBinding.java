/*
 * Connects SetActivity's annotated fields and handlers to its layout. The switch gets a plain
 * check-change listener that forwards both arguments to target.onCheckedChanged. The phone,
 * login-password, pay-password and logout views get debouncing click listeners that forward to
 * target.onClick. The phone and pay-password labels are only assigned to fields. Each view given a
 * listener, five in all, is kept in a private field so that unbind can remove its listener. unbind
 * nulls the seven target fields, clears those five listeners and then nulls target, so a second
 * call throws IllegalStateException.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  private View view2131624241;

  private View view2131624243;

  private View view2131624244;

  private View view2131624246;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_switch, "field 'setSwitch' and method 'onCheckedChanged'");
    target.setSwitch = Utils.castView(view, R.id.set_switch, "field 'setSwitch'", Switch.class);
    view2131624240 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Display-only label with no listener, so it needs no saved view for unbind.
    target.setPhone = Utils.findRequiredViewAsType(source, R.id.set_phone, "field 'setPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_change_phone, "field 'setChangePhone' and method 'onClick'");
    target.setChangePhone = Utils.castView(view, R.id.set_change_phone, "field 'setChangePhone'", RelativeLayout.class);
    view2131624241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_change_login_password, "field 'setChangeLoginPassword' and method 'onClick'");
    target.setChangeLoginPassword = Utils.castView(view, R.id.set_change_login_password, "field 'setChangeLoginPassword'", TextView.class);
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only label, like setPhone. Its text is set by SetActivity from the "payCode"
    // preference.
    target.setPayPassword = Utils.findRequiredViewAsType(source, R.id.set_pay_password, "field 'setPayPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_change_pay_password, "field 'setChangePayPassword' and method 'onClick'");
    target.setChangePayPassword = Utils.castView(view, R.id.set_change_pay_password, "field 'setChangePayPassword'", RelativeLayout.class);
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_exit, "field 'personExit' and method 'onClick'");
    target.personExit = Utils.castView(view, R.id.person_exit, "field 'personExit'", Button.class);
    view2131624246 = view;
    // The logout button shares the same onClick as the other rows, and onClick tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seven bound fields are cleared, including the two labels that never had listeners.
    target.setSwitch = null;
    target.setPhone = null;
    target.setChangePhone = null;
    target.setChangeLoginPassword = null;
    target.setPayPassword = null;
    target.setChangePayPassword = null;
    target.personExit = null;

    ((CompoundButton) view2131624240).setOnCheckedChangeListener(null);
    view2131624240 = null;
    // Only the five views that received listeners are detached. The switch's check-change listener
    // is removed just before this, through a cast to CompoundButton.
    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624246.setOnClickListener(null);
    view2131624246 = null;

    this.target = null;
  }
}
