/*
 * Connects a ShareRevenueActivity to its layout by finding the two header text views, the
 * RecyclerView and the swipe layout and assigning them to the activity's fields. No click
 * listeners are attached. unbind() nulls those fields and the target, and a second call throws
 * IllegalStateException.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import ljcx.hl.R;

public class ShareRevenueActivity_ViewBinding<T extends ShareRevenueActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareRevenueActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is missing
    // or the view has another type, so a layout mismatch shows up at bind time.
    target.shareNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'shareNum'", TextView.class);
    target.shareProfits = Utils.findRequiredViewAsType(source, R.id.share_profits, "field 'shareProfits'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareNum = null;
    target.shareProfits = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;

    // Clearing target last makes any later unbind() hit the guard above.
    this.target = null;
  }
}
