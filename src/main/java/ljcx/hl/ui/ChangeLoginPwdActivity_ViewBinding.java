/*
 * Connects the change-password activity's fields to views found by id inside a source view, and
 * routes confirm-button clicks to the activity's onClick. unbind reverses both steps. The
 * constructor must run before the activity touches its fields, and unbind may run only once.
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

public class ChangeLoginPwdActivity_ViewBinding<T extends ChangeLoginPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button so unbind can remove its listener after the activity's own field has been set
   * to null.
   */
  private View view2131624101;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.inputOldPwd = Utils.findRequiredViewAsType(source, R.id.input_old_pwd, "field 'inputOldPwd'", EditText.class);
    target.inputNewPwd1 = Utils.findRequiredViewAsType(source, R.id.input_new_pwd1, "field 'inputNewPwd1'", EditText.class);
    target.inputNewPwd2 = Utils.findRequiredViewAsType(source, R.id.input_new_pwd2, "field 'inputNewPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changeLoginPwdSure_btn, "field 'changeLoginPwdSureBtn' and method 'onClick'");
    target.changeLoginPwdSureBtn = Utils.castView(view, R.id.changeLoginPwdSure_btn, "field 'changeLoginPwdSureBtn'", Button.class);
    view2131624101 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not start two password requests.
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
    // The target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputOldPwd = null;
    target.inputNewPwd1 = null;
    target.inputNewPwd2 = null;
    target.changeLoginPwdSureBtn = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    view2131624101.setOnClickListener(null);
    view2131624101 = null;

    this.target = null;
  }
}
