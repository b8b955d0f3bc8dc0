/*
 * Binds a PaymentActivity's view fields to views found by resource id under a source view, and
 * wires five of them so a debounced click calls the target's onClick with the clicked view. The
 * constructor does all binding at once, and unbind undoes it. The five private View fields exist
 * only so unbind can detach those click listeners. unbind clears the target reference itself, so a
 * second call throws IllegalStateException instead of dereferencing the nulled View fields.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got a click listener, kept so unbind can remove it; the image and layout views get
   * no listener and are not kept.
   */
  private View zhifubaoView;

  private View weixinView;

  private View morePaymentView;

  private View btnPayTwoView;

  private View walletView;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_pay_amount_two, "field 'textMoney'", TextView.class);
    // The view is found once and reused both as the typed field and as the click target, so both
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.text_zhifubao, "field 'textZhifubao' and method 'onClick'");
    target.textZhifubao = Utils.castView(view, R.id.text_zhifubao, "field 'textZhifubao'", TextView.class);
    zhifubaoView = view;
      // Every clickable view routes to the same target.onClick, which must tell them apart by the
      // clicked view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClick(clickedView);
          }
      });
    view = Utils.findRequiredView(source, R.id.text_weixin, "field 'textWeixin' and method 'onClick'");
    target.textWeixin = Utils.castView(view, R.id.text_weixin, "field 'textWeixin'", TextView.class);
    weixinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClick(clickedView);
          }
      });
    view = Utils.findRequiredView(source, R.id.text_more_payment, "field 'textMorePayment' and method 'onClick'");
    target.textMorePayment = Utils.castView(view, R.id.text_more_payment, "field 'textMorePayment'", TextView.class);
    morePaymentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClick(clickedView);
          }
      });
    view = Utils.findRequiredView(source, R.id.btn_pay_two, "field 'btnPayTwo' and method 'onClick'");
    target.btnPayTwo = Utils.castView(view, R.id.btn_pay_two, "field 'btnPayTwo'", Button.class);
    btnPayTwoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClick(clickedView);
          }
      });
    // The two image views and the wallet image below are bound as fields only and do not respond
    // to clicks through this binding.
    target.imgZfb = Utils.findRequiredViewAsType(source, R.id.img_zfb, "field 'imgZfb'", ImageView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_wallet, "field 'textWallet' and method 'onClick'");
    target.textWallet = Utils.castView(view, R.id.text_wallet, "field 'textWallet'", TextView.class);
    walletView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClick(clickedView);
          }
      });
    target.imgWallet = Utils.findRequiredViewAsType(source, R.id.img_wallet, "field 'imgWallet'", ImageView.class);
    target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", RelativeLayout.class);
  }

  /**
   * Must run at most once; it assumes the constructor completed, since it dereferences each stored
   * clickable View without a null check.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textMoney = null;
    target.textZhifubao = null;
    target.textWeixin = null;
    target.textMorePayment = null;
    target.btnPayTwo = null;
    target.imgZfb = null;
    target.imgWx = null;
    target.textWallet = null;
    target.imgWallet = null;
    target.qian = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the activity.
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    morePaymentView.setOnClickListener(null);
    morePaymentView = null;
    btnPayTwoView.setOnClickListener(null);
    btnPayTwoView = null;
    walletView.setOnClickListener(null);
    walletView = null;

    // Cleared last so that any later unbind call hits the check above.
    this.target = null;
  }
}
