/*
 * Binds the views of the ForgetActivity layout onto the activity's fields and sends clicks on
 * three of them to the activity's single onClick method. The constructor looks up each id in the
 * source view and fails if a view is missing or has the wrong type. It keeps the three clickable
 * views in its own fields so that unbind can detach their listeners later. unbind must run at most
 * once, because a second call finds target null and throws IllegalStateException.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the forget_ob_code view so unbind can remove its click listener; it is null after
   * unbind, like the two fields below.
   */
  private View view2131624425;

  private View view2131624426;

  private View view2131624430;

  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.forgetNum = Utils.findRequiredViewAsType(source, R.id.forget_num, "field 'forgetNum'", EditText.class);
    target.forgetCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forgetCode'", EditText.class);
    // Uses findRequiredView followed by castView rather than findRequiredViewAsType, because the
    // same untyped view is needed both for the typed field and as the holder of the listener.
    View view = Utils.findRequiredView(source, R.id.forget_ob_code, "field 'forgetObCode' and method 'onClick'");
    target.forgetObCode = Utils.castView(view, R.id.forget_ob_code, "field 'forgetObCode'", TextView.class);
    view2131624425 = view;
    // The debouncing listener passes each click on to target.onClick, so all three clickable views
    // share one handler that tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_next, "field 'forgetNext' and method 'onClick'");
    target.forgetNext = Utils.castView(view, R.id.forget_next, "field 'forgetNext'", Button.class);
    view2131624426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cagNewPwd = Utils.findRequiredViewAsType(source, R.id.cag_new_pwd, "field 'cagNewPwd'", EditText.class);
    target.cagAgainPwd = Utils.findRequiredViewAsType(source, R.id.cag_again_pwd, "field 'cagAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cag_pwd_htn, "field 'cagPwdHtn' and method 'onClick'");
    target.cagPwdHtn = Utils.castView(view, R.id.cag_pwd_htn, "field 'cagPwdHtn'", Button.class);
    view2131624430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two LinearLayout containers are bound as plain fields with no listeners, so unbind only
    // nulls them.
    target.forgetLinear1 = Utils.findRequiredViewAsType(source, R.id.forget_linear1, "field 'forgetLinear1'", LinearLayout.class);
    target.forgetLinear2 = Utils.findRequiredViewAsType(source, R.id.forget_linear2, "field 'forgetLinear2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throwing here catches a second unbind, since the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetNum = null;
    target.forgetCode = null;
    target.forgetObCode = null;
    target.forgetNext = null;
    target.cagNewPwd = null;
    target.cagAgainPwd = null;
    target.cagPwdHtn = null;
    target.forgetLinear1 = null;
    target.forgetLinear2 = null;

    // Listeners are removed before the references are dropped, so the views keep no path back to
    // the target through the anonymous listeners that capture it.
    view2131624425.setOnClickListener(null);
    view2131624425 = null;
    view2131624426.setOnClickListener(null);
    view2131624426 = null;
    view2131624430.setOnClickListener(null);
    view2131624430 = null;

    // Clearing target marks this binder as used, which is what makes the guard above throw on a
    // repeat call.
    this.target = null;
  }
}
