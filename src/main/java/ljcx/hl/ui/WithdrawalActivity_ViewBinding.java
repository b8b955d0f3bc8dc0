/*
 * Connects WithdrawalActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id in the given source view and assigns it to the matching
 * field. For the confirm button and the add-card row it also installs a listener that forwards to
 * the activity's single onClick, which tells the two apart by id. unbind reverses all of this and
 * can run only once.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listeners from the same views.
   */
  private View withdrawSureView;

  private View withdrawAddView;

  @UiThread
  public WithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type raises an exception naming the
    // field, so no field is left null.
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_money, "field 'withdrawMoney'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.withdraw_sure, "field 'withdrawSure' and method 'onClick'");
    target.withdrawSure = Utils.castView(view, R.id.withdraw_sure, "field 'withdrawSure'", Button.class);
    withdrawSureView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession before passing
    // the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.withdrawImg = Utils.findRequiredViewAsType(source, R.id.withdraw_img, "field 'withdrawImg'", ImageView.class);
    target.withdrawName = Utils.findRequiredViewAsType(source, R.id.withdraw_name, "field 'withdrawName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_add, "field 'withdrawAdd' and method 'onClick'");
    target.withdrawAdd = Utils.castView(view, R.id.withdraw_add, "field 'withdrawAdd'", LinearLayout.class);
    withdrawAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.withdrawBalance = Utils.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'withdrawBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withdrawMoney = null;
    target.withdrawSure = null;
    target.withdrawImg = null;
    target.withdrawName = null;
    target.withdrawAdd = null;
    target.withdrawBalance = null;

    // Removing the listeners stops a later click from calling onClick on an activity whose view
    // fields are already null.
    withdrawSureView.setOnClickListener(null);
    withdrawSureView = null;
    withdrawAddView.setOnClickListener(null);
    withdrawAddView = null;

    this.target = null;
  }
}
