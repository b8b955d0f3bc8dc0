/*
 * Wires an AboutActivity to its layout: the constructor looks up each required view by id, casts
 * it into the target's fields and gives the update row a debounced click listener that forwards to
 * target.onClick; unbind reverses all of this.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View view2131624074;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    target.aboutNewVersion = Utils.findRequiredViewAsType(source, R.id.about_new_version, "field 'aboutNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_version_update, "field 'aboutVersionUpdate' and method 'onClick'");
    target.aboutVersionUpdate = Utils.castView(view, R.id.about_version_update, "field 'aboutVersionUpdate'", LinearLayout.class);
    view2131624074 = view;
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutVersion = null;
    target.aboutNewVersion = null;
    target.aboutVersionUpdate = null;

    view2131624074.setOnClickListener(null);
    view2131624074 = null;

    // Clearing target last marks these bindings as released, which the null check above relies on.
    this.target = null;
  }
}
