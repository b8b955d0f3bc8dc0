/*
 * ButterKnife binding for EvaluateActivity. The constructor finds each view under source by id,
 * checks its type, and assigns it to the activity's package-visible fields. It also attaches a
 * debounced click listener to the submit button that calls the activity's onClick(). unbind
 * reverses this: it nulls every field, detaches the listener and drops the target. A second call
 * throws IllegalStateException.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the submit button.
   */
  private View evaluationSureView;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.evaluationImg = Utils.findRequiredViewAsType(source, R.id.evaluation_img, "field 'evaluationImg'", ImageView.class);
    target.evaluationShop = Utils.findRequiredViewAsType(source, R.id.evaluation_shop, "field 'evaluationShop'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up once as a plain View because it serves both the field and the click listener. The
    // description string names both uses in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.evaluation_sure, "field 'evaluationSure' and method 'onClick'");
    target.evaluationSure = Utils.castView(view, R.id.evaluation_sure, "field 'evaluationSure'", Button.class);
    evaluationSureView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not send the review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.priceEvaluate = Utils.findRequiredViewAsType(source, R.id.price_evaluate, "field 'priceEvaluate'", RatingBar.class);
    target.environmentEvaluate = Utils.findRequiredViewAsType(source, R.id.environment_evaluate, "field 'environmentEvaluate'", RatingBar.class);
    target.serveEvaluate = Utils.findRequiredViewAsType(source, R.id.serve_evaluate, "field 'serveEvaluate'", RatingBar.class);
    target.contentEvaluate = Utils.findRequiredViewAsType(source, R.id.content_evaluate, "field 'contentEvaluate'", EditText.class);
    target.evaluationPrice = Utils.findRequiredViewAsType(source, R.id.evaluation_price, "field 'evaluationPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluationImg = null;
    target.evaluationShop = null;
    target.recyclerView = null;
    target.evaluationSure = null;
    target.priceEvaluate = null;
    target.environmentEvaluate = null;
    target.serveEvaluate = null;
    target.contentEvaluate = null;
    target.evaluationPrice = null;

    // The listener is detached before the reference is dropped, so the button no longer calls back
    // into the activity.
    evaluationSureView.setOnClickListener(null);
    evaluationSureView = null;

    this.target = null;
  }
}
