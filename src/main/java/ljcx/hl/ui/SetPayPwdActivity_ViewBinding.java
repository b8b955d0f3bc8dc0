/*
 * Connects a SetPayPwdActivity to its layout. The constructor looks up the password grid, the hint
 * text and the confirm button in the source view and stores them in the activity's fields. Button
 * clicks are routed to the activity's no-argument onClick(). unbind() reverses this by clearing
 * the fields and the listener, and a binding can be unbound only once.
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

import com.jungly.gridpasswordview.GridPasswordView;

import ljcx.hl.R;

public class SetPayPwdActivity_ViewBinding<T extends SetPayPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so unbind() can detach its listener after the activity's field has
   * been set to null.
   */
  private View view2131624249;

  @UiThread
  public SetPayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pswViewSet = Utils.findRequiredViewAsType(source, R.id.pswView_set, "field 'pswViewSet'", GridPasswordView.class);
    target.txtHintPayPwd = Utils.findRequiredViewAsType(source, R.id.txt_hint_pay_pwd, "field 'txtHintPayPwd'", TextView.class);
    // The button is fetched as a plain View and then cast, so the same instance serves both the
    // activity field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay_pwd_sure, "field 'btnPayPwdSure' and method 'onClick'");
    target.btnPayPwdSure = Utils.castView(view, R.id.btn_pay_pwd_sure, "field 'btnPayPwdSure'", Button.class);
    view2131624249 = view;
    // A DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap calls onClick() once.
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
    // A second unbind() finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pswViewSet = null;
    target.txtHintPayPwd = null;
    target.btnPayPwdSure = null;

    view2131624249.setOnClickListener(null);
    view2131624249 = null;

    this.target = null;
  }
}
