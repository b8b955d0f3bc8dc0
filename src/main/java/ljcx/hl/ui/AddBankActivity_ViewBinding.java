/*
 * Binds an AddBankActivity to its layout: the constructor resolves the bank picker, the four text
 * inputs and the submit button by id into the target's fields, and gives the picker and the button
 * debounced listeners that both call the same target.onClick, which tells them apart by view id.
 * unbind nulls the fields, removes both listeners and then drops the target.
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

public class AddBankActivity_ViewBinding<T extends AddBankActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held so unbind can remove exactly the listeners set here.
   */
  private View view2131624076;

  private View view2131624081;

  @UiThread
  public AddBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, so the layout and the bound
    // fields must stay in sync.
    view = Utils.findRequiredView(source, R.id.select_bank, "field 'selectBank' and method 'onClick'");
    target.selectBank = Utils.castView(view, R.id.select_bank, "field 'selectBank'", TextView.class);
    view2131624076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankCardNum = Utils.findRequiredViewAsType(source, R.id.bank_card_num, "field 'bankCardNum'", EditText.class);
    target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'bankCardName'", EditText.class);
    target.bankIdCard = Utils.findRequiredViewAsType(source, R.id.bank_id_card, "field 'bankIdCard'", EditText.class);
    target.bankPhone = Utils.findRequiredViewAsType(source, R.id.bank_phone, "field 'bankPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_bank_card, "field 'btnAddBankCard' and method 'onClick'");
    target.btnAddBankCard = Utils.castView(view, R.id.btn_add_bank_card, "field 'btnAddBankCard'", Button.class);
    view2131624081 = view;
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
    // Calling unbind twice throws here, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectBank = null;
    target.bankCardNum = null;
    target.bankCardName = null;
    target.bankIdCard = null;
    target.bankPhone = null;
    target.btnAddBankCard = null;

    view2131624076.setOnClickListener(null);
    view2131624076 = null;
    view2131624081.setOnClickListener(null);
    view2131624081 = null;

    this.target = null;
  }
}
