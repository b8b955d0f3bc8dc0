/*
 * Connects a ShopDetailActivity to its layout. The constructor finds seventeen views and assigns
 * them to the activity's fields: a banner, two text views, a rating bar, four RecyclerViews and
 * nine clickable views. The nine clickable views are also kept in this class's view-prefixed
 * fields. Each gets a debounced listener that forwards the clicked view to the activity's single
 * onClick(View), which must tell them apart by that view. unbind() clears the activity fields,
 * detaches every listener through the kept references and then drops the target; calling it twice
 * throws.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import ljcx.hl.R;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One of the nine references to clickable views. They are kept here so unbind() can remove their
   * listeners after the activity's fields are nulled; each is assigned in the constructor together
   * with its listener.
   */
  private View view2131624254;

  private View view2131624255;

  private View view2131624259;

  private View view2131624260;

  private View view2131624261;

  private View view2131624263;

  private View view2131624265;

  private View view2131624253;

  private View view2131624267;

  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Each clickable view is found as a plain View, cast for the activity field, and kept here.
    // The local variable view is reused for each clickable in turn.
    view = Utils.findRequiredView(source, R.id.shop_share, "field 'shopShare' and method 'onClick'");
    target.shopShare = Utils.castView(view, R.id.shop_share, "field 'shopShare'", ImageView.class);
    view2131624254 = view;
    // Passing p0, the clicked view, is what lets onClick(View) distinguish the nine sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_collect, "field 'shopCollect' and method 'onClick'");
    target.shopCollect = Utils.castView(view, R.id.shop_collect, "field 'shopCollect'", ImageView.class);
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopDiscount = Utils.findRequiredViewAsType(source, R.id.shop_discount, "field 'shopDiscount'", TextView.class);
    target.shopRating = Utils.findRequiredViewAsType(source, R.id.shop_rating, "field 'shopRating'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.shop_pay, "field 'shopPay' and method 'onClick'");
    // shopPay is cast to Button and shopAddress to TextView. The other clickables are cast to
    // ImageView or RelativeLayout. A layout whose view has a different type fails here at bind
    // time.
    target.shopPay = Utils.castView(view, R.id.shop_pay, "field 'shopPay'", Button.class);
    view2131624259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
    target.shopAddress = Utils.castView(view, R.id.shop_address, "field 'shopAddress'", TextView.class);
    view2131624260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_phone, "field 'shopPhone' and method 'onClick'");
    target.shopPhone = Utils.castView(view, R.id.shop_phone, "field 'shopPhone'", ImageView.class);
    view2131624261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RecyclerViews are only looked up; no listener is attached to them here.
    target.shopIntroduce = Utils.findRequiredViewAsType(source, R.id.shop_introduce, "field 'shopIntroduce'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_products_more, "field 'shopProductsMore' and method 'onClick'");
    target.shopProductsMore = Utils.castView(view, R.id.shop_products_more, "field 'shopProductsMore'", RelativeLayout.class);
    view2131624263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopProducts = Utils.findRequiredViewAsType(source, R.id.shop_products, "field 'shopProducts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_evaluation_more, "field 'shopEvaluationMore' and method 'onClick'");
    target.shopEvaluationMore = Utils.castView(view, R.id.shop_evaluation_more, "field 'shopEvaluationMore'", RelativeLayout.class);
    view2131624265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopEvaluation = Utils.findRequiredViewAsType(source, R.id.shop_evaluation, "field 'shopEvaluation'", RecyclerView.class);
    target.shopNear = Utils.findRequiredViewAsType(source, R.id.shop_near, "field 'shopNear'", RecyclerView.class);
    // Each lookup is independent, so the order in which the views are bound does not affect the
    // result.
    view = Utils.findRequiredView(source, R.id.shop_back, "field 'shopBack' and method 'onClick'");
    target.shopBack = Utils.castView(view, R.id.shop_back, "field 'shopBack'", ImageView.class);
    view2131624253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_near_more, "field 'shopNearMore' and method 'onClick'");
    target.shopNearMore = Utils.castView(view, R.id.shop_near_more, "field 'shopNearMore'", RelativeLayout.class);
    view2131624267 = view;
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
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are cleared first. The listeners are removed afterwards through this
    // class's own references, which do not depend on those fields.
    target.banner = null;
    target.shopShare = null;
    target.shopCollect = null;
    target.shopName = null;
    target.shopDiscount = null;
    target.shopRating = null;
    target.shopPay = null;
    target.shopAddress = null;
    target.shopPhone = null;
    target.shopIntroduce = null;
    target.shopProductsMore = null;
    target.shopProducts = null;
    target.shopEvaluationMore = null;
    target.shopEvaluation = null;
    target.shopNear = null;
    target.shopBack = null;
    target.shopNearMore = null;

    // Each removed listener's doClick refers back to target, so detaching them stops the views
    // from holding on to the activity.
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;
    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
    view2131624261.setOnClickListener(null);
    view2131624261 = null;
    view2131624263.setOnClickListener(null);
    view2131624263 = null;
    view2131624265.setOnClickListener(null);
    view2131624265 = null;
    view2131624253.setOnClickListener(null);
    view2131624253 = null;
    view2131624267.setOnClickListener(null);
    view2131624267 = null;

    // Clearing target last makes any later unbind() hit the guard above.
    this.target = null;
  }
}
