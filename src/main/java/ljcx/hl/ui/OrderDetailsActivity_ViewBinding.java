/*
 * Links OrderDetailsActivity to its views in the ButterKnife manner. The constructor looks up each
 * of the fifteen views in source by id and writes it into the matching package-visible field of
 * target. unbind reverses this by nulling those same fields and then dropping target. The binder
 * therefore lives between one construction and one unbind, and a second unbind is an error.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has the wrong
    // type, and the quoted field description appears in the message.
    target.orderDetailsImg = Utils.findRequiredViewAsType(source, R.id.order_details_img, "field 'orderDetailsImg'", ImageView.class);
    target.orderDetailsName = Utils.findRequiredViewAsType(source, R.id.order_details_name, "field 'orderDetailsName'", TextView.class);
    target.orderDetailsDiscount = Utils.findRequiredViewAsType(source, R.id.order_details_discount, "field 'orderDetailsDiscount'", TextView.class);
    target.orderCostprice = Utils.findRequiredViewAsType(source, R.id.order_costprice, "field 'orderCostprice'", TextView.class);
    target.orderText1 = Utils.findRequiredViewAsType(source, R.id.order_text1, "field 'orderText1'", TextView.class);
    target.orderText2 = Utils.findRequiredViewAsType(source, R.id.order_text2, "field 'orderText2'", TextView.class);
    target.orderText3 = Utils.findRequiredViewAsType(source, R.id.order_text3, "field 'orderText3'", TextView.class);
    target.orderText4 = Utils.findRequiredViewAsType(source, R.id.order_text4, "field 'orderText4'", TextView.class);
    target.orderText5 = Utils.findRequiredViewAsType(source, R.id.order_text5, "field 'orderText5'", TextView.class);
    target.orderText6 = Utils.findRequiredViewAsType(source, R.id.order_text6, "field 'orderText6'", TextView.class);
    target.orderText7 = Utils.findRequiredViewAsType(source, R.id.order_text7, "field 'orderText7'", TextView.class);
    target.orderText8 = Utils.findRequiredViewAsType(source, R.id.order_text8, "field 'orderText8'", TextView.class);
    target.orderText9 = Utils.findRequiredViewAsType(source, R.id.order_text9, "field 'orderText9'", TextView.class);
    target.orderText10 = Utils.findRequiredViewAsType(source, R.id.order_text10, "field 'orderText10'", TextView.class);
    target.orderRqcode = Utils.findRequiredViewAsType(source, R.id.order_rqcode, "field 'orderRqcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the activity from keeping references to these views after
    // unbinding.
    target.orderDetailsImg = null;
    target.orderDetailsName = null;
    target.orderDetailsDiscount = null;
    target.orderCostprice = null;
    target.orderText1 = null;
    target.orderText2 = null;
    target.orderText3 = null;
    target.orderText4 = null;
    target.orderText5 = null;
    target.orderText6 = null;
    target.orderText7 = null;
    target.orderText8 = null;
    target.orderText9 = null;
    target.orderText10 = null;
    target.orderRqcode = null;

    // Marks this binder as spent, so the null check above catches any later call.
    this.target = null;
  }
}
