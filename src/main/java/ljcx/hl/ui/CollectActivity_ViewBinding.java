/*
 * Finds the collect screen's two frame layouts and its tab host by id and assigns them to the
 * activity's fields. unbind sets the fields back to null. No click listeners are attached, so
 * unbind only has fields to clear.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabcontent = Utils.findRequiredViewAsType(source, R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabhostCollect = Utils.findRequiredViewAsType(source, R.id.tabhost_collect, "field 'tabhostCollect'", FragmentTabHost.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_collect, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabcontent = null;
    target.tabhostCollect = null;
    target.container = null;

    this.target = null;
  }
}
